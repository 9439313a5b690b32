package com.calvevia.sdk.event;

import android.content.Context;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.http.SdkHttp;

import org.json.JSONObject;

/**
 * 激活上报
 */
public class ActiveEventHandler {

    public static void reportActive(Context context) {
        JSONObject body = new JSONObject();
        try {
            body.put("package", context.getPackageName());
            body.put("channel", Configurationer.getInstance().getSdkchannel());
            body.put("model", android.os.Build.MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkHttp.post("active", body, null);
    }
}
