/*
 * Takes a game order, converts it into the channel SDK's order object, and starts the channel
 * payment through the API object held by SdkAdapter. SdkAdapter.init must therefore have run
 * first; otherwise the call throws and goes to the failure path. pay stores the order ID and order
 * info in the singleton's fields before the channel call. The channel callback's string code then
 * picks paySuccessed or payFailed, and those methods read the stored fields to tell the registered
 * pay notifier. Because the fields are shared, each notification describes the most recent order
 * passed to pay.
 */
package com.quicksdk.apiadapter.yutang;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.weldatra.open.PayCallback;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

/**
 * 支付接口调用适配器类
 */
public class PayAdapter implements IPayAdapter {

    /**
     * Null until pay receives order info; getOrderId, getGoodsDes and the notify methods all read
     * it.
     */
    private OrderInfo orderInfo;
    /**
     * Holds the order number from the latest pay call and is reported by paySuccessed.
     */
    private String orderID;
    private String tag = ActivityAdapter.TAG;

    /**
     * 调起渠道支付
     *
     * @param activity  游戏主Activity
     * @param quickOrderID  QuickSDK的订单号
     * @param cpOrderID 未使用
     * @param orderInfo OrderInfo对象
     * @param roleInfo 游戏角色信息对象
     */
    public void pay(final Activity activity, final String quickOrderID, String cpOrderID, final OrderInfo orderInfo,
                    GameRoleInfo roleInfo) {
        Log.d(tag, "pay");
        // Fails early without touching the stored fields; payFailed(String) treats a null
        // orderInfo as an empty CP order ID.
        if (orderInfo == null) {
            Log.e(tag, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }
        // Stored before the channel call because the callback and getOrderId below read these
        // fields.
        orderID = quickOrderID;
        this.orderInfo = orderInfo;
        try {
            CheckGameRoleInfo.setGameRoleInfo(roleInfo);
            
            com.weldatra.open.OrderInfo channelOrderInfo = new com.weldatra.open.OrderInfo();
            
            channelOrderInfo.setProductName(orderInfo.getGoodsName());
            channelOrderInfo.setProductDesc(orderInfo.getGoodsDesc());
            channelOrderInfo.setAmount(Utiles.dealMoneyToFenWithInteger(orderInfo.getAmount()));
            // Carries getOrderId(): an empty quickOrderID with CP order ID "A1" gives "A1", and
            // otherwise the QuickSDK order ID is sent.
            channelOrderInfo.setExtendInfo(this.getOrderId());
            channelOrderInfo.setRoleName(roleInfo.getGameRoleName());
            channelOrderInfo.setGameServerId(roleInfo.getServerID());
            channelOrderInfo.setServerName(roleInfo.getServerName());
            channelOrderInfo.setRoleId(roleInfo.getGameRoleID());
            
            // ApiFactory is assigned in SdkAdapter.init; the channel reports the outcome later
            // through callback.
            SdkAdapter.getInstance().ApiFactory.pay(activity,channelOrderInfo ,new PayCallback(){

				public void callback(String errorcode) {
		                	 
		                // A null or empty code returns without notifying the game of any result.
		                if (TextUtils.isEmpty(errorcode)) {
		                       	return;
		                }
		                else {
		                    // Codes "0" and "1" both report success; "2" and any other non-empty
		                    // code report failure with different messages.
		                    if ("0".equals(errorcode)) {
		                        PayAdapter.this.paySuccessed();
		                    } else if ("1".equals(errorcode)) {
		                        PayAdapter.this.paySuccessed();
		                    } else if ("2".equals(errorcode)) {
		                        PayAdapter.this.payFailed("支付宝支付未获取到支付结果");
		                    } else {
		                        PayAdapter.this.payFailed("支付失败");
		                    }
		                }
		            }
		           });
            }catch (Exception ex) {
            // Any exception while building or launching the channel order is reported under the
            // PAY node and then passed to the pay notifier as a failure.
            ExCollector.reportError(ex, ExNode.PAY);
            payFailed(ex);
        }

    }

    /**
     * 调起CP自有储值流程，当渠道不支持时抛出错误或空实现
     *
     * @param activity  游戏主Activity
     * @param orderInfo OrderInfo对象
     * @param roleInfo  角色信息对象 GameRoleInfo{@link com.quicksdk.entity.GameRoleInfo}
     */
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {

    }

    public String getGoodsDes() {
        // The count is left out when it is 1: count 3 with name "Gem" gives "3Gem", while count 1
        // gives "Gem".
        return ((orderInfo.getCount() == 1) ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();

    }

    public String getOrderId() {
        return TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID() : orderID;
    }

    public String getCallbackURL() {
        // Joins a fixed base path with the channel type and product code from AppConfig, separated
        // by a slash.
        StringBuilder callbackURL = new StringBuilder();
        callbackURL.append("http://callback.sdk.quicksdk.net/callback/")
                .append(AppConfig.getInstance().getChannelType()).append("/")
                .append(AppConfig.getInstance().getProductCode());
        return callbackURL.toString();
    }

    public String getPayParams() {
    	return null;
     }

    public void paySuccessed() {
        Log.d(tag, "pay success");
        if (null != QuickSDK.getInstance().getPayNotifier()) {
            // Does nothing when no pay notifier is registered; otherwise passes the stored order
            // ID, CP order ID and extras.
            QuickSDK.getInstance().getPayNotifier().onSuccess(orderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    public void payFailed(Throwable ex) {
        Log.e(tag, "pay failed");
        SdkAdapter.printThrowableInfo(ex);
        if (null != QuickSDK.getInstance().getPayNotifier()) {
            // Passes ex.getMessage() unchanged, after printing the full stack trace through
            // SdkAdapter.
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), ex.getMessage(), "");
        }
    }

    public void payFailed(String content) {
        Log.e(tag, "pay failed: " + content);
        if (null != QuickSDK.getInstance().getPayNotifier()) {
            // orderInfo may still be unset when pay() is called without order info
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), (content == null) ? "" : content, "");
        }
    }

    public void payCanceled() {
        Log.d(tag, "pay canceled");
        if (null != QuickSDK.getInstance().getPayNotifier()) {
            // Reports the cancel with only the stored order's CP order ID.
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }
}
