/*
 * Connects the channel SDK to the game's AbsChannelSdk interface. onCreate registers notifiers for
 * init, account switch, pay, login, logout and exit, initialises the SDK now or after a permission
 * request, and the lifecycle methods pass their calls on to it. login() stores the caller's
 * callbacks and starts the SDK login; the login notifier then trades the SDK user for a game
 * account over HTTP, fills mAuthParam and answers through those callbacks. role() and
 * getChannelExtension() read mAuthParam, so they need a successful login first, while most other
 * outcomes are broadcast as numeric events through EventPublisher.
 */
package com.dorvivia.game.hard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.dorvivia.game.app.AlertLoading;
import com.dorvivia.game.bus.EventPublisher;
import com.dorvivia.game.channel.hardgame.AbsChannelSdk;
import com.dorvivia.game.channel.hardgame.AuthParam;
import com.dorvivia.game.channel.hardgame.HardDataBase;
import com.dorvivia.game.channel.hardgame.http.HardGameHttpClient;
import com.dorvivia.game.channel.hardgame.http.HardGameRequest;
import com.dorvivia.game.channel.hardgame.json.HJPay;
import com.dorvivia.game.channel.hardgame.json.HJRole;
import com.dorvivia.game.channel.hardgame.json.HJUser;
import com.dorvivia.game.compat.LogCompat;
import com.dorvivia.game.compat.ToastCompat;
import com.dorvivia.game.core.param.PayParam;
import com.dorvivia.game.core.param.RoleParam;
import com.dorvivia.game.core.param.SDKParam;
import com.dorvivia.game.core.param.UserParam;
import com.dorvivia.game.function.Consumer;
import com.dorvivia.game.jackson.JacksonManager;
import com.dorvivia.game.rxlite.scheduler.AndroidSchedulers;
import com.dorvivia.game.rxlite.scheduler.Schedulers;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelGame extends AbsChannelSdk {

    Consumer<SDKParam> initsucc;
    Consumer<String> initfailed;
    SDKParam initsdkParam;
    private SDKParam loginsdkParam;
    /**
     * Set by login() and used by the login notifier once the HTTP login returns; they stay null
     * until login() has run.
     */
    private Consumer<SDKParam> loginsucc;
    private Consumer<String> loginfailed;

    /**
     * True while a game login request is in flight; login notifications that arrive meanwhile are
     * dropped, and both result paths set it back to false.
     */
    private boolean mLoginStart = false;
    /**
     * Built lazily by showLoading and then reused, with only its title changed on later calls.
     */
    private AlertLoading mDialog;
    private boolean mFirstLogin = true;
    /**
     * Game-side account, replaced on every successful login; it is null before the first one, and
     * role() and getChannelExtension() read it.
     */
    private AuthParam mAuthParam;


    @Override
    protected void getChannelExtension(final Activity activity, SDKParam param, Consumer<SDKParam> successCallback,
                                       Consumer<String> failureCallback) {
        // Returns a new param set rather than the incoming one, holding the logged-in openId and a
        // fixed payWay value.
        SDKParam params = new SDKParam();
        params.put(OPENID,mAuthParam.getOpenId());
        params.put("payWay","hnyz");
        successCallback.accept(params);
    }

    @Override
    public void onCreate(final Activity activity) {
        // Init results are not used here; init() reports success on its own without waiting for
        // this notifier.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(String code, String message) {

            }
        });
        // Switch success and logout success both publish 13, while every cancel or failure of
        // switch, login or logout publishes 14.
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                EventPublisher.instance().publish(13);
            }

            @Override
            public void onCancel() {
                EventPublisher.instance().publish(14);
            }

            @Override
            public void onFailed(String code, String message) {
                EventPublisher.instance().publish(14);
            }
        });
        // Pay outcomes are only broadcast, 7 on success and 8 on cancel or failure; pay() never
        // calls its own callbacks.
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String code, String msg, String extra) {
                EventPublisher.instance().publish(7);
            }

            @Override
            public void onCancel( String msg) {
                EventPublisher.instance().publish(8);
            }

            @Override
            public void onFailed(String code, String msg, String extra) {
                EventPublisher.instance().publish(8);
            }
        });
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Posted to the UI thread before the duplicate check below, so it runs for every
                // login notification; it queries extension function 105 when supported and reads
                // fields from the returned JSON without keeping them, ignoring parse errors.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Extend.getInstance().isFunctionSupported(105))
                            Extend.getInstance().callFunctionWithParamsCallBack(
                                    activity, 105,
                                    new BaseCallBack() {
                                        @Override
                                        public void onSuccess(Object... objects) {
                                            if (objects != null) {
                                                if (objects.length > 0) {
                                                    JSONObject json = (JSONObject) objects[0];
                                                    Log.d("json",
                                                            "==========" + json.toString());
                                                    try {
                                                        json.getString("uid");
                                                        json.getInt("age");
                                                        json.getBoolean("realName");
                                                        json.getBoolean("resumeGame");
                                                        json.getString("other");
                                                    } catch (JSONException e) {

                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailed(final Object... objects) {

                                        }
                                    });
                    }
                });
                // A second notification during an open request would send a second login request
                // and call the callbacks twice.
                if (mLoginStart) {
                    return;
                }
                // The UID fills both uid and certificate in the request, and the SDK's user name
                // becomes userName.
                final String userId = userInfo.getUID();
                final String username = userInfo.getUID();
                final String nickname = userInfo.getUserName();
                final String openToken = userInfo.getToken();
                mLoginStart = true;
                HardGameRequest request = HardGameRequest.createHardGame();
                request.put("certificate", username);
                request.put("uid", userId);
                request.put("userName", nickname);
                request.put("openToken", openToken);
                request.put("hardcoreName","hnyz");
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, so the callbacks below can show toasts and dialogs.
                HardGameHttpClient.httpClient()
                        .login(request.buildHeader(), request.buildBody())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<HJUser>() {
                            @Override
                            public void accept(HJUser hjUser) {
                                if (hjUser != null && hjUser.success()) {
                                    // Account fields come from the server reply, with the user
                                    // type fixed to the same value sent as hardcoreName.
                                    mAuthParam = AuthParam.with(null);
                                    mAuthParam.setOpenId(hjUser.getOpenId())
                                            .setUserName(hjUser.getUserName())
                                            .setPassword(hjUser.getPassword())
                                            .setUserId(hjUser.getUserId())
                                            .setUserType("hnyz")
                                            .setUserToken(hjUser.getToken());
                                    // When the server returns no openId the channel UID is used
                                    // instead, so saveUserRoleInfo still has an openId to write.
                                    if (TextUtils.isEmpty(hjUser.getOpenId())){
                                        mAuthParam.setOpenId(username);
                                    }
                                    // A null role records a login entry with a blank role name and
                                    // server name.
                                    saveUserRoleInfo(mAuthParam, null);
                                    UserParam userParam = new UserParam();
                                    userParam.setUserId(hjUser.getUserId())
                                            .setUserToken(hjUser.getToken());
                                    loginsucc.accept(userParam);
                                } else {
                                    // A null reply yields a null message: the toast falls back to
                                    // generic text, but loginfailed receives the null.
                                    String message = hjUser == null ? null : hjUser.message();
                                    showToast(message);
                                    loginfailed.accept(message);
                                }
                                // Reset on both branches so the next login notification is handled
                                // again.
                                mLoginStart = false;
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Does nothing when the loading dialog was never created.
                                hideLoading();
                                showToast(throwable.getMessage());
                                loginfailed.accept(throwable.getMessage());
                                mLoginStart = false;
                            }
                        });
            }

            @Override
            public void onCancel() {
                EventPublisher.instance().publish(14);
            }

            @Override
            public void onFailed(String code, String message) {
                EventPublisher.instance().publish(14);
            }
        });
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                EventPublisher.instance().publish(13);
            }

            @Override
            public void onFailed(String code, String message) {
                EventPublisher.instance().publish(14);
            }
        });
        // Publishes 15 before finishing the activity and ending the process, so listeners see the
        // event before the app stops.
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                EventPublisher.instance().publish(15);
                activity.finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String code, String message) {

               // A failed exit publishes 16 and the app keeps running.
               EventPublisher.instance().publish(16);

            }
        });

        // Initialise the SDK right away when both permissions are granted, otherwise ask for them first
        try {
            // If either permission is missing, both are requested with request code 1, and
            // onRequestPermissionsResult then initialises the SDK.
            int phoneState = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
            int storage= ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (phoneState!= PackageManager.PERMISSION_GRANTED||
                    storage!=PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            else
            {
                Sdk.getInstance().init(activity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
            }
        } catch (Exception e) {
            // If the permission check itself throws, the code falls back to asking for both
            // permissions.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        Log.e("海南勇者","onCreate");
        // Runs after every notifier is registered, so no SDK callback can arrive before a handler
        // is in place.
        Sdk.getInstance().onCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.e("海南勇者","onResume");
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onRestart(Activity activity ) {
        Log.e("海南勇者","onRestart");
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        Log.e("海南勇者","onStart");
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onPause(Activity activity ) {
        Log.e("海南勇者","onPause");
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.e("海南勇者","onStop");
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.e("海南勇者","onDestroy");
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity,Intent intent ) {
        Log.e("海南勇者","onNewIntent");
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Activity activity,Configuration newConfig ) {
        // Only logged; this change is not passed on to the SDK.
        Log.e("海南勇者","onConfigurationChanged");
    }



    @Override
    public void onActivityResult(final Activity activity,int requestCode, int resultCode, Intent data ) {
        Log.e("海南勇者","onActivityResult");
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(final Activity activity,int requestCode, String permissions[], int[] grantResults) {
        Log.e("海南勇者","onRequestPermissionsResult");
        // Both branches initialise the SDK, so it starts whether or not the permission was
        // granted, and the request code is not checked.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Sdk.getInstance().init(activity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
        } else {
            Sdk.getInstance().init(activity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
        }
    }

    @Override
    public void init(Activity activity, SDKParam sdkParam, Consumer<SDKParam> success, Consumer<String> failed) {
        // Reports success at once with the unchanged param; the real SDK initialisation happens in
        // onCreate or onRequestPermissionsResult.
        success.accept(sdkParam);
        Log.e("海南勇者","初始化");
    }



    @Override
    public void login(Activity activity, SDKParam sdkParam, Consumer<SDKParam> success, Consumer<String> failed) {
        // The callbacks are kept for the login notifier, since User.login only starts the SDK flow
        // and returns before any result.
        this.loginsdkParam = sdkParam;
        this.loginsucc = success;
        this.loginfailed = failed;
        Log.e("海南勇者","登录");
        User.getInstance().login(activity);
    }

    @Override
    public void logout(Activity activity, SDKParam sdkParam, Consumer<SDKParam> success, Consumer<String> failed) {
        // The callbacks go unused here; the result arrives through the logout notifier as event 13
        // or 14.
        User.getInstance().logout(activity);
    }

    @Override
    public void role(Activity activity, SDKParam sdkParam, Consumer<SDKParam> success, Consumer<String> failed) {
        // Kept in its own try so a failure while saving does not stop the role report below;
        // saveUserRoleInfo itself skips a null account.
        try {
            saveUserRoleInfo(mAuthParam, (RoleParam) new RoleParam().putAll(sdkParam));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        RoleParam roleParam = (RoleParam) new RoleParam().putAll(sdkParam);
        HardGameRequest request = HardGameRequest.createHardGame();
        request.put(sdkParam.toMap());
        // Reads the login token, so this needs an earlier successful login.
        request.putHeader("token", mAuthParam.getUserToken());
        // The server's reply is ignored on both success and error; only the request is sent.
        HardGameHttpClient.httpClient()
                .role(request.buildHeader(), request.buildBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HJRole>() {
                    @Override
                    public void accept(HJRole hjRole) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });


        GameRoleInfo info = new GameRoleInfo();
        info.setServerID(roleParam.getServerId());
        info.setServerName(roleParam.getServerName());
        info.setGameRoleName(roleParam.getRoleName());
        info.setGameRoleID(roleParam.getRoleId());//角色ID
        info.setGameBalance("5000"); //角色游戏币余额
        info.setVipLevel("4");//VIP等级


        info.setGameUserLevel(roleParam.getRoleLevel());//玩家角色当前游戏等级
        info.setPartyName("无敌联盟");//联盟/帮派名称
        Log.e("角色创建时间", Long.toString(timeToStamp(roleParam.getCreateRoleTime())/1000));
        // timeToStamp returns milliseconds and the SDK gets seconds as text, e.g. 86400000 ms
        // becomes "86400".
        info.setRoleCreateTime(Long.toString(timeToStamp(roleParam.getCreateRoleTime())/1000));//角色创建时间
        info.setPartyId("1100");//联盟/帮派id
        info.setGameRoleGender("男");//角色性别
        info.setGameRolePower("38");//角色战力
        info.setPartyRoleId("11");//帮派等级ID
        info.setPartyRoleName("帮主");//帮派职位
        info.setProfessionId("38");//角色职业id
        info.setProfession("法师");//角色职业名称
        info.setFriendlist("无");//朋友/好友列表

        // Submit type 100 passes true; any other value passes false.
        if (roleParam.getRoleSubmitType() == 100){
            User.getInstance().setGameRoleInfo(activity, info, true);//创建角色
        }else{
            User.getInstance().setGameRoleInfo(activity, info, false);//进入游戏
        }
    }


    @Override
    public void pay(final Activity activity, SDKParam sdkParam, Consumer<SDKParam> success, Consumer<String> failed) {
        // Copies the generic params into a PayParam so the typed getters below can read them.
        PayParam payParam = (PayParam) new PayParam().putAll(sdkParam);
        // The order comes from the HJPay held by JacksonManager, and its oid is used both as the
        // CP order id and as the extras param.
        HJPay order = JacksonManager.manager().get(HJPay.class);
        GameRoleInfo info = new GameRoleInfo();
        info.setServerID(payParam.getServerId());
        info.setServerName(payParam.getServerName());
        info.setGameRoleName(payParam.getRoleName());
        info.setGameRoleID(payParam.getRoleId());//角色ID
        info.setGameUserLevel(payParam.getRoleLevel());//玩家角色当前游戏等级
        info.setRoleCreateTime(Long.toString(timeToStamp(payParam.getCreateRoleTime())/1000));
        info.setVipLevel("4");//VIP等级
        info.setGameBalance("5000"); //角色游戏币余额
        info.setPartyName("xx联盟");//联盟/帮派名称


        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(order.get("","data", "oid"));
        orderInfo.setGoodsName(payParam.getProductName());
        // Count is fixed at 1, and amount and price get the same parsed value, e.g. "6.00" gives
        // 6.0 for both; a non-numeric amount makes parseDouble throw NumberFormatException.
        orderInfo.setCount(1);
        orderInfo.setAmount(Double.parseDouble(payParam.getProductAmount()));
        orderInfo.setGoodsID(payParam.getProductId());
        orderInfo.setGoodsDesc(payParam.getProductDescription());
        orderInfo.setPrice(Double.parseDouble(payParam.getProductAmount()));
        orderInfo.setExtrasParams(order.get("","data", "oid"));
        // The result comes back only through the pay notifier, as event 7 or 8.
        Payment.getInstance().pay(activity, orderInfo, info);
    }


    @Override
    public void exit(final Activity activity, SDKParam sdkParam, Consumer<SDKParam> success, Consumer<String>  failed) {
        // When the SDK shows its own exit dialog, exit goes straight to it; otherwise a local
        // confirm dialog asks first, and its cancel button only closes the dialog.
        if (QuickSDK.getInstance().isShowExitDialog()){
            Sdk.getInstance().exit(activity);
        }else{
            new AlertDialog.Builder(activity)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(activity);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * Builds the dialog once with fixed alpha and no back or outside-touch dismissal; errors while
     * showing are only printed.
     */
    private void showLoading(Activity activity, String title) {
        try {
            if (mDialog == null) {
                mDialog = (AlertLoading) new AlertLoading()
                        .setTitle(title)
                        .setAlpha(0.5f)
                        .setBackPressable(false)
                        .setCanceledOnTouchOutside(false);
            }
            mDialog.setTitle(title);
            mDialog.show(activity, "game_activity_start_channel_login_loading_dialog");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showToast(String text) {
        // Null or empty text is replaced by a generic error message, so a toast is always shown
        // with some text.
        ToastCompat.longShow(TextUtils.isEmpty(text) ? "未知的错误" : text);
    }

    private void saveUserRoleInfo(AuthParam authParam, RoleParam roleParam) {
        try {
            // Writes only when the account has both a user id and an openId; the log label tells a
            // login entry (no role) from a role submission.
            if (authParam != null && !TextUtils.isEmpty(authParam.getUserId()) && !TextUtils.isEmpty(authParam.getOpenId())) {
                LogCompat.e("saveUserRoleInfo on " + (roleParam == null ? "unionLogin" : "submitRole"));
                HardDataBase.writeChannelUserInfoToDataBase(authParam.getUserId(), authParam.getOpenId(), authParam.getChannelName(), authParam.getUserId(),
                        authParam.getUserToken(), authParam.getUserName(), authParam.getPassword(),
                        roleParam == null ? "" : roleParam.getRoleName(), roleParam == null ? "" : roleParam.getServerName(),
                        authParam.getUserType(), "", "", "", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses a date with pattern yyyy-MM-dd in the default time zone and returns epoch
     * milliseconds at that day's midnight; parsing reads only the leading date part of a longer
     * string.
     */
    public  long timeToStamp (String time){
        // Starts as the current time, so a string that does not parse yields now instead of a
        // stored date.
        Date date = new Date();
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

}
