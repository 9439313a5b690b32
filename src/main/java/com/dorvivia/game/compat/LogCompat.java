/*
 * Logs an error under Constants.TAG. String.valueOf turns a null message into the text "null".
 */
package com.dorvivia.game.compat;

import android.util.Log;

import com.dorvivia.game.Constants;

public class LogCompat {

    public static void e(String msg) {
        Log.e(Constants.TAG, String.valueOf(msg));
    }
}
