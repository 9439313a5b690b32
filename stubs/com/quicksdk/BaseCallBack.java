// Stand-in for the QuickSDK framework (com.quicksdk), which can't be had here: as the host it hands
// each call to the yutang channel adapters (com.quicksdk.apiadapter.yutang).
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
