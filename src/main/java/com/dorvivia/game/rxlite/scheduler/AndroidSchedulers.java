/*
 * Main-thread scheduler: through UiThreadCompat, work runs inline when already on the main looper
 * and is posted to it otherwise.
 */
package com.dorvivia.game.rxlite.scheduler;

import com.dorvivia.game.compat.UiThreadCompat;

public final class AndroidSchedulers {
    private static final Scheduler MAIN = new Scheduler() {
        @Override
        public void schedule(Runnable runnable) {
            UiThreadCompat.runNow(runnable);
        }
    };

    public static Scheduler mainThread() {
        return MAIN;
    }
}
