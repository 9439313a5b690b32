package com.calvevia.sdk.callback;

/**
 * 实名验证回调；当前渠道插件不做实名验证，不回调
 */
public interface RealNameCallBack {
}
