/*
 * Connects the generic user interface to the channel SDK obtained from MCApiFactory. login
 * registers a logout callback and then starts the channel login. The login result records adult
 * status and age on ExtendAdapter and then calls loginSuccessed or loginFailed. loginSuccessed
 * builds the UserInfo held by the singleton and passes it to Connect along with the login
 * notifier; logoutSuccessed clears it. The remaining callback methods only forward results to the
 * framework's notifiers, and only when those notifiers are set.
 */
package com.quicksdk.apiadapter.yutang;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.weldatra.open.GPUserResult;
import com.weldatra.open.IGPUserObsv;
import com.weldatra.open.LogoutCallback;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.UploadRoleCallBack;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.utility.AppConfig;

/**
 * 接入SDK的用户模块接口。
 */
public class UserAdapter implements IUserAdapter{
    /**
     * Replaced on login or account-switch success and set to null on logout success, so
     * getUserInfo returns null before any login and after a logout.
     */
    private UserInfo userInfo = null;
    private String tag = ActivityAdapter.TAG;

    /**
     * Public flag set true on login result code 1 and again in loginSuccessed, and set false when
     * the logout callback reports "1"; nothing in this class reads it.
     */
    public boolean isEnterGame = false ;
    //登录接口
    @Override
    public void login(final Activity activity){
        Log.d(tag, "login");

        try{
            //在调用接口startlogin()之前设置退出帐号回调。
            MCApiFactory.getMCApi().initLogoutCallback(new LogoutCallback() {
                @Override
                public void logoutResult(String result) {
                    if(TextUtils.isEmpty(result)){
                        return;
                    }
                    if("1".equals(result)){
                        isEnterGame = false ;
                        logoutSuccessed();
                        MCApiFactory.getMCApi().stopFloating(activity);
                    }else{
                        //退出失败
                        logoutFailed(result);
                    }
                }
            });
            // The error code picks the path: -1 reports failure and 1 handles success. Any other
            // code matches no case, so no notifier is called and the game sees neither success nor
            // failure.
            MCApiFactory.getMCApi().startlogin(activity, new IGPUserObsv() {
                @Override
                public void onFinish(GPUserResult rs) {
              /*
               登陆返回信息
              */
                    switch (rs.getmErrCode()) {
                        case -1:// 登录失败
                            Log.w(tag, "登录失败");
                            loginFailed("result=USER_RESULT_LOGIN_FAIL");
                            break;
                        case 1:// 1 为登录成功
                            isEnterGame = true ;
                            MCApiFactory.getMCApi().startFloating(activity);
                            String uid = rs.getAccountNo();
                            String userName = rs.getAccount();
                            String token = rs.getToken();
                            int isAdult = rs.getIsAdult();
                            String birthdayTime = rs.getBirthday();
                            //加上年龄判断
                            Log.d(tag, "adult ==== " + isAdult  +  "\t\tbirthday ==== " + birthdayTime);
                            ExtendAdapter extendAdapter = ExtendAdapter.getInstance();
                            // isAdult 0 marks adult and 1 marks minor, and both derive the age
                            // from the birthday string through ExtendAdapter.getAge. Any other
                            // value, for example 2, marks not adult with age -1.
                            if(isAdult == 0) { // 成年
                                extendAdapter.setAdultChannel(true);
                                extendAdapter.setAgeChannel(extendAdapter.getAge(birthdayTime)); //年龄
                            }else if(isAdult == 1){  // 未成年
                                extendAdapter.setAdultChannel(false);
                                extendAdapter.setAgeChannel(extendAdapter.getAge(birthdayTime)); //年龄
                            }else{  //其他情况年龄未知
                                extendAdapter.setAdultChannel(false);
                                extendAdapter.setAgeChannel(-1); //年龄
                            }
                            loginSuccessed(activity, uid, userName, token);
                            //登录成功后启动悬浮窗
                            MCApiFactory.getMCApi().startFloating(activity);
                            break;
                    }
                }
            });
        }catch (Exception ex){
            // An exception thrown while registering the callback or starting login is reported
            // under the LOGIN node and sent to the login notifier as a failure.
            ExCollector.reportError(ex , ExNode.LOGIN) ;
            loginFailed(ex);
        }
    }

