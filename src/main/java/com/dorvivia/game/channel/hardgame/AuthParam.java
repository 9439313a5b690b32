/*
 * Typed view over an SDKParam for a logged-in channel account. with copies another param's entries
 * into a new instance, the fluent setters write fixed keys, and the getters read them back as
 * strings.
 */
package com.dorvivia.game.channel.hardgame;

import android.text.TextUtils;

import com.dorvivia.game.Constants;
import com.dorvivia.game.core.param.SDKParam;

/**
 * 渠道登录后的账号信息
 */
public class AuthParam extends SDKParam {

    /**
     * Copies the entries at call time, so later puts on param are not seen here. A null param
     * gives an empty AuthParam.
     */
    public static AuthParam with(SDKParam param) {
        AuthParam authParam = new AuthParam();
        authParam.putAll(param);
        return authParam;
    }

    public AuthParam setOpenId(String openId) {
        put("openId", openId);
        return this;
    }

    public AuthParam setUserName(String userName) {
        put("userName", userName);
        return this;
    }

    public AuthParam setPassword(String password) {
        put("password", password);
        return this;
    }

    public AuthParam setUserId(String userId) {
        put("userId", userId);
        return this;
    }

    public AuthParam setUserType(String userType) {
        put("userType", userType);
        return this;
    }

    /**
     * Stored under "token", the same key UserParam.setUserToken uses, so both builders fill the
     * same map entry.
     */
    public AuthParam setUserToken(String token) {
        put("token", token);
        return this;
    }

    public String getOpenId() {
        return getString("openId");
    }

    public String getUserName() {
        return getString("userName");
    }

    public String getPassword() {
        return getString("password");
    }

    public String getUserId() {
        return getString("userId");
    }

    public String getUserType() {
        return getString("userType");
    }

    public String getUserToken() {
        return getString("token");
    }

    /**
     * An absent or empty channelName falls back to the channel name configured in Constants. For
     * example, "" returns the configured name, while "abc" returns "abc".
     */
    public String getChannelName() {
        String name = getString("channelName");
        return TextUtils.isEmpty(name) ? Constants.Channel.getName() : name;
    }
}
