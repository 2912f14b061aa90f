/*
 * A holder-class singleton in front of one static cached thread pool. Each submit overload passes
 * the task straight to it and returns its Future.
 */
package com.garrora.app.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolManager {

    /**
     * Idle threads are reused, new ones are created when none is free, and idle ones end after
     * sixty seconds.
     */
    private static ExecutorService mExecutors = Executors.newCachedThreadPool();

    private static class Singleton {
        private final static ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance() {
        return Singleton.INSTANCE;
    }

    public <T> Future<T> submit(Callable<T> task) {
        return mExecutors.submit(task);
    }

    /**
     * The returned Future yields result once the Runnable finishes.
     */
    public <T> Future<T> submit(Runnable task, T result) {
        return mExecutors.submit(task, result);
    }

    public Future<?> submit(Runnable task) {
        return mExecutors.submit(task);
    }
}
