// Stand-in for the Bst SDK (com.bstsdk.usrcck), which can't be had here: answers through the GCallback,
// signs in a guest account it creates and keeps, recharge unpaid unless a test sets it paid.
package com.bstsdk.usrcck;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bstsdk.usrcck.model.GameRoleData;
import com.bstsdk.usrcck.model.OrderInfo;
import com.bstsdk.usrcck.units.GCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Every call it is asked is printed and kept in history().
 */
public class BstSDKManager {
    private static final BstSDKManager INSTANCE = new BstSDKManager();
    private static boolean sPaid;

    private final List<String> mHistory = Collections.synchronizedList(new ArrayList<String>());
    private Activity mActivity;
    private GCallback mCallback;
    private String mUid;

    public static BstSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Recharge answers unpaid until a test's own call sets it paid.
     */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public List<String> history() {
        synchronized (mHistory) {
            return new ArrayList<>(mHistory);
        }
    }

    private void record(String text) {
        mHistory.add(text);
        System.out.println("[bst] " + text);
    }

    public void init(Activity activity, GCallback callback) {
        mActivity = activity;
        mCallback = callback;
        record("init");
        callback.sdk_init_success();
    }

    /**
     * Signs in the guest account kept on this device, created on first use.
     */
    public void SdkShowLogin() {
        SharedPreferences preferences = mActivity.getSharedPreferences("bst_guest", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = "bst" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            preferences.edit().putString("uid", uid).apply();
        }
        mUid = uid;
        record("login " + uid);
        mCallback.sdk_login_success(uid);
    }

    public void SdkLogout() {
        record("logout " + mUid);
        mUid = null;
        mCallback.sdk_logout();
    }

    public void SdkChangeAccount() {
        SdkLogout();
        SdkShowLogin();
    }

    public void SdkUploadGameRoleInfo(GameRoleData role) throws UnsupportedEncodingException {
        record("role " + role.getEventName() + " " + "server_id=" + encode(role.getServerId()) + "&server_name="
                + encode(role.getServerName()) + "&role_id=" + encode(role.getRoleId()) + "&role_name="
                + encode(role.getRoleName()) + "&level=" + encode(role.getRoleLevel()));
    }

    public void SdkShowRecharge(GameRoleData role, OrderInfo order, String timestamp, String sign) {
        record("recharge " + order.getCpOrderID() + " amount=" + order.getAmount() + " sign=" + sign + " timestamp="
                + timestamp + " -> " + (sPaid ? "paid" : "unpaid"));
        if (sPaid) {
            mCallback.sdk_recharge_success(order.getCpOrderID());
        } else {
            mCallback.close_sdk_rechargewindow();
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
