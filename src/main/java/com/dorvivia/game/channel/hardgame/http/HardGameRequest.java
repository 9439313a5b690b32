/*
 * Request map signed with the config value channel.key. Every backend request built here therefore
 * carries the device headers and a timestamped signature made from that value.
 */
package com.dorvivia.game.channel.hardgame.http;

import com.dorvivia.game.Constants;
import com.dorvivia.game.request.RequestMap;

/**
 * 用配置 channel.key 签名的请求
 */
public class HardGameRequest extends RequestMap {

    private HardGameRequest(String sign) {
        super(sign);
    }

    public static HardGameRequest createHardGame() {
        return new HardGameRequest(Constants.getConfig().get("", "channel", "key"));
    }
}
