// Stand-in for the QuickSDK framework (com.quicksdk), which can't be had here: as the host it hands
// each call to the yutang channel adapters (com.quicksdk.apiadapter.yutang).
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {
    String callFunction(Activity activity, int functionCode);

    boolean isFunctionSupported(int functionCode);

    void callFunctionWithParams(Activity activity, int functionCode, Object... args);

    void callFunctionWithParamsCallBack(Activity activity, int functionCode, BaseCallBack callBack, Object... args);
}
