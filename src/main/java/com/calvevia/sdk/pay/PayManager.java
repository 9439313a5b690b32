package com.calvevia.sdk.pay;

import com.calvevia.sdk.http.SdkHttp;
import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.login.LoginManager;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.plugin.PluginProtocol;

import org.json.JSONObject;

import java.util.Map;

/**
 * 先向后台下单，订单号、签名与时间戳并入支付参数后调起渠道支付
 */
public class PayManager {
    private static final PayManager sInstance = new PayManager();

    public static PayManager getInstance() {
        return sInstance;
    }

    public void onCreateOrder(final Map map) {
        final PluginProtocol plugin = ChannelSdkManager.getPlugin();
        JSONObject body = LoginManager.merge(plugin.getPayData(), plugin.getPayExt());
        body = LoginManager.merge(body, map);
        final JSONObject payInfo = body;
        SdkHttp.post("order", body, new SdkHttp.Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code != 0) {
                    Logger.debug().i("create order failed: " + msg);
                    return;
                }
                try {
                    payInfo.put("order", data.getString("order"));
                    payInfo.put("sign", data.getString("sign"));
                    payInfo.put("timestamp", data.getString("timestamp"));
                    plugin.pay(payInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
