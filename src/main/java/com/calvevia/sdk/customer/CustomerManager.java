package com.calvevia.sdk.customer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calvevia.sdk.event.InitEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服：由 setMap 的参数（url 为入口地址，缺省取初始化数据的 customer_url）加标题、自定义信息与引导 id 拼出链接
 */
public class CustomerManager {
    private static final CustomerManager sInstance = new CustomerManager();
    private HashMap<String, String> mMap = new HashMap<>();
    private String mGuideId;

    public static CustomerManager getInstance() {
        return sInstance;
    }

    public void setMap(HashMap<String, String> map, String guideId) {
        mMap = map == null ? new HashMap<String, String>() : map;
        mGuideId = guideId;
    }

    /**
     * @return 客服链接；两处都没有地址时为空串
     */
    public String startCustomer(Activity activity, String title, String custom, String guideId) {
        String url = mMap.get("url");
        if (TextUtils.isEmpty(url)) {
            url = InitEvent.getData().optString("customer_url");
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            if (!"url".equals(entry.getKey())) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        builder.appendQueryParameter("title", title == null ? "" : title);
        builder.appendQueryParameter("custom", custom == null ? "" : custom);
        builder.appendQueryParameter("guideId", guideId == null ? (mGuideId == null ? "" : mGuideId) : guideId);
        return builder.build().toString();
    }

    public String startCustomer(Activity activity) {
        return startCustomer(activity, null, null, null);
    }

    public void startCustomerWithWeb(Activity activity, String title, String custom, String guideId) {
        String link = startCustomer(activity, title, custom, guideId);
        if (!TextUtils.isEmpty(link)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
