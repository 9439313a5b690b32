/*
 * Mutable string-keyed parameter bag backed by a HashMap. It offers chaining put and merge methods
 * plus a string reader that subclasses build typed accessors on.
 */
package com.dorvivia.game.core.param;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道参数，String -> Object
 */
public class SDKParam {
    private final Map<String, Object> mParams = new HashMap<>();

    public SDKParam put(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public SDKParam putAll(SDKParam param) {
        if (param != null) {
            // On duplicate keys, the incoming values replace this param's values.
            mParams.putAll(param.mParams);
        }
        return this;
    }

    public Map<String, Object> toMap() {
        // Returns the live backing map, so changes made through it show up in this param.
        return mParams;
    }

    protected String getString(String key) {
        Object value = mParams.get(key);
        // Non-string values are read via toString; for example, an Integer 5 reads as "5". Absent
        // keys and null values both give null.
        return value == null ? null : value.toString();
    }
}
