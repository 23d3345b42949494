package com.ixtaro.lib.toolslib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background pool for short jobs.
 */
public class MyThreadPool {

    private static ExecutorService pool;

    public static synchronized ExecutorService get() {
        if (pool == null || pool.isShutdown()) {
            pool = Executors.newCachedThreadPool();
        }
        return pool;
    }
}
