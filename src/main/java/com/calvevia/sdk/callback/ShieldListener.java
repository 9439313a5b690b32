package com.calvevia.sdk.callback;

/**
 * pass: 文本无屏蔽词；text: 屏蔽后的文本
 */
public interface ShieldListener {
    void onResult(boolean pass, String text);
}
