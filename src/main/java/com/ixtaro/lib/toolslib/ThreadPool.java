package com.ixtaro.lib.toolslib;

import java.util.concurrent.ExecutorService;

/**
 * The same shared pool as MyThreadPool.
 */
public class ThreadPool {

    public static ExecutorService get() {
        return MyThreadPool.get();
    }
}
