/*
 * Base backend reply. success compares the code field with 0, passing -1 as the fallback. message
 * reads msg with an empty fallback.
 */
package com.dorvivia.game.channel.hardgame.json;

import com.dorvivia.game.jackson.Jackson;

/**
 * 后台应答 {"code":0,"msg":"..","data":{..}}
 */
public class HJRole extends Jackson {

    public boolean success() {
        return get(-1, "code") == 0;
    }

    public String message() {
        return get("", "msg");
    }
}
