/*
 * Holds the process-wide SDK state behind a lazily created singleton. init loads the
 * configuration, applies its debug flag and starts the channel plugin once per process.
 * initMainActivity then hands the main activity to bug reporting, the optional announcement
 * screen, a delayed activation report and the plugin. init must run before initMainActivity,
 * because the latter reads the channel configuration and the plugin that init prepares. The chat
 * methods forward to the customer manager, and setDebug pushes one flag into the configuration and
 * the logger.
 */
package com.calvevia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calvevia.sdk.annoucement.AnnoucementActivity;
import com.calvevia.sdk.buggly.BugReport;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.customer.CustomerManager;
import com.calvevia.sdk.event.ActiveEventHandler;
import com.calvevia.sdk.event.InitEvent;
import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.manager.ChannelSdkManager;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

/**
 * sdk 门面
 */
public class ChannelSdk {

    /**
     * Created on the first getInstance call; getInstance is synchronized, so concurrent first
     * calls share one instance.
     */
    private static ChannelSdk sChannelSdk;
    /**
     * Static, so it is shared beyond any one instance; it turns true only after the delayed report
     * has run, not when the report is scheduled.
     */
    private static boolean isActive;
    private boolean isDebug;
    private Context mContext;
    private Activity mainActivity;
    /**
     * Set only after every step of init succeeds, so a repeated call returns early; a plugin step
     * that throws leaves it false.
     */
    private boolean isInited = false;

    public static synchronized ChannelSdk getInstance() {
        if (sChannelSdk == null) {
            sChannelSdk = new ChannelSdk();
        }
        return sChannelSdk;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        if (isInited) {
            return;
        }
        //初始化配置
        mContext = context;
        //加载配置文件
        try {
            // Either load failure ends the process with System.exit(0), so nothing below runs
            // without a loaded configuration.
            Configurationer.getInstance().loadConfig(mContext);
        } catch (IOException e) {
            Log.e("Talvalio_channel_sdk", "get channelconfig faild,please check");
            e.printStackTrace();
            System.exit(0);
        } catch (JSONException e) {
            Log.e("Talvalio_channel_sdk", "get config value exception please check");
            e.printStackTrace();
            System.exit(0);
        }
        // The debug flag comes from the loaded configuration here; init(Context, boolean) replaces
        // it afterwards.
        setDebug(Configurationer.getInstance().isDebug());
        //初始化渠道实例
        ChannelSdkManager.getInstance().initPlugin(mContext);
        //初始化Sdk
        ChannelSdkManager.getPlugin().initApplication(context);
        isInited = true;
    }


    /**
     * 初始化主Activity
     */
    public void initMainActivity(Activity activity) {
        // Expects init to have run, since the announcement check reads the channel configuration
        // and the last line uses the plugin.
        BugReport.register(activity);
        mainActivity = activity;
        if (Configurationer.getChannelConf().isShowAnnouncement()) {
            activity.startActivity(new Intent(activity, AnnoucementActivity.class));
        }
        // Skips scheduling once an earlier report has completed in this process.
        if (!isActive) {
            activeEvent(activity);
        }
        InitEvent.getInitData(activity);
        // Stores the activity as the top context that SdkFunction's no-argument login, login(int)
        // and accountSwitch read.
        ChannelSdkManager.getInstance().setTopContext(activity);
        ChannelSdkManager.getPlugin().initActivity(activity);
    }

    /**
     * 客服配置
     *
     * @param activity context
     * @param map      配置参数map集合
     */
    public void setUnicorn(Activity activity, HashMap<String, String> map, String guideId) {
        CustomerManager.getInstance().setMap(map, guideId);
    }

    /**
     * 联系客服
     *
     * @param activity activity
     * @return 链接
     */
    public String startChatting(Activity activity, String title, String custom, String guideId) {
        return CustomerManager.getInstance().startCustomer(activity, title, custom, guideId);
    }

    @Deprecated()
    public String startChatting(Activity activity) {
        return CustomerManager.getInstance().startCustomer(activity);
    }

    public void startChatWeb(Activity activity, String title, String custom, String guideId) {
        CustomerManager.getInstance().startCustomerWithWeb(activity, title, custom, guideId);
    }

    /**
     * 激活事件，延迟3秒上报
     */
    private void activeEvent(final Activity context) {
        // Posting to the main looper runs the report on the UI thread 3000 ms later, whatever
        // thread called initMainActivity; the activity stays referenced until then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ActiveEventHandler.reportActive(context);
                isActive = true;
            }
        }, 3000);
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    /**
     * @return sdk版本
     */
    public String getSdkVersion() {
        return "1.0.0";
    }

    /**
     * Runs the normal init, then overrides the configured debug flag with the caller's; on a
     * repeated call init returns early, but the flag still changes.
     */
    public void init(Context context, boolean isDebug) {
        init(context);
        setDebug(isDebug);
    }


    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Keeps three copies in step: this field, the configuration's flag and the logger's.
     */
    public void setDebug(boolean debug) {
        isDebug = debug;
        Configurationer.getInstance().setDebug(debug);
        Logger.setDebug(debug);
    }
}
