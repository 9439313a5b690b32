package com.calvevia.sdk.cancellation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calvevia.sdk.event.InitEvent;
import com.calvevia.sdk.log.Logger;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 账号注销：带上用户字段打开注销地址
 */
public class CancellationManager {
    private static final CancellationManager sInstance = new CancellationManager();

    public static CancellationManager getInstance() {
        return sInstance;
    }

    public void openCancellation(Activity activity, JSONObject user) {
        String url = InitEvent.getData().optString("cancellation_url");
        if (TextUtils.isEmpty(url)) {
            Logger.debug().i("no cancellation url");
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (user != null) {
            Iterator<String> keys = user.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.appendQueryParameter(key, user.optString(key));
            }
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
    }
}
