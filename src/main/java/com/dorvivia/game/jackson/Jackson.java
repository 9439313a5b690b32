/*
 * Follows a chain of string keys through the nested maps in container, then converts what it finds
 * to the type of the caller's default v. A found Number becomes the matching boxed type when v is
 * a Float, Integer, Double, Long, Byte or Short. Any other value is returned only when its runtime
 * class name equals v's, or as it is when v is null. A missing value or any caught exception
 * yields v.
 */
package com.dorvivia.game.jackson;

import java.util.Map;

/**
 * 按 key 路径读取解析后的 json 数据。
 * 注意: v 为 null 时，直接返回找到的值，不做类型比较
 */
public class Jackson {
    /**
     * Root map filled by JacksonParser.parser; while it is null the first key throws inside the
     * try, and get returns v.
     */
    Map<String, Object> container;

    /**
     * Example: with container {"a":{"b":3}}, get(0L, "a", "b") returns 3L and get(0.5f, "a", "b")
     * returns 3.0f. get("x", "a", "b") returns "x", because a number never matches a String
     * default.
     */
    public final <T> T get(T v, String... keys) {
        try {
            Object value = null;
            Map<String, Object> params = container;
            for (String key : keys) {
                value = params.get(key);
                if (value instanceof Map) {
                    params = (Map<String, Object>) value;
                } else {
                    // A plain value holds no further keys, so a next key returns v.
                    params = null;
                }
            }
            if (value != null) {
                if (value instanceof Number) {
                    if (v instanceof Float) {
                        return (T) (Float) ((Number) value).floatValue();
                    } else if (v instanceof Integer) {
                        return (T) (Integer) ((Number) value).intValue();
                    } else if (v instanceof Double) {
                        return (T) (Double) ((Number) value).doubleValue();
                    } else if (v instanceof Long) {
                        return (T) (Long) ((Number) value).longValue();
                    } else if (v instanceof Byte) {
                        return (T) (Byte) ((Number) value).byteValue();
                    } else if (v instanceof Short) {
                        return (T) (Short) ((Number) value).shortValue();
                    }
                    // Null v gives the number as found; a non-numeric default gives v.
                    return v == null ? (T) value : v;
                } else if (v != null) {
                    String valueName = value.getClass().getName();
                    String returnName = v.getClass().getName();
                    // Names must match exactly, so a subclass or a different Map or List
                    // implementation than the one stored gives v.
                    if (valueName.equals(returnName)) {
                        return (T) value;
                    } else {
                        return v;
                    }
                } else {
                    return (T) value;
                }
            }
        } catch (Throwable e) {
            // The stack trace is printed and control falls through to return the default.
            e.printStackTrace();
        }
        return v;
    }

    public final Map<String, Object> getContainer() {
        return container;
    }
}
