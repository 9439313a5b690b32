package com.calvevia.sdk.shield;

import com.calvevia.sdk.callback.ShieldListener;
import com.calvevia.sdk.http.SdkHttp;

import org.json.JSONObject;

/**
 * 敏感词检测：后台返回是否通过与屏蔽后的文本
 */
public class ShieldManager {

    public static void getCheckString(final String text, final ShieldListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("text", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkHttp.post("shield", body, new SdkHttp.Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    listener.onResult(data.optBoolean("pass"), data.optString("text", text));
                } else {
                    listener.onResult(false, text);
                }
            }
        });
    }
}
