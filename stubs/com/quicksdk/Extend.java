// Stand-in for the QuickSDK framework (com.quicksdk), which can't be had here: as the host it hands
// each call to the yutang channel adapters (com.quicksdk.apiadapter.yutang).
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.apiadapter.yutang.ActivityAdapter;
import com.quicksdk.apiadapter.yutang.ExtendAdapter;

/**
 * Extension functions go to the ExtendAdapter; no plugins are installed, so callPlugin only logs.
 */
public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public boolean isFunctionSupported(int functionCode) {
        return ExtendAdapter.getInstance().isFunctionSupported(functionCode);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionCode, BaseCallBack callBack, Object... args) {
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, functionCode, callBack, args);
    }

    public void callPlugin(Activity activity, int pluginCode, Object... args) {
        Log.d(ActivityAdapter.TAG, "callPlugin " + pluginCode + " (no plugin installed)");
    }
}
