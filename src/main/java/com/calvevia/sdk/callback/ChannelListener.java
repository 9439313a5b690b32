package com.calvevia.sdk.callback;

/**
 * code: 1 登录成功, 2 登录失败, 3 支付取消, 7 登出成功
 */
public interface ChannelListener {
    void onResult(int code, String msg, Object data);
}
