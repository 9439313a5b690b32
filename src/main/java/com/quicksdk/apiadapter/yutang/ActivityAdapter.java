/*
 * Constant-only holder; TAG is a compile-time constant inlined where it is used.
 */
package com.quicksdk.apiadapter.yutang;

/**
 * 渠道的日志标签
 */
public class ActivityAdapter {
    public static final String TAG = "channel.yutang";
}
