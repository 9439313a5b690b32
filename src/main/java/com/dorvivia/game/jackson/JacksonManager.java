/*
 * Keeps one instance per exact runtime class in a lazily created singleton. JacksonParser.parser
 * stores each new instance with put, and get returns the latest one stored for a class, or null.
 */
package com.dorvivia.game.jackson;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类型保存解析出的实例，每个类型一个
 */
public final class JacksonManager {
    /**
     * The JVM creates the instance once, when manager() first touches this holder class.
     */
    static class Holder {
        private static final JacksonManager holder = new JacksonManager();
    }

    public static final JacksonManager manager() {
        return Holder.holder;
    }

    JacksonManager() {}

    private Map<Class, Object> map = new HashMap<>();

    public final <T extends Jackson> T get(Class<T> clz) {
        try {
            return (T) map.get(clz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void put(Object t) {
        if(t != null) {
            // Keyed by getClass(), so a later instance of the same class replaces the earlier one,
            // and a subclass is not found under its parent.
            map.put(t.getClass(), t);
        }
    }
}
