/*
 * Process-wide broadcaster of integer event codes. The lazily created singleton keeps an ordered
 * list of subscribers, and publish hands each code to every subscriber in the order they
 * subscribed.
 */
package com.dorvivia.game.bus;

import com.dorvivia.game.function.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件码分发，每个订阅者都会收到
 */
public class EventPublisher {
    private static class Holder {
        private static final EventPublisher holder = new EventPublisher();
    }

    public static EventPublisher instance() {
        return Holder.holder;
    }

    private final List<Consumer<Integer>> mSubscribers = new ArrayList<>();

    private EventPublisher() {
    }

    public void subscribe(Consumer<Integer> consumer) {
        // Null and already-registered consumers are ignored, so subscribing the same consumer
        // twice still gives one delivery per code.
        if (consumer != null && !mSubscribers.contains(consumer)) {
            mSubscribers.add(consumer);
        }
    }

    public void publish(int code) {
        // Loops over a copy, so a subscriber may subscribe others during delivery without breaking
        // the loop. An error thrown by one subscriber is printed and the rest still run.
        for (Consumer<Integer> consumer : new ArrayList<>(mSubscribers)) {
            try {
                consumer.accept(code);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
