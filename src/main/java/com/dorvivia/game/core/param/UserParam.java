/*
 * Sets user parameters under the keys user_id and token, returning itself for chaining.
 */
package com.dorvivia.game.core.param;

public class UserParam extends SDKParam {

    public UserParam setUserId(String userId) {
        put("user_id", userId);
        return this;
    }

    public UserParam setUserToken(String token) {
        put("token", token);
        return this;
    }
}
