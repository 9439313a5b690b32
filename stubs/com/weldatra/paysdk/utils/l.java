// Stand-in for the weldatra pay SDK, which can't be had here: sign-in with a guest account it
// creates and keeps, billing that answers unpaid unless a test sets it paid, floating view as state.
package com.weldatra.paysdk.utils;

import android.util.Log;

public class l {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
