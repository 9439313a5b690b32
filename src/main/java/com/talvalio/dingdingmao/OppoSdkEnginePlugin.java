/*
 * Adapts the BstSDKManager SDK to the PluginProtocol channel interface, so the host framework can
 * drive init, login, logout, role reporting and payment through one set of calls. initActivity
 * must run first: it registers a GCallback whose methods set the isInitsuccess flag and uid, and
 * pass login, logout and pay-cancel results to ChannelSdkManager or ChannelListenerContainer.
 * login checks that flag, uploadRole and pay build GameRoleData objects for the SDK, and
 * getLoginData and getPayData hand the stored uid back to the framework. Several interface methods
 * are left empty or return fixed values.
 */
package com.talvalio.dingdingmao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bstsdk.usrcck.BstSDKManager;
import com.bstsdk.usrcck.model.GameRoleData;
import com.bstsdk.usrcck.model.OrderInfo;
import com.bstsdk.usrcck.units.GCallback;
import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.callback.RealNameCallBack;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.plugin.PluginProtocol;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoSdkEnginePlugin implements PluginProtocol {
    /**
     * Role fields kept from the latest uploadRole call; pay does not read them and builds its own
     * role from the order JSON.
     */
    private String roleServiceName;
    private String roleServiceID;
    private String gameRoleGrade;
    private String gameRoleId;
    private String gameRoleName;
    private String level;
    /**
     * Account id set by sdk_login_success; it stays null until a login succeeds and is read by
     * getLoginData and getPayData.
     */
    private String uid;
    private static String TAG="OppoSdkEnginePlugin";
    /**
     * Set only by the init callbacks; it is false until sdk_init_success arrives, so login fails
     * early if called before that.
     */
    private boolean isInitsuccess;
    /**
     * Static so that exit_app can finish the activity passed to initActivity; a later initActivity
     * call replaces it.
     */
    private static Activity sActivity;
    /**
     * Only logs the channel appkey read from Configurationer; a JSONException from the lookup is
     * printed and ignored, so application start goes on.
     */
    @Override
    public void initApplication(Context application) {
        try {
            Log.e("opposdk","SDKinit"+Configurationer.getChannelConf().getValue("appkey").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initActivity(Context activity) {
        // The cast needs a real Activity; any other Context throws ClassCastException here, before
        // the SDK is initialised.
        sActivity= (Activity) activity;
        // Registers the callback that every later SDK event comes through; login depends on the
        // init result it reports.
        BstSDKManager.getInstance().init((Activity) activity, new GCallback() {


            @Override
            public void sdk_login_success(String s) {
                // Stored before success is reported, so getLoginData returns this id from then on.
                uid = s;
                ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);

            }

            @Override
            public void sdk_init_success() {
                Log.i("GCallback", "初始化成功");
                isInitsuccess = true;

            }

            @Override
            public void sdk_login_fail(int i, String s) {
                // Reported with code 2, the same failure code that login uses when init has not
                // succeeded.
                ChannelSdkManager.getInstance().onChannelLogined(2, "login Failure", null);

            }

            @Override
            public void sdk_recharge_success(String s) {

            }

            @Override
            public void sdk_logout() {
                // Logout goes to ChannelListenerContainer with code 7, not through
                // onChannelLogined like the other results.
                ChannelListenerContainer.getInstance().onResult(7, "LOGOUT SUCCESS", null);
            }

            @Override
            public void sdk_recharge_fail(int i, String s) {

            }

            @Override
            public void hide_sdk_loginwindow() {

            }

            @Override
            public void close_sdk_rechargewindow() {
                // Closing the recharge window is reported through the login result path as code 3
                // with PAY_CANCEL.
                ChannelSdkManager.getInstance().onChannelLogined(3, "PAY_CANCEL", null);
            }

            @Override
            public void exit_app() {

                // sActivity is always set here, because this callback is registered in
                // initActivity after the assignment; finishing it is followed by ending the whole
                // process.
                sActivity.finish();
                System.exit(0);
            }

            @Override
            public void show_sdk_webview() {

            }

            @Override
            public void relogin() {
                // When the SDK asks for a new login, the account change flow is started again
                // through the SDK.
                BstSDKManager.getInstance().SdkChangeAccount();
            }

            @Override
            public void js_create_order_success_callback(String s) {

            }

            @Override
            public void show_sdk_webview_width(int i) {

            }

            @Override
            public void sdk_init_fail() {
                Log.i("GCallback", "初始化失败");
                // Failure leaves the flag false, so each later login reports failure code 2
                // without opening the SDK login.
                isInitsuccess = false;

            }

            @Override
            public void show_float_view(String s) {

            }
        });

    }

    @Override
    public void splashAction(Context context) {

    }

    @Override
    public void login(Context context) {

        Log.d(TAG,"onInitResult"+ isInitsuccess);
        // Example: if login runs before sdk_init_success has been delivered, the flag is still
        // false and the framework gets code 2 at once; nothing retries.
        if (isInitsuccess) {
            BstSDKManager.getInstance().SdkShowLogin();
        } else {
            ChannelSdkManager.getInstance().onChannelLogined(2, "login Failure", null);
        }
    }

    @Override
    public void verifyRealName(RealNameCallBack callback) {

    }

    @Override
    public void logout() {
        // Only asks the SDK to log out; uid keeps its old value after this call.
        BstSDKManager.getInstance().SdkLogout();
    }

    /**
     * The listener is never called; leaving the app is driven only by the SDK's exit_app callback.
     */
    @Override
    public void onExit(ExitListener callback) {
    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void accountSwitch(Context context) {

    }

    /**
     * Each key read here must be present: with a standard map a missing key makes get return null
     * and toString throw before anything is uploaded. The level value fills both gameRoleGrade and
     * level, and only level is sent.
     */
    @Override
    public void uploadRole(Map data) {
        gameRoleId = data.get("role_id").toString();
        gameRoleName = data.get("role_name").toString();
        gameRoleGrade = data.get("level").toString();
        roleServiceID = data.get("server_id").toString();
        roleServiceName = data.get("server_name").toString();
        // type picks the event: create, upgrade and start each send one upload; any other value
        // stores the fields and sends nothing.
        String type = data.get("type").toString();
        GameRoleData roleData;
        level = data.get("level").toString();

        Log.e("uploadRole", "gameRoleId" + gameRoleId);
        Log.e("uploadRole", "gameRoleName" + gameRoleName);
        Log.e("uploadRole", "gameRoleGrade" + gameRoleGrade);
        Log.e("uploadRole", "roleServiceID" + roleServiceID);
        Log.e("uploadRole", "roleServiceName" + roleServiceName);
        // The three branches fill the same fixed values and differ only in the event name.
        if (type.equals("create")) {
            roleData = new GameRoleData();
            roleData.setServerId(roleServiceID);//设置区服ID
            roleData.setServerName(roleServiceName);//设置区服名称
            roleData.setRoleId(gameRoleId);//设置当前登录角色Id
            roleData.setRoleName(gameRoleName);//设置当前登录角色名
            roleData.setRoleLevel(level);//设置当前登录角色等级
            roleData.setRoleBalance("1");//设置当前登录角色游戏币余额
            roleData.setPartyRoleId("1008");//设置当前游戏派对 ID
            roleData.setRolePower("1");//设置当前角色战力值.
            roleData.setVipLevel("1");//设置当前角色VIP等级
            roleData.setRoleGender("男");//设置当前角色性别
            roleData.setPartyName("1");//设置当前角色所属帮派
            roleData.setProfessionId("1");//设置当前角色职业 ID
            roleData.setProfession("1");//设置当前角色职业
            roleData.setFriendList("[]");//设置当前角色好友列表
            roleData.setEventName("创角");//设置本次数据上传的游戏事件类型：例如："选择服务器", "进入游戏", "创建角色", "升级",  "交易"
            try {
                BstSDKManager.getInstance().SdkUploadGameRoleInfo(roleData);
            } catch (UnsupportedEncodingException e) {
                // The encoding error is rethrown unchecked, so it reaches the caller of
                // uploadRole, unlike in pay where errors are only printed.
                throw new RuntimeException(e);
            }

        }
        if (type.equals("upgrade")) {
            roleData = new GameRoleData();
            roleData.setServerId(roleServiceID);//设置区服ID
            roleData.setServerName(roleServiceName);//设置区服名称
            roleData.setRoleId(gameRoleId);//设置当前登录角色Id
            roleData.setRoleName(gameRoleName);//设置当前登录角色名
            roleData.setRoleLevel(level);//设置当前登录角色等级
            roleData.setRoleBalance("1");//设置当前登录角色游戏币余额
            roleData.setPartyRoleId("1008");//设置当前游戏派对 ID
            roleData.setRolePower("1");//设置当前角色战力值.
            roleData.setVipLevel("1");//设置当前角色VIP等级
            roleData.setRoleGender("男");//设置当前角色性别
            roleData.setPartyName("1");//设置当前角色所属帮派
            roleData.setProfessionId("1");//设置当前角色职业 ID
            roleData.setProfession("1");//设置当前角色职业
            roleData.setFriendList("[]");//设置当前角色好友列表
            roleData.setEventName("升级");//设置本次数据上传的游戏事件类型：例如："选择服务器", "进入游戏", "创建角色", "升级",  "交易"
            try {
                BstSDKManager.getInstance().SdkUploadGameRoleInfo(roleData);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }

        }
        if (type.equals("start")) {
            roleData = new GameRoleData();
            roleData.setServerId(roleServiceID);//设置区服ID
            roleData.setServerName(roleServiceName);//设置区服名称
            roleData.setRoleId(gameRoleId);//设置当前登录角色Id
            roleData.setRoleName(gameRoleName);//设置当前登录角色名
            roleData.setRoleLevel(level);//设置当前登录角色等级
            roleData.setRoleBalance("1");//设置当前登录角色游戏币余额
            roleData.setPartyRoleId("1008");//设置当前游戏派对 ID
            roleData.setRolePower("1");//设置当前角色战力值.
            roleData.setVipLevel("1");//设置当前角色VIP等级
            roleData.setRoleGender("男");//设置当前角色性别
            roleData.setPartyName("1");//设置当前角色所属帮派
            roleData.setProfessionId("1");//设置当前角色职业 ID
            roleData.setProfession("1");//设置当前角色职业
            roleData.setFriendList("[]");//设置当前角色好友列表
            roleData.setEventName("开始");//设置本次数据上传的游戏事件类型：例如："选择服务器", "进入游戏", "创建角色", "升级",  "交易"
            try {
                BstSDKManager.getInstance().SdkUploadGameRoleInfo(roleData);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        // Returns null rather than a map, so callers must not dereference the result.
        return null;
    }

    @Override
    public HashMap<String, Object> getLoginExt() {
        // If the config lookup throws JSONException, the map is returned empty, without the
        // version entry.
        HashMap<String,Object> ext = new HashMap<>();
        try {
            ext.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ext;
    }

    @Override
    public HashMap<String, Object> getPayResult() {
        return null;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        // Same content as getLoginExt: one channel_sdk_version entry, or an empty map when the
        // lookup throws.
        HashMap<String, Object> ext = new HashMap<>();
        try {
            ext.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ext;
    }

    @Override
    public boolean isLogined() {
        // Always false, whatever uid holds.
        return false;
    }

    @Override
    public void loginDataCallback(JSONObject jsonObject) {

    }

    @Override
    public JSONObject getLoginData() {
        // Before any login uid is null, and org.json's put with a null value removes the key, so
        // the result is an empty object.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            Log.e("opposdkmem_id", "uid" + uid);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            // null is returned only when put throws JSONException.
            return null;
        }
    }

    @Override
    public JSONObject getPayData() {
        JSONObject json = new JSONObject();
        try {
            // The same uid is sent under pt_uid here, not under uid as in getLoginData.
            json.put("pt_uid", uid);
            Log.e("opposdkmem_id11", "uid" + uid);
            Log.e("opposdkmem_id11", "111");
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void pay(JSONObject jsonObject) throws JSONException {
        // The broad catch means a missing key, a JSONException from get, or a non-numeric amount,
        // a NumberFormatException, is printed and the method returns normally, so the caller gets
        // no error and no payment window opens.
        try {
            String roleId = jsonObject.get("role_id").toString();
            String roleName = jsonObject.get("role_name").toString();
            String productId = jsonObject.get("product_id").toString();
            String productName = jsonObject.get("product_name").toString();
            String amount = jsonObject.get("amount").toString();
            String serverId = jsonObject.get("server_id").toString();
            String serverName = jsonObject.get("server_name").toString();
            String extend = jsonObject.get("extend").toString();
            String order = jsonObject.get("order").toString();
            String sign = jsonObject.get("sign").toString();
            // sign and timestamp are passed to the SDK unchanged; nothing here checks or computes
            // them.
            String timestamp = jsonObject.get("timestamp").toString();


            // The payment role is built only from the order JSON with fixed values; the level is
            // always 1 and the role from uploadRole is not used.
            GameRoleData role = new GameRoleData();
            role.setServerId(serverId);//设置区服ID
            role.setServerName(serverName);//设置区服名称
            role.setRoleId(roleId);//设置当前登录角色Id
            role.setRoleName(roleName);//设置当前登录角色名
            role.setRoleLevel("1");//设置当前登录角色等级
            role.setRoleBalance("1");//设置当前登录角色游戏币余额
            role.setPartyRoleId("1");//设置当前游戏派对 ID
            role.setRolePower("1");//设置当前角色战力值.
            role.setVipLevel("1");//设置当前角色VIP等级
            role.setRoleGender("男");//设置当前角色性别
            role.setPartyName("1");//设置当前角色所属帮派
            role.setProfessionId("1");//设置当前角色职业 ID
            role.setProfession("法师");//设置当前角色职业
            role.setFriendList("[]");//设置当前角色好友列表
            role.setEventName("充值");//设置本次数据上传的游戏事件类型：例如："选择服务器", "进入游戏", "创建角色", "升级",  "交易"

            OrderInfo orderinfo = new OrderInfo();
            orderinfo.setCpOrderID(order);//设置 CP 商户自己内部的订单号
            // The amount string is parsed as a double, for example "6" becomes 6.0, for a count of
            // one product.
            orderinfo.setAmount(Double.parseDouble(amount));//设置当前订单的金额
            orderinfo.setCount(1);//设置购买物品的数量
            orderinfo.setGoodsID(productId);//设置购买的物品 ID
            orderinfo.setGoodsName(productName);//设置购买的物品名称
            // The product name fills both the goods name and the goods description.
            orderinfo.setGoodsDesc(productName);//设置购买的物品描述
            orderinfo.setExtrasParams(extend);

            // Opens the SDK recharge window; no result is returned here, and of the recharge
            // callbacks only a closed window reports back, as code 3.
            BstSDKManager.getInstance().SdkShowRecharge(role, orderinfo, timestamp, sign);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void passPayInfo(Map data) {

    }
}
