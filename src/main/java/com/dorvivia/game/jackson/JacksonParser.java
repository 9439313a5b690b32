/*
 * Turns json text into nested HashMap and ArrayList values with org.json, recursing through
 * parseJsonObject and parseJsonArray. It then creates the requested class and gives it the map
 * when it is a Jackson. The instance is registered with JacksonManager so later code can fetch it
 * by class.
 */
package com.dorvivia.game.jackson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把 json 转成 Map / List 嵌套结构
 */
public final class JacksonParser {
    private static final List<Object> parseJsonArray(JSONArray json) throws JSONException {
        List<Object> array = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            // Scalars stay as org.json returns them, so a json null is stored as JSONObject.NULL,
            // not Java null, and lookups treat it as a found value.
            Object data = json.get(i);
            if(data instanceof JSONObject) {
                data = parseJsonObject((JSONObject) data);
            } else if(data instanceof JSONArray) {
                data = parseJsonArray((JSONArray) data);
            }
            array.add(data);
        }
        return array;
    }
    private static final Map<String, Object> parseJsonObject(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object obj = json.get(key);
            if(obj instanceof JSONObject) {
                obj = parseJsonObject((JSONObject) obj);
            } else if(obj instanceof JSONArray) {
                obj = parseJsonArray((JSONArray) obj);
            }
            map.put(key, obj);
        }
        return map;
    }
    /**
     * data must hold a json object at top level, or the JSONObject constructor throws
     * JSONException. cls needs an accessible no-argument constructor for newInstance.
     */
    public static final <T> T parser(String data, Class<T> cls) throws IllegalAccessException, InstantiationException, JSONException {
        Map<String, Object> map = parseJsonObject(new JSONObject(data));
        T t = cls.newInstance();
        // Only a Jackson receives the map; an instance of any other class is returned and
        // registered with no data set.
        if(t instanceof Jackson) {
            ((Jackson) t).container = map;
        }
        // Replaces any earlier instance of the same class, so JacksonManager.get returns the most
        // recently parsed one.
        JacksonManager.manager().put(t);
        return t;
    }

}
