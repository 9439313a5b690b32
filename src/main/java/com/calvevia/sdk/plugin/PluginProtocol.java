package com.calvevia.sdk.plugin;

import android.app.Activity;
import android.content.Context;

import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.callback.RealNameCallBack;
import com.calvevia.sdk.customer.CustomerManager;
import com.calvevia.sdk.login.LoginManager;
import com.calvevia.sdk.manager.ChannelSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道插件协议
 */
public interface PluginProtocol {
    void initApplication(Context application);

    void initActivity(Context activity);

    void splashAction(Context context);

    void login(Context context);

    default void login(Context context, int action) {
        login(context);
    }

    void verifyRealName(RealNameCallBack callback);

    void logout();

    void onExit(ExitListener callback);

    void onDestroy(Context context);

    void accountSwitch(Context context);

    void uploadRole(Map data);

    HashMap<String, Object> getLoginResult();

    HashMap<String, Object> getLoginExt();

    HashMap<String, Object> getPayResult();

    HashMap<String, Object> getPayExt();

    boolean isLogined();

    void loginDataCallback(JSONObject jsonObject);

    JSONObject getLoginData();

    JSONObject getPayData();

    void pay(JSONObject jsonObject) throws JSONException;

    void passPayInfo(Map data);

    default Map<String, Object> getIdentityInfo() {
        return LoginManager.getInstance().getLoginData();
    }

    default boolean isNeedJump() {
        return false;
    }

    default void jumpLeisureSubject() {
    }

    default void startCustomService() {
        CustomerManager.getInstance().startCustomerWithWeb((Activity) ChannelSdkManager.getInstance().getTopContext(), null, null, null);
    }
}
