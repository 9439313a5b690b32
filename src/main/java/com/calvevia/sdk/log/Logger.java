package com.calvevia.sdk.log;

import android.util.Log;

/**
 * 仅在调试模式下输出日志
 */
public class Logger {
    private static final String TAG = "Talvalio_channel_sdk";
    private static final Logger sLogger = new Logger();
    private static boolean sDebug;

    public static Logger debug() {
        return sLogger;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public void i(String msg) {
        if (sDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
