// Stand-in for the weldatra pay SDK, which can't be had here: sign-in with a guest account it
// creates and keeps, billing that answers unpaid unless a test sets it paid, floating view as state.
package com.weldatra.paysdk.f.c;

import android.os.Handler;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.a.g;

/**
 * Floating settings request: 112 with the settings once the SDK has its game id, else 113 with
 * the error.
 */
public class l {

    public void a(Handler handler) {
        String gameId = MCApiFactory.getMCApi().getGameId();
        if (gameId == null || gameId.isEmpty()) {
            handler.obtainMessage(113, "floating settings: no game id").sendToTarget();
        } else {
            handler.obtainMessage(112, new g(1, "floating_" + gameId + ".png")).sendToTarget();
        }
    }
}
