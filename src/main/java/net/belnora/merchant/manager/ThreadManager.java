/*
 * Keeps one process-wide fixed thread pool, created lazily on the first getInstance call, and runs
 * submitted tasks on it. Tasks beyond the pool size wait in its queue.
 */
package net.belnora.merchant.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程管理：全局一个线程池，后台任务交给 execute 运行。
 */
public class ThreadManager {

    private static ThreadManager instance;

    private final ExecutorService mExecutor;

    private ThreadManager() {
        // Uses at least two threads, and otherwise one per processor, e.g. 8 on an eight-core
        // device.
        mExecutor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    }

    /**
     * It is synchronized, so two threads calling at once cannot each build a pool.
     */
    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    /**
     * 在线程池中执行任务
     */
    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
