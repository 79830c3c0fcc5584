package com.transsion.core.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stub: replacement of the transsion core library's task pool, over a cached thread pool.
 */
public class TranssionPoolManager {
    private static final TranssionPoolManager INSTANCE = new TranssionPoolManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TranssionPoolManager getInstance() {
        return INSTANCE;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
