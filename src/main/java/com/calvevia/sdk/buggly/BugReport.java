package com.calvevia.sdk.buggly;

import android.app.Activity;
import android.util.Log;

/**
 * 崩溃记录：记下未捕获异常后交给原来的处理器
 */
public class BugReport implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler mPrevious;

    private BugReport(Thread.UncaughtExceptionHandler previous) {
        mPrevious = previous;
    }

    public static void register(Activity activity) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof BugReport)) {
            Thread.setDefaultUncaughtExceptionHandler(new BugReport(current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("BugReport", "crash in " + thread.getName(), throwable);
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, throwable);
        }
    }
}
