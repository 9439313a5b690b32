/*
 * Login reply that reads the account fields from the nested data object, each with an empty string
 * as fallback. success and message come from HJRole.
 */
package com.dorvivia.game.channel.hardgame.json;

/**
 * 登录应答，data 中为账号信息
 */
public class HJUser extends HJRole {

    public String getOpenId() {
        return get("", "data", "openId");
    }

    public String getUserName() {
        return get("", "data", "userName");
    }

    public String getPassword() {
        return get("", "data", "password");
    }

    public String getUserId() {
        return get("", "data", "userId");
    }

    public String getToken() {
        return get("", "data", "token");
    }
}
