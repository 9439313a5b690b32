// Stand-in for the QuickSDK framework (com.quicksdk), which can't be had here: as the host it hands
// each call to the yutang channel adapters (com.quicksdk.apiadapter.yutang).
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {

    public static void reportError(Throwable ex, int node) {
        Log.e("ExCollector", "node " + node + ": " + ex);
    }
}
