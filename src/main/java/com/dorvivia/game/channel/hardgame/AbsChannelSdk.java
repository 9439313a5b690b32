/*
 * Base class for a hard-game channel. Subclasses supply init, login, logout, role, pay and exit,
 * plus a step that gathers channel-specific fields. createOrder chains three stages: it fetches
 * those fields, posts them with the caller's parameters to the backend pay endpoint, and calls the
 * subclass pay only when the reply reports success. A failure at any stage reaches the same
 * failure callback as a message string. Every lifecycle and result hook is an empty override, so a
 * subclass overrides only the events it uses.
 */
package com.dorvivia.game.channel.hardgame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dorvivia.game.channel.hardgame.http.HardGameHttpClient;
import com.dorvivia.game.channel.hardgame.http.HardGameRequest;
import com.dorvivia.game.channel.hardgame.json.HJPay;
import com.dorvivia.game.core.param.SDKParam;
import com.dorvivia.game.function.Consumer;
import com.dorvivia.game.lifecycle.SDKLifecycle;
import com.dorvivia.game.rxlite.scheduler.AndroidSchedulers;
import com.dorvivia.game.rxlite.scheduler.Schedulers;

/**
 * 硬核渠道基类：生命周期默认空实现；createOrder 先向后台下单，成功后再调起渠道支付
 */
public abstract class AbsChannelSdk implements SDKLifecycle.Lifecycle {
    /**
     * Key name for the channel account id; AuthParam writes and reads the same literal.
     */
    public static final String OPENID = "openId";

    /**
     * createOrder only continues from the success callback. If neither callback runs, no backend
     * order is placed and the caller is never told. The failure callback is createOrder's own
     * failed consumer, passed straight through.
     */
    protected abstract void getChannelExtension(Activity activity, SDKParam param, Consumer<SDKParam> successCallback,
                                                Consumer<String> failureCallback);

    /**
     * In MainActivity, the parameter that init passes to success is the one handed on to login.
     */
    public abstract void init(Activity activity, SDKParam sdkParam, Consumer<SDKParam> success, Consumer<String> failed);

    public abstract void login(Activity activity, SDKParam sdkParam, Consumer<SDKParam> success, Consumer<String> failed);

    public abstract void logout(Activity activity, SDKParam sdkParam, Consumer<SDKParam> success, Consumer<String> failed);

    public abstract void role(Activity activity, SDKParam sdkParam, Consumer<SDKParam> success, Consumer<String> failed);

    /**
     * createOrder calls this only after the backend accepts the order. It gets the caller's
     * original parameters, not the extension fields.
     */
    public abstract void pay(Activity activity, SDKParam sdkParam, Consumer<SDKParam> success, Consumer<String> failed);

    public abstract void exit(Activity activity, SDKParam sdkParam, Consumer<SDKParam> success, Consumer<String> failed);

    public void createOrder(final Activity activity, final SDKParam sdkParam, final Consumer<SDKParam> success,
                            final Consumer<String> failed) {
        getChannelExtension(activity, sdkParam, new Consumer<SDKParam>() {
            @Override
            public void accept(SDKParam extension) {
                HardGameRequest request = HardGameRequest.createHardGame();
                // The caller's fields go in before the extension's, so on a duplicate key the
                // channel value wins. For example, if both hold "amount", the body carries the
                // extension's amount.
                request.put(sdkParam.toMap());
                request.put(extension.toMap());
                // The call is set to subscribe on the io scheduler and to observe on the
                // main-thread scheduler. That scheduler runs work inline on the main looper or
                // posts it there, so the reply handlers below are meant to run on the main thread.
                HardGameHttpClient.httpClient()
                        .pay(request.buildHeader(), request.buildBody())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<HJPay>() {
                            @Override
                            public void accept(HJPay hjPay) {
                                // Success means the reply's code field equals 0. Any other code
                                // sends the backend's msg text to failed, and pay is never called.
                                if (hjPay.success()) {
                                    pay(activity, sdkParam, success, failed);
                                } else {
                                    failed.accept(hjPay.message());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Network or conversion errors reach failed as the throwable's
                                // message, which Java allows to be null.
                                failed.accept(throwable.getMessage());
                            }
                        });
            }
        }, failed);
    }

    /**
     * Left empty, so registering a subclass for lifecycle events has no effect unless it overrides
     * the hooks it needs.
     */
    @Override
    public void onCreate(Activity context) {
    }

    @Override
    public void onResume(Activity context) {
    }

    @Override
    public void onPause(Activity context) {
    }

    @Override
    public void onStart(Activity context) {
    }

    @Override
    public void onStop(Activity context) {
    }

    @Override
    public void onNewIntent(Activity context, Intent params) {
    }

    @Override
    public void onRestart(Activity context) {
    }

    @Override
    public void onDestroy(Activity context) {
    }

    @Override
    public void onConfigurationChanged(Activity context, Configuration newConfig) {
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onExitResult(boolean error, SDKParam params) {
    }

    @Override
    public void onExecuteResult(boolean error, SDKParam params) {
    }

    @Override
    public void onInitResult(boolean error, SDKParam params) {
    }

    @Override
    public void onPayStart(Activity context, SDKParam params) {
    }

    @Override
    public void onPayResult(boolean error, SDKParam params) {
    }

    @Override
    public void onLoginResult(boolean error, SDKParam params) {
    }

    @Override
    public void onLogoutResult(boolean error, SDKParam params) {
    }

    @Override
    public void onRoleResult(boolean error, SDKParam params) {
    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
    }
}
