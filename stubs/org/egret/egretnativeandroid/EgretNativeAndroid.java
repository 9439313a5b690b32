// Stand-in for the Egret native runtime, which can't be had here: a placeholder view that shows the game
// URL; it plays the JS side from a script file (one "Name payload" line each) and prints every message
// the app sends to JS.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The script file is named by the system property egret.script; its lines are played once, one a
 * second, after the first initialize.
 */
public class EgretNativeAndroid {
    public static final String SCRIPT_PROPERTY = "egret.script";
    public static final long LINE_INTERVAL_MILLIS = 1000;

    public final Config config = new Config();

    private final FrameLayout mRoot;
    private final TextView mUrlView;
    private final Map<String, INativePlayer.INativeInterface> mInterfaces = new HashMap<>();
    private final List<String> mSent = new ArrayList<>();
    private boolean mPlayed;

    public static class Config {
        public String preloadPath;
    }

    public EgretNativeAndroid(Context context) {
        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(Color.BLACK);
        mUrlView = new TextView(context);
        mUrlView.setTextColor(Color.WHITE);
        mUrlView.setGravity(Gravity.CENTER);
        mRoot.addView(mUrlView, new FrameLayout.LayoutParams(-1, -1));
    }

    public boolean initialize(String url) {
        System.out.println("[egret] load " + url);
        mUrlView.setText(url);
        if (!mPlayed) {
            mPlayed = true;
            playScript(System.getProperty(SCRIPT_PROPERTY));
        }
        return true;
    }

    public String getUrl() {
        return mUrlView.getText().toString();
    }

    public FrameLayout getRootFrameLayout() {
        return mRoot;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        mInterfaces.put(name, nativeInterface);
    }

    /**
     * What the JS side does: hand a message to the interface registered under name.
     */
    public void dispatch(String name, String payload) {
        System.out.println("[egret] JS -> " + name + " " + payload);
        INativePlayer.INativeInterface target = mInterfaces.get(name);
        if (target == null) {
            System.out.println("[egret] no interface " + name);
            return;
        }
        target.callback(payload);
    }

    public void callExternalInterface(String name, String message) {
        System.out.println("[egret] native -> JS " + name + " " + message);
        mSent.add(name + " " + message);
    }

    public List<String> sent() {
        return new ArrayList<>(mSent);
    }

    private void playScript(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        try {
            List<String> lines = Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
            Handler handler = new Handler(Looper.getMainLooper());
            long delay = LINE_INTERVAL_MILLIS;
            for (String line : lines) {
                final String text = line.trim();
                if (text.isEmpty() || text.startsWith("#")) {
                    continue;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int space = text.indexOf(' ');
                        dispatch(space < 0 ? text : text.substring(0, space), space < 0 ? "" : text.substring(space + 1));
                    }
                }, delay);
                delay += LINE_INTERVAL_MILLIS;
            }
        } catch (Exception e) {
            System.out.println("[egret] cannot play " + path + ": " + e);
        }
    }
}
