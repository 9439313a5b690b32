/*
 * Header and body maps for a signed backend request. The constructor writes the device headers,
 * then a millisecond timestamp and an MD5 signature of the secret followed by that timestamp.
 * Callers then add body fields and read both maps.
 */
package com.dorvivia.game.request;

import android.content.Context;

import com.dorvivia.game.Constants;
import com.dorvivia.game.util.Device;
import com.dorvivia.game.util.Md5;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求头与请求体；构造时写入设备信息并签名
 */
public class RequestMap {
    private final Map<String, String> mHeader = new HashMap<>();
    private final Map<String, Object> mBody = new HashMap<>();

    public RequestMap(String sign) {
        device(Constants.getApplication());
        sign(sign);
    }

    protected void device(Context context) {
        putHeader("deviceId", Device.deviceId(context));
        putHeader("model", android.os.Build.MODEL);
        putHeader("package", context.getPackageName());
    }

    protected void sign(String sign) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        putHeader("timestamp", timestamp);
        // The receiver can recompute the signature from the timestamp header. For example, secret
        // "k" at time 12345 is hashed as "k12345".
        putHeader("sign", Md5.md5(sign + timestamp));
    }

    public RequestMap putHeader(String key, String value) {
        // Null header values are stored as empty strings, so for example a null device id still
        // produces a deviceId entry.
        mHeader.put(key, value == null ? "" : value);
        return this;
    }

    public RequestMap put(String key, Object value) {
        mBody.put(key, value);
        return this;
    }

    public RequestMap put(Map<String, ?> map) {
        if (map != null) {
            mBody.putAll(map);
        }
        return this;
    }

    public Map<String, String> buildHeader() {
        // Returns the live maps, not copies, so later puts still change maps that were already
        // handed out.
        return mHeader;
    }

    public Map<String, Object> buildBody() {
        return mBody;
    }
}
