/*
 * Reads a value from parsed json along a path that mixes String keys, which look up maps, and
 * Integer keys, which index lists. The result is converted to the type of the default v exactly as
 * in Jackson.get. A wrong container type, a missing key or an out-of-range index ends in a caught
 * exception or a null value, and then v is returned.
 */
package com.dorvivia.game.jackson;

import java.util.List;
import java.util.Map;

/**
 * 可以用于更复杂的json 格式数据解析，key 为 String 时取 Map，为 Integer 时取 List 下标
 */
public class JacksonNew {
    /**
     * Root map of every path; while it is null the first key throws inside the try, so get returns
     * v.
     */
    Map<String, Object> container;

    /**
     * Example: with container {"items":[{"id":7}]}, get(0, "items", 0, "id") walks map, list, map
     * and returns 7 as an Integer. get(0.0, "items", 0, "id") returns 7.0. get(0, "items", 1,
     * "id") returns 0 once the index error is caught.
     */
    public final <T> T get(T v, Object... keys) {
        try {
            Object value = null;
            Object params = container;
            for (Object key: keys) {
                if(key instanceof Integer) {
                    int index = (Integer) key;
                    // A params that is not a List throws ClassCastException and a bad index throws
                    // IndexOutOfBoundsException; both are caught and give v.
                    value = ((List) params).get(index);
                    // Unlike the String branch, any element becomes the next container, so a
                    // following key on a plain element fails its cast and yields v.
                    params = value;
                } else if(key instanceof String) {
                    value = ((Map) params).get(key);
                    // A plain value holds no further keys, so a next key returns v.
                    if (value instanceof Map || value instanceof List) {
                        params = value;
                    } else {
                        params = null;
                    }
                } else {
                    // Any other key type clears value but keeps params, so later keys go on from
                    // the same container; as the last key it makes get return v.
                    value = null;
                }
            }
            // Same conversion as Jackson.get: a number is returned as found for a null v, and v
            // for a non-numeric one.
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
                    return v == null ? (T) value : v;
                } else if (v != null) {
                    String valueName = value.getClass().getName();
                    String returnName = v.getClass().getName();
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
            e.printStackTrace();
        }
        return v;
    }

    public final Map<String, Object> getContainer() {
        return container;
    }
}
