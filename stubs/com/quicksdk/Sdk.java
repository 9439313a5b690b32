// Stand-in for the QuickSDK framework (com.quicksdk), which can't be had here: as the host it hands
// each call to the yutang channel adapters (com.quicksdk.apiadapter.yutang).
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.yutang.ActivityAdapter;
import com.quicksdk.apiadapter.yutang.SdkAdapter;
import com.quicksdk.utility.AppConfig;

/**
 * Init and exit go to the SdkAdapter; the Activity callbacks are only logged, as this channel has
 * no Activity adapter work.
 */
public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        AppConfig.getInstance().load(activity);
        Log.d(ActivityAdapter.TAG, "init " + productCode);
        SdkAdapter.getInstance().init(activity);
    }

    public void exit(Activity activity) {
        SdkAdapter.getInstance().exit(activity);
    }

    public void onCreate(Activity activity) {
        Log.d(ActivityAdapter.TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(ActivityAdapter.TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.d(ActivityAdapter.TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.d(ActivityAdapter.TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(ActivityAdapter.TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(ActivityAdapter.TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(ActivityAdapter.TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(ActivityAdapter.TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(ActivityAdapter.TAG, "onActivityResult " + requestCode);
    }
}
