package com.calvevia.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.log.Logger;
import com.dorvivia.game.compat.AssetsCompat;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台请求：POST JSON 到配置的 host + path，工作线程发送，主线程回调。
 * 应答 {"code":0,"msg":..,"data":{..}}；网络或解析失败时 code 为 -1。
 */
public class SdkHttp {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onResult(int code, String msg, JSONObject data);
    }

    public static void post(final String path, final JSONObject body, final Callback callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                JSONObject data = null;
                try {
                    JSONObject reply = new JSONObject(request(Configurationer.getInstance().getHost() + path, body));
                    code = reply.optInt("code", -1);
                    msg = reply.optString("msg");
                    data = reply.optJSONObject("data");
                } catch (Exception e) {
                    code = -1;
                    msg = String.valueOf(e.getMessage());
                }
                Logger.debug().i(path + " -> " + code + " " + msg);
                final int fCode = code;
                final String fMsg = msg;
                final JSONObject fData = data == null ? new JSONObject() : data;
                sMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(fCode, fMsg, fData);
                        }
                    }
                });
            }
        });
    }

    private static String request(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("http code:" + connection.getResponseCode());
            }
            return AssetsCompat.read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }
}
