// Stand-in for the QuickSDK framework (com.quicksdk), which can't be had here: as the host it hands
// each call to the yutang channel adapters (com.quicksdk.apiadapter.yutang).
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.yutang.PayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Numbers each order with its own QuickSDK order id before the PayAdapter takes it.
 */
public class Payment {
    private static final Payment INSTANCE = new Payment();
    private int mOrderNumber;

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        mOrderNumber++;
        String quickOrderId = "Q" + System.currentTimeMillis() + "-" + mOrderNumber;
        PayAdapter.getInstance().pay(activity, quickOrderId, orderInfo == null ? null : orderInfo.getCpOrderID(), orderInfo, roleInfo);
    }
}
