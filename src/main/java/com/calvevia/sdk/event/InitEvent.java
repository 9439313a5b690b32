package com.calvevia.sdk.event;

import android.app.Activity;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.http.SdkHttp;

import org.json.JSONObject;

/**
 * 启动时向后台取初始化数据（论坛、注销地址）并保存
 */
public class InitEvent {
    private static JSONObject sData = new JSONObject();

    public static void getInitData(Activity activity) {
        JSONObject body = new JSONObject();
        try {
            body.put("package", activity.getPackageName());
            body.put("channel", Configurationer.getInstance().getSdkchannel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkHttp.post("init", body, new SdkHttp.Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    sData = data;
                }
            }
        });
    }

    public static JSONObject getData() {
        return sData;
    }
}
