// Stand-in for the Bst SDK (com.bstsdk.usrcck), which can't be had here: answers through the GCallback,
// signs in a guest account it creates and keeps, recharge unpaid unless a test sets it paid.
package com.bstsdk.usrcck.units;

public interface GCallback {
    void sdk_login_success(String uid);

    void sdk_init_success();

    void sdk_login_fail(int code, String msg);

    void sdk_recharge_success(String orderId);

    void sdk_logout();

    void sdk_recharge_fail(int code, String msg);

    void hide_sdk_loginwindow();

    void close_sdk_rechargewindow();

    void exit_app();

    void show_sdk_webview();

    void relogin();

    void js_create_order_success_callback(String order);

    void show_sdk_webview_width(int width);

    void sdk_init_fail();

    void show_float_view(String view);
}
