package com.calvevia.sdk.point;

import com.calvevia.sdk.http.SdkHttp;

import org.json.JSONObject;

/**
 * 打点上报
 */
public class PointManager {
    private static final PointManager sInstance = new PointManager();

    public static PointManager getInstance() {
        return sInstance;
    }

    public void uploadPoint(JSONObject point) {
        SdkHttp.post("point", point, null);
    }
}
