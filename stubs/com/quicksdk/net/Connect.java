// Stand-in for the QuickSDK framework (com.quicksdk), which can't be had here: as the host it hands
// each call to the yutang channel adapters (com.quicksdk.apiadapter.yutang).
package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * Checks a channel login before the game hears of it: a user needs a uid and a token.
 */
public class Connect {
    private static final Connect INSTANCE = new Connect();

    public static Connect getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (notifier == null) {
            return;
        }
        if (valid(userInfo)) {
            notifier.onSuccess(userInfo);
        } else {
            notifier.onFailed("-1", "invalid channel user");
        }
    }

    public void login(Activity activity, UserInfo userInfo, SwitchAccountNotifier notifier) {
        if (notifier == null) {
            return;
        }
        if (valid(userInfo)) {
            notifier.onSuccess(userInfo);
        } else {
            notifier.onFailed("-1", "invalid channel user");
        }
    }

    private static boolean valid(UserInfo userInfo) {
        return userInfo != null && userInfo.getUID() != null && !userInfo.getUID().isEmpty()
                && userInfo.getToken() != null && !userInfo.getToken().isEmpty();
    }
}
