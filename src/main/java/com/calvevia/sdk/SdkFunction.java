/*
 * Exposes the SDK as static calls that mostly forward to the channel plugin or to feature
 * managers. login and accountSwitch(Context) share one guard: a 1000 ms throttle on lastTime and
 * the isLogining flag. The flag stays set until releaseLoginLock clears it, so that method must
 * run once a login attempt ends, or every later attempt is rejected. The no-argument variants use
 * the top context that ChannelSdk.initMainActivity stores. The chat and customer-service setup
 * calls route through the ChannelSdk singleton.
 */
package com.calvevia.sdk;

import android.app.Activity;
import android.content.Context;

import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.callback.RealNameCallBack;
import com.calvevia.sdk.callback.ShieldListener;
import com.calvevia.sdk.cancellation.CancellationManager;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.forum.BBSMessage;
import com.calvevia.sdk.forum.ForumManager;
import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.login.LoginManager;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.pay.PayManager;
import com.calvevia.sdk.point.PointManager;
import com.calvevia.sdk.shield.ShieldManager;
import com.calvevia.sdk.upload.RoleUploadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * sdk功能函数列表
 */
public class SdkFunction {

    /**
     * Throttle window in milliseconds, shared by every login overload and accountSwitch(Context).
     */
    private final static int INTERVAL = 1000;
    /**
     * Public and mutable; true from an accepted login or switch until releaseLoginLock.
     */
    public static boolean isLogining = false;
    /**
     * Updated before the isLogining check, so a call rejected as a relogin still restarts the
     * throttle window.
     */
    private static long lastTime = 0;
    /**
     * A static field only so the guarded methods can share it; each of them overwrites it first.
     */
    private static long currentTime = 0;

    public static final int LOGIN_ACTION_SWITCH = 1;

    /**
     * 启动登录，拒绝快速重复点击和重复登录
     *
     * @param context context
     */
    public static void login(Context context) {
        currentTime = System.currentTimeMillis();
        // Example: with lastTime 10000 and a call at 10800, the difference 800 is at most 1000, so
        // the call is dropped. A call at 11000 is also dropped, because the test is inclusive. A
        // call at 11001 passes.
        if (currentTime - lastTime <= INTERVAL) {
            Logger.debug().i("fast click click login reject");
            return;
        }
        lastTime = currentTime;
        // Checked after the throttle, so only one login is in flight until releaseLoginLock runs.
        if (isLogining) {
            Logger.debug().i("is relogin reject");
            return;
        }
        // Set before the plugin call, so if the plugin throws, the flag stays true.
        isLogining = true;
        ChannelSdkManager.getPlugin().login(context);
    }

    public static void login() {
        // Uses the activity stored by ChannelSdk.initMainActivity, so that call must come first.
        login(ChannelSdkManager.getInstance().getTopContext());
    }

    /**
     * Applies the same throttle and lock as login(Context), then forwards the action to the
     * plugin.
     */
    public static void login(Context context, int action) {
        currentTime = System.currentTimeMillis();
        if (currentTime - lastTime <= INTERVAL) {
            Logger.debug().i("fast click login reject");
            return;
        }
        lastTime = currentTime;
        if (isLogining) {
            Logger.debug().i("is relogin reject");
            return;
        }
        isLogining = true;
        ChannelSdkManager.getPlugin().login(context, action);
    }

    public static void login(int action) {
        login(ChannelSdkManager.getInstance().getTopContext(), action);
    }


    public static Map<String, Object> getLoginData() {
        return LoginManager.getInstance().getLoginData();
    }



    /**
     * 调用渠道支付,按照渠道要求传入对应Map集合
     */
    public static void pay(Map map) {
        // The same map goes first to the plugin and then to the order manager, passed on as given.
        ChannelSdkManager.getPlugin().passPayInfo(map);
        PayManager.getInstance().onCreateOrder(map);
    }

    /**
     * 退出
     */
    public static void exit(ExitListener listener) {
        // When the channel configuration says the channel handles exit, the listener goes to the
        // plugin. Otherwise the exit is confirmed at once, so the listener must not be null.
        if (isChannelExit()) {
            ChannelSdkManager.getPlugin().onExit(listener);
        } else {
            listener.onConfirm();
        }
    }



