package com.calvevia.sdk.wrapper;

import com.calvevia.sdk.callback.ChannelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 把渠道结果分发给所有监听
 */
public class ChannelListenerContainer {
    private static final ChannelListenerContainer sInstance = new ChannelListenerContainer();
    private final List<ChannelListener> mListeners = new ArrayList<>();

    public static ChannelListenerContainer getInstance() {
        return sInstance;
    }

    public void addListener(ChannelListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void onResult(int code, String msg, Object data) {
        for (ChannelListener listener : new ArrayList<>(mListeners)) {
            try {
                listener.onResult(code, msg, data);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
