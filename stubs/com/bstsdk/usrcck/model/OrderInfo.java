// Stand-in for the Bst SDK (com.bstsdk.usrcck), which can't be had here: answers through the GCallback,
// signs in a guest account it creates and keeps, recharge unpaid unless a test sets it paid.
package com.bstsdk.usrcck.model;

public class OrderInfo {
    private String mCpOrderID;
    private double mAmount;
    private int mCount;
    private String mGoodsID;
    private String mGoodsName;
    private String mGoodsDesc;
    private String mExtrasParams;

    public String getCpOrderID() {
        return mCpOrderID;
    }

    public void setCpOrderID(String value) {
        mCpOrderID = value;
    }

    public double getAmount() {
        return mAmount;
    }

    public void setAmount(double value) {
        mAmount = value;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int value) {
        mCount = value;
    }

    public String getGoodsID() {
        return mGoodsID;
    }

    public void setGoodsID(String value) {
        mGoodsID = value;
    }

    public String getGoodsName() {
        return mGoodsName;
    }

    public void setGoodsName(String value) {
        mGoodsName = value;
    }

    public String getGoodsDesc() {
        return mGoodsDesc;
    }

    public void setGoodsDesc(String value) {
        mGoodsDesc = value;
    }

    public String getExtrasParams() {
        return mExtrasParams;
    }

    public void setExtrasParams(String value) {
        mExtrasParams = value;
    }
}
