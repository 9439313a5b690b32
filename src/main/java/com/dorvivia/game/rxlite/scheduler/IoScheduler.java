/*
 * Runs each scheduled Runnable on a thread pool sized by the constructor argument. Zero or a
 * negative value gives an unbounded cached pool, one gives a single worker, and for example 4
 * gives a fixed pool of four threads.
 */
package com.dorvivia.game.rxlite.scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class IoScheduler implements Scheduler {

    private final Executor executor;

    public IoScheduler(int nThreads) {
        if (nThreads <= 0) {
            executor = Executors.newCachedThreadPool();
        } else if (nThreads == 1) {
            executor = Executors.newSingleThreadExecutor();
        } else {
            executor = Executors.newFixedThreadPool(nThreads);
        }
    }

    @Override
    public void schedule(Runnable runnable) {
        executor.execute(runnable);
    }

}