    /**
     * 切换账号
     *
     * @param context context
     */
    public static void accountSwitch(Context context) {
        // Shares lastTime and isLogining with login, so a switch within 1000 ms of any login
        // attempt is rejected, as is a switch while a login holds the lock.
        currentTime = System.currentTimeMillis();
        if (currentTime - lastTime <= INTERVAL) {
            Logger.debug().i("fast click login reject");
            return;
        }
        lastTime = currentTime;
        if (isLogining) {
            Logger.debug().i("is relogin reject");
            return;
        }
        isLogining = true;
        ChannelSdkManager.getPlugin().accountSwitch(context);
    }

    /*
     * 切换账号
     * */
    public static void accountSwitch() {
        // Calls the plugin directly with the top context; unlike accountSwitch(Context), it does
        // not touch the throttle or the login lock.
        ChannelSdkManager.getPlugin().accountSwitch(ChannelSdkManager.getInstance().getTopContext());
    }

    public static boolean isChannelExit() {
        // Read from the channel configuration loaded in ChannelSdk.init.
        return Configurationer.getChannelConf().isSdkexit();
    }

    public static boolean isSupportAccountSwitch() {
        return Configurationer.getChannelConf().isAccountswitch();
    }


    /**
     * 创建角色 角色等级更新
     */

    public static void uploadRole(Map map) {
        RoleUploadManager.getInstance().uploadRole(map);
    }


    /**
     * 登出
     */

    public static void logout() {
        ChannelSdkManager.getPlugin().logout();
    }


    /**
     * 获取用户相关账号信息
     */

    public static Map<String, Object> getIdentity() {
        return ChannelSdkManager.getPlugin().getIdentityInfo();
    }


    /**
     * 获取渠道号
     */
    public static String getChannelName() {
        // APPConfig.init stores this name to build the game page URLs.
        return Configurationer.getInstance().getSdkchannel();
    }


    /**
     * 解锁
     */
    public static void releaseLoginLock() {
        // The only method here that clears isLogining; until it runs, every login overload and
        // accountSwitch(Context) is rejected.
        isLogining = false;
    }


    /**
     * 打点上传
     */
    public static void uploadPoint(JSONObject json) {
        PointManager.getInstance().uploadPoint(json);
    }


    /**
     * 实名验证
     */
    public static void realNameVerify(RealNameCallBack callBack) {
        ChannelSdkManager.getPlugin().verifyRealName(callBack);
    }


    /**
     * 跳转到应用盒子page
     */
    public static void jumpLeisureSubject() {
        ChannelSdkManager.getPlugin().jumpLeisureSubject();
    }

    /**
     * 检测是否有跳转应用盒子page入口
     */
    public static boolean isNeedJump() {
        return ChannelSdkManager.getPlugin().isNeedJump();
    }


    public static void startCustomService() {
        ChannelSdkManager.getPlugin().startCustomService();
    }


    public static void openForum(Activity context) {
        ForumManager.launchForum(context);
    }

    //获取论坛信息
    public static void getBBSNum(BBSMessage message) {
        ForumManager.getBBSNum(message);
    }

    /**
     * Delegates to the ChannelSdk singleton, creating it if needed.
     */
    public static void setUnicorn(Activity activity, HashMap<String, String> map, String guideId) {
        ChannelSdk.getInstance().setUnicorn(activity, map, guideId);
    }

    public static void openCancellation(Activity activity, JSONObject json) {
        CancellationManager.getInstance().openCancellation(activity, json);
    }


    public static String startChatting(Activity activity, String title, String custom, String guideId) {
        return ChannelSdk.getInstance().startChatting(activity, title, custom, guideId);
    }


    public static void startChatWeb(Activity activity, String title, String custom, String guideId) {
        ChannelSdk.getInstance().startChatWeb(activity, title, custom, guideId);
    }

    @Deprecated()
    public static String startChatting(Activity activity) {
        return ChannelSdk.getInstance().startChatting(activity);
    }

    public static void checkShield(String text, ShieldListener listener) {
        ShieldManager.getCheckString(text, listener);
    }
}
