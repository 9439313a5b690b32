/*
 * Accepts a Runnable and decides which thread it runs on.
 */
package com.dorvivia.game.rxlite.scheduler;

public interface Scheduler {
    void schedule(Runnable runnable);
}
