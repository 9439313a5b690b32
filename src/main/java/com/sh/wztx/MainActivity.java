/*
 * Activity that hosts the Egret runtime and routes the game's requests to one of two channel back
 * ends chosen at start-up. onCreate loads the game URL, then either creates the AbsChannelSdk
 * subclass named in config and registers it for lifecycle events, or listens on the calvevia
 * listener container. The public handlers later branch on whether mChannel is set. Login results
 * from both paths reach the game as a ResLogin message through sendLogin, and logout events become
 * ResLoginOut. Each lifecycle callback is forwarded to SDKLifecycle after the superclass call.
 */
package com.sh.wztx;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.SdkFunction;
import com.calvevia.sdk.callback.ChannelListener;
import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;
import com.dorvivia.game.Constants;
import com.dorvivia.game.bus.EventPublisher;
import com.dorvivia.game.channel.hardgame.AbsChannelSdk;
import com.dorvivia.game.core.param.SDKParam;
import com.dorvivia.game.function.Consumer;
import com.dorvivia.game.lifecycle.SDKLifecycle;
import com.sh.wztx.data.APPConfig;
import com.sh.wztx.data.APPVersion;
import com.sh.wztx.msg.MessageID;
import com.sh.wztx.msg.MessageManager;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Egret H5 游戏壳：加载游戏页面，把 JS 消息交给渠道（硬核渠道或 calvevia SDK），结果回传 JS
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";

    /**
     * Initialized in onCreate with the primary URL, and initialized again at most once with the
     * backup URL in handleReqOnError.
     */
    public EgretNativeAndroid nativeAndroid;
    /** 硬核渠道；calvevia 模式下为 null */
    private AbsChannelSdk mChannel;
    /**
     * The versionCode as text, passed to both URL builders so the primary and backup URLs carry
     * the same version.
     */
    private String mVersion;
    /**
     * Set on the first error and never cleared, so the backup URL is tried at most once per
     * activity.
     */
    private boolean mBackupUrlLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setActivity(this);
        APPVersion.ins.init(this);
        nativeAndroid = new EgretNativeAndroid(this);
        // preloadPath and the message table are set up before initialize loads the game URL.
        nativeAndroid.config.preloadPath = APPConfig.ins.getAPP_preloadPath();
        MessageManager.ins.initMsgs(this);
        // Falls back to "1" when the package lookup fails.
        mVersion = versionCode();
        nativeAndroid.initialize(APPConfig.ins.getAPP_gameUrl(mVersion));
        setContentView(nativeAndroid.getRootFrameLayout());

        ChannelSdk.getInstance().initMainActivity(this);
        // The configured class must have an accessible no-argument constructor and extend
        // AbsChannelSdk. A missing class, a failed construction or a wrong type all end start-up
        // with an IllegalStateException naming the class.
        if (Constants.Channel.isHardGame()) {
            try {
                mChannel = (AbsChannelSdk) Class.forName(Constants.Channel.getSdk()).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("channel " + Constants.Channel.getSdk(), e);
            }
            SDKLifecycle.manager().registerLifecycle(mChannel);
            EventPublisher.instance().subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer code) {
                    // Event code 13 is passed to the game as a logout; every other code is ignored
                    // here.
                    if (code == 13) {
                        MessageManager.ins.sendMsg(MessageID.ResLoginOut, "");
                    }
                }
            });
        } else {
            ChannelListenerContainer.getInstance().addListener(new ChannelListener() {
                @Override
                public void onResult(int code, String msg, Object data) {
                    // Code 1 is treated as login success and code 2 as failure. The login lock is
                    // released before the game is told. On success, data that is not a Map is sent
                    // as an empty object.
                    if (code == 1 || code == 2) {
                        SdkFunction.releaseLoginLock();
                        sendLogin(code == 1, data instanceof Map ? (Map) data : null, code, msg);
                    } else if (code == 7) {
                        MessageManager.ins.sendMsg(MessageID.ResLoginOut, "");
                    }
                }
            });
        }
        // Forwarded only after the channel choice is made; login then starts immediately, without
        // waiting for onStart or onResume.
        SDKLifecycle.manager().lifecycle().onCreate(this);
        login();
    }

    /**
     * The calvevia path only starts the SDK login; its result arrives through the listener
     * registered in onCreate. The hard-game path chains init then login, passing init's parameter
     * on to login. A failure at either step is reported to the game as code 2 with the channel's
     * message.
     */
    private void login() {
        if (mChannel == null) {
            SdkFunction.login();
            return;
        }
        final Consumer<String> failed = new Consumer<String>() {
            @Override
            public void accept(String message) {
                sendLogin(false, null, 2, message);
            }
        };
        mChannel.init(this, new SDKParam(), new Consumer<SDKParam>() {
            @Override
            public void accept(SDKParam param) {
                mChannel.login(MainActivity.this, param, new Consumer<SDKParam>() {
                    @Override
                    public void accept(SDKParam user) {
                        sendLogin(true, user.toMap(), 1, "");
                    }
                }, failed);
            }
        }, failed);
    }

    /**
     * On success, the data map itself becomes the JSON object, or {} when null. On failure it
     * sends code and msg; for example, code 2 with "timeout" sends {"code":2,"msg":"timeout"}. The
     * message is sent even if building the JSON threw.
     */
    private void sendLogin(boolean success, Map data, int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            if (success) {
                json = new JSONObject(data == null ? new HashMap() : data);
            } else {
                json.put("code", code).put("msg", msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MessageManager.ins.sendMsg(MessageID.ResLogin, json.toString());
    }

    private String versionCode() {
        try {
            return String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "1";
        }
    }

    /**
     * Flattens only the top level, storing each value as its toString text. A nested object
     * becomes its JSON string, and the number 6 becomes "6". JSON that cannot be parsed is logged
     * and gives an empty map.
     */
    private static Map<String, Object> toMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key).toString());
            }
        } catch (Exception e) {
            Log.e(TAG, "bad json: " + json);
        }
        return map;
    }

    /**
     * Uses the same flattening as toMap, so channel parameters built here always hold string
     * values.
     */
    private static SDKParam toParam(String json) {
        SDKParam param = new SDKParam();
        for (Map.Entry<String, Object> entry : toMap(json).entrySet()) {
            param.put(entry.getKey(), entry.getValue());
        }
        return param;
    }

    /**
     * For pay, role, logout and exit on the hard-game path, results are only logged; nothing is
     * sent back to the game.
     */
    private Consumer<SDKParam> logSuccess(final String job) {
        return new Consumer<SDKParam>() {
            @Override
            public void accept(SDKParam param) {
                Log.i(TAG, job + " ok");
            }
        };
    }

    private Consumer<String> logFailure(final String job) {
        return new Consumer<String>() {
            @Override
            public void accept(String message) {
                Log.e(TAG, job + " failed: " + message);
            }
        };
    }

    /**
     * Req_apiPay
     */
    public void PayInfo(String json) {
        // The calvevia SDK gets the flat map directly. The hard-game path goes through
        // createOrder, so the backend order is placed before the channel's pay runs.
        if (mChannel == null) {
            SdkFunction.pay(toMap(json));
        } else {
            mChannel.createOrder(this, toParam(json), logSuccess("pay"), logFailure("pay"));
        }
    }

    /**
     * Req_dataReport
     */
    public void subUserInfo(String json) {
        // The same role data goes either to the calvevia upload or to the channel's role step,
        // whose result is only logged.
        if (mChannel == null) {
            SdkFunction.uploadRole(toMap(json));
        } else {
            mChannel.role(this, toParam(json), logSuccess("role"), logFailure("role"));
        }
    }

    public void handleReqLoginOut(String msg) {
        if (mChannel == null) {
            SdkFunction.logout();
        } else {
            // On the hard-game path the game hears of the logout only if the channel publishes
            // event code 13.
            mChannel.logout(this, new SDKParam(), logSuccess("logout"), logFailure("logout"));
        }
    }

    /**
     * ReqLogOff
     */
    public void FinishexitGame() {
        if (mChannel == null) {
            // On calvevia the activity finishes only from onConfirm. On the hard-game path, exit
            // is only logged and this activity is not finished here.
            SdkFunction.exit(new ExitListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
        } else {
            mChannel.exit(this, new SDKParam(), logSuccess("exit"), logFailure("exit"));
        }
    }

    public void handleReqKillProgress() {
        finish();
        // The process is killed right after finish, without waiting for the activity's remaining
        // lifecycle callbacks.
        Process.killProcess(Process.myPid());
    }

    public void OpenReqOpenKeFu() {
        SdkFunction.startCustomService();
    }

    public void handleReqOpenUrl(String url) {
        // Opens the URL with ACTION_VIEW. If no installed app handles it, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void handleReq_Copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with plain text labelled "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 主地址加载失败时改用备用地址，只换一次
     */
    public void handleReqOnError(String msg) {
        if (mBackupUrlLoaded) {
            return;
        }
        // The flag is set before reinitializing, so an error raised while the backup URL loads
        // does not start another attempt.
        mBackupUrlLoaded = true;
        nativeAndroid.initialize(APPConfig.ins.getAPP_gameUrl2(mVersion));
    }

    /**
     * Each lifecycle override below calls super first, then forwards the same event with this
     * activity to SDKLifecycle's combined lifecycle.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SDKLifecycle.manager().lifecycle().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKLifecycle.manager().lifecycle().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKLifecycle.manager().lifecycle().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKLifecycle.manager().lifecycle().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKLifecycle.manager().lifecycle().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKLifecycle.manager().lifecycle().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKLifecycle.manager().lifecycle().onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKLifecycle.manager().lifecycle().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKLifecycle.manager().lifecycle().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKLifecycle.manager().lifecycle().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
