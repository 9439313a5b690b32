/*
 * Returns the one shared io scheduler, created once when the class loads.
 */
package com.dorvivia.game.rxlite.scheduler;

public final class Schedulers {
    private static final Scheduler IO = new IoScheduler(0);

    public static Scheduler io() {
        return IO;
    }
}
