// Stand-in for the QuickSDK framework (com.quicksdk), which can't be had here: as the host it hands
// each call to the yutang channel adapters (com.quicksdk.apiadapter.yutang).
package com.quicksdk.entity;

public class GameRoleInfo {
    private String mServerID;
    private String mServerName;
    private String mGameRoleName;
    private String mGameRoleID;
    private String mGameBalance;
    private String mVipLevel;
    private String mPartyName;
    private String mRoleCreateTime;
    private String mPartyId;
    private String mGameRoleGender;
    private String mGameRolePower;
    private String mPartyRoleId;
    private String mPartyRoleName;
    private String mProfession;
    private String mProfessionId;
    private String mFriendlist;
    private String mGameRoleLevel;

    public String getServerID() {
        return mServerID;
    }

    public void setServerID(String value) {
        mServerID = value;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String value) {
        mServerName = value;
    }

    public String getGameRoleName() {
        return mGameRoleName;
    }

    public void setGameRoleName(String value) {
        mGameRoleName = value;
    }

    public String getGameRoleID() {
        return mGameRoleID;
    }

    public void setGameRoleID(String value) {
        mGameRoleID = value;
    }

    public String getGameBalance() {
        return mGameBalance;
    }

    public void setGameBalance(String value) {
        mGameBalance = value;
    }

    public String getVipLevel() {
        return mVipLevel;
    }

    public void setVipLevel(String value) {
        mVipLevel = value;
    }

    public String getPartyName() {
        return mPartyName;
    }

    public void setPartyName(String value) {
        mPartyName = value;
    }

    public String getRoleCreateTime() {
        return mRoleCreateTime;
    }

    public void setRoleCreateTime(String value) {
        mRoleCreateTime = value;
    }

    public String getPartyId() {
        return mPartyId;
    }

    public void setPartyId(String value) {
        mPartyId = value;
    }

    public String getGameRoleGender() {
        return mGameRoleGender;
    }

    public void setGameRoleGender(String value) {
        mGameRoleGender = value;
    }

    public String getGameRolePower() {
        return mGameRolePower;
    }

    public void setGameRolePower(String value) {
        mGameRolePower = value;
    }

    public String getPartyRoleId() {
        return mPartyRoleId;
    }

    public void setPartyRoleId(String value) {
        mPartyRoleId = value;
    }

    public String getPartyRoleName() {
        return mPartyRoleName;
    }

    public void setPartyRoleName(String value) {
        mPartyRoleName = value;
    }

    public String getProfession() {
        return mProfession;
    }

    public void setProfession(String value) {
        mProfession = value;
    }

    public String getProfessionId() {
        return mProfessionId;
    }

    public void setProfessionId(String value) {
        mProfessionId = value;
    }

    public String getFriendlist() {
        return mFriendlist;
    }

    public void setFriendlist(String value) {
        mFriendlist = value;
    }

    public String getGameRoleLevel() {
        return mGameRoleLevel;
    }

    public void setGameUserLevel(String value) {
        mGameRoleLevel = value;
    }
}
