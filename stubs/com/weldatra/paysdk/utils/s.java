// Stand-in for the weldatra pay SDK, which can't be had here: sign-in with a guest account it
// creates and keeps, billing that answers unpaid unless a test sets it paid, floating view as state.
package com.weldatra.paysdk.utils;

import android.content.Context;

public class s {

    public static void a(String key, String value, Context context) {
        context.getSharedPreferences("weldatra", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
