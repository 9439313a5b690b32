// Stand-in for the QuickSDK framework (com.quicksdk), which can't be had here: as the host it hands
// each call to the yutang channel adapters (com.quicksdk.apiadapter.yutang).
package com.quicksdk;

import com.quicksdk.apiadapter.yutang.SdkAdapter;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * Holds the game's notifiers, which the adapters call with each result.
 */
public class QuickSDK {
    private static final QuickSDK INSTANCE = new QuickSDK();

    private InitNotifier mInitNotifier;
    private LoginNotifier mLoginNotifier;
    private LogoutNotifier mLogoutNotifier;
    private PayNotifier mPayNotifier;
    private ExitNotifier mExitNotifier;
    private SwitchAccountNotifier mSwitchAccountNotifier;

    public static QuickSDK getInstance() {
        return INSTANCE;
    }

    public boolean isShowExitDialog() {
        return SdkAdapter.getInstance().isShowExitDialog();
    }

    public QuickSDK setInitNotifier(InitNotifier notifier) {
        mInitNotifier = notifier;
        return this;
    }

    public InitNotifier getInitNotifier() {
        return mInitNotifier;
    }

    public QuickSDK setLoginNotifier(LoginNotifier notifier) {
        mLoginNotifier = notifier;
        return this;
    }

    public LoginNotifier getLoginNotifier() {
        return mLoginNotifier;
    }

    public QuickSDK setLogoutNotifier(LogoutNotifier notifier) {
        mLogoutNotifier = notifier;
        return this;
    }

    public LogoutNotifier getLogoutNotifier() {
        return mLogoutNotifier;
    }

    public QuickSDK setPayNotifier(PayNotifier notifier) {
        mPayNotifier = notifier;
        return this;
    }

    public PayNotifier getPayNotifier() {
        return mPayNotifier;
    }

    public QuickSDK setExitNotifier(ExitNotifier notifier) {
        mExitNotifier = notifier;
        return this;
    }

    public ExitNotifier getExitNotifier() {
        return mExitNotifier;
    }

    public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        mSwitchAccountNotifier = notifier;
        return this;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return mSwitchAccountNotifier;
    }
}
