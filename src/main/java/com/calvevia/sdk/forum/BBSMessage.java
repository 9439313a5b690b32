package com.calvevia.sdk.forum;

public interface BBSMessage {
    void onMessage(int count);
}