    //登出接口
    @Override
    public void logout(Activity activity) {
        Log.d(tag, "logout");

        try{
            // Logout runs through SdkAdapter's ApiFactory field. Success is reported later by the
            // logout callback that login registered, so this method handles only exceptions.
            SdkAdapter.getInstance().ApiFactory.loginout(activity);
        }catch (Exception ex){
            ExCollector.reportError(ex , ExNode.LOGOUT);
            logoutFailed(ex) ;
        }
    }

    //向sdk传递用户相关的信息
    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole) {
        Log.d(tag, "setGameRoleInfo");

        // The role info is handed to CheckGameRoleInfo before the upload. The createRole flag is
        // not read, so role creation and role updates send the same upload.
        CheckGameRoleInfo.setGameRoleInfo(roleInfo);

        // game_id is read from AppConfig. The upload result string is only logged and never
        // reaches the game.
        MCApiFactory.getMCApi().uploadRole(activity, AppConfig.getInstance().getConfigValue("game_id"), roleInfo.getGameRoleID(), roleInfo.getServerID(),
                // 区服ID
                roleInfo.getServerName(),//区服名字
                roleInfo.getGameRoleName(),//角色名字
                roleInfo.getGameRoleLevel(), //角色等级
                new UploadRoleCallBack() { //角色信息上传回调
                    @Override
                    public void onUploadComplete(String s) {
                        Log.d("uploadRoleCallback", s);
                    }
                });
    }

    //返回用户信息类
    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    /*
     * 各渠道的回调函数
     */

    //登录成功
    public void loginSuccessed(Activity activity, String uid, String userName, String token) { //uid 用户ID, userName 用户名, token 令牌
        Log.d(tag, "login successed");
        isEnterGame = true;
        this.userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        // The login notifier is handed to Connect.login together with the new UserInfo instead of
        // being called here.
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());

    }
    //登录失败
    public void loginFailed(Throwable throwable) {
        Log.e(tag, "login failed");
        SdkAdapter.printThrowableInfo(throwable);
        // The null check covers games that never set a login notifier; the throwable's message
        // becomes the reason.
        if(QuickSDK.getInstance().getLoginNotifier() != null)
            QuickSDK.getInstance().getLoginNotifier().onFailed(throwable.getMessage(), "");
    }

    public void loginFailed(String reason) {
        Log.e(tag, "login failed content：" + reason);
        if(QuickSDK.getInstance().getLoginNotifier() != null)
            QuickSDK.getInstance().getLoginNotifier().onFailed(reason == null ? "" : reason, "");
    }
    //登录取消
    public void loginCanceled() {
        Log.d(tag, "login canceled");
        if(QuickSDK.getInstance().getLoginNotifier() != null)
            QuickSDK.getInstance().getLoginNotifier().onCancel();
    }
    //切换账号成功
    public void switchAccountSuccessed(Activity activity, String uid, String userName, String token){
        Log.d(tag, "switchAccount successed");
        // Replaces the stored UserInfo as loginSuccessed does, but passes the switch-account
        // notifier to Connect and leaves isEnterGame unchanged.
        this.userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
    }
    //切换账号失败
    public void switchAccountFailed(String reason){
        Log.e(tag, "login failed content：" + reason);
        if(QuickSDK.getInstance().getSwitchAccountNotifier() != null)
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(reason == null ? "" : reason, "");
    }
    //切换账号取消
    public void switchAccountCanceled() {
        Log.d(tag, "login canceled");
        if(QuickSDK.getInstance().getSwitchAccountNotifier() != null)
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
    }
    //登出成功
    public void logoutSuccessed() {
        Log.d(tag, "logout successed");
        // Once this runs, getUserInfo returns null until the next successful login or account
        // switch.
        this.userInfo = null;
        if(QuickSDK.getInstance().getLogoutNotifier() != null)
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }
    //登出失败
    public void logoutFailed(Throwable throwable) {
        Log.e(tag, "logout failed");
        SdkAdapter.printThrowableInfo(throwable);
        if(QuickSDK.getInstance().getLogoutNotifier() != null)
            QuickSDK.getInstance().getLogoutNotifier().onFailed(throwable.getMessage(), "");
    }

    public void logoutFailed(String reason) {
        Log.e(tag, "logout failed content：" + reason);
        if(QuickSDK.getInstance().getLogoutNotifier() != null)
            QuickSDK.getInstance().getLogoutNotifier().onFailed(reason == null ? "" : reason, "");
    }

    //获取单例
    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.adapter;
    }
}
