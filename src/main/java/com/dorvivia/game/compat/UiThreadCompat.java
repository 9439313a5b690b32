package com.dorvivia.game.compat;

import android.os.Handler;
import android.os.Looper;

public class UiThreadCompat {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runNow(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }
}
