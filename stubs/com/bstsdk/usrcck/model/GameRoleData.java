// Stand-in for the Bst SDK (com.bstsdk.usrcck), which can't be had here: answers through the GCallback,
// signs in a guest account it creates and keeps, recharge unpaid unless a test sets it paid.
package com.bstsdk.usrcck.model;

public class GameRoleData {
    private String mServerId;
    private String mServerName;
    private String mRoleId;
    private String mRoleName;
    private String mRoleLevel;
    private String mRoleBalance;
    private String mPartyRoleId;
    private String mRolePower;
    private String mVipLevel;
    private String mRoleGender;
    private String mPartyName;
    private String mProfessionId;
    private String mProfession;
    private String mFriendList;
    private String mEventName;

    public String getServerId() {
        return mServerId;
    }

    public void setServerId(String value) {
        mServerId = value;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String value) {
        mServerName = value;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public void setRoleId(String value) {
        mRoleId = value;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public void setRoleName(String value) {
        mRoleName = value;
    }

    public String getRoleLevel() {
        return mRoleLevel;
    }

    public void setRoleLevel(String value) {
        mRoleLevel = value;
    }

    public String getRoleBalance() {
        return mRoleBalance;
    }

    public void setRoleBalance(String value) {
        mRoleBalance = value;
    }

    public String getPartyRoleId() {
        return mPartyRoleId;
    }

    public void setPartyRoleId(String value) {
        mPartyRoleId = value;
    }

    public String getRolePower() {
        return mRolePower;
    }

    public void setRolePower(String value) {
        mRolePower = value;
    }

    public String getVipLevel() {
        return mVipLevel;
    }

    public void setVipLevel(String value) {
        mVipLevel = value;
    }

    public String getRoleGender() {
        return mRoleGender;
    }

    public void setRoleGender(String value) {
        mRoleGender = value;
    }

    public String getPartyName() {
        return mPartyName;
    }

    public void setPartyName(String value) {
        mPartyName = value;
    }

    public String getProfessionId() {
        return mProfessionId;
    }

    public void setProfessionId(String value) {
        mProfessionId = value;
    }

    public String getProfession() {
        return mProfession;
    }

    public void setProfession(String value) {
        mProfession = value;
    }

    public String getFriendList() {
        return mFriendList;
    }

    public void setFriendList(String value) {
        mFriendList = value;
    }

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String value) {
        mEventName = value;
    }
}
