package com.calvevia.sdk.login;

import com.calvevia.sdk.http.SdkHttp;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.plugin.PluginProtocol;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 渠道登录后到后台校验，保存后台返回的登录数据
 */
public class LoginManager {
    private static final LoginManager sInstance = new LoginManager();
    private Map<String, Object> mLoginData = new HashMap<>();

    public interface Callback {
        void onLogin(boolean success, String message);
    }

    public static LoginManager getInstance() {
        return sInstance;
    }

    public Map<String, Object> getLoginData() {
        return mLoginData;
    }

    public void login(final Callback callback) {
        PluginProtocol plugin = ChannelSdkManager.getPlugin();
        JSONObject body = merge(plugin.getLoginData(), plugin.getLoginExt());
        SdkHttp.post("login", body, new SdkHttp.Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    mLoginData = toMap(data);
                }
                callback.onLogin(code == 0, msg);
            }
        });
    }

    /**
     * JSON 字段加上 ext 中的值
     */
    public static JSONObject merge(JSONObject json, Map<String, Object> ext) {
        JSONObject body = new JSONObject();
        try {
            if (json != null) {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    body.put(key, json.get(key));
                }
            }
            if (ext != null) {
                for (Map.Entry<String, Object> entry : ext.entrySet()) {
                    body.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }
}
