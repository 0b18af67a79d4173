/*
 * Lazily built singleton around one single-thread executor, so tasks run one at a time, in the
 * order they were submitted, on a daemon thread named ThreadPool-N.
 */
package com.melbezo.pos.utils.printer.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共享线程池：串行任务依次在后台线程执行；停止后下次获取时重建
 */
public class ThreadPool {
    private static ThreadPool instance;
    private final ExecutorService serialExecutor;

    private ThreadPool() {
        serialExecutor = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder("ThreadPool"));
    }

    public static synchronized ThreadPool getInstantiation() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    /**
     * After stopThreadPool, an old reference rejects new tasks with RejectedExecutionException;
     * callers must fetch the instance again.
     */
    public void addSerialTask(Runnable task) {
        serialExecutor.execute(task);
    }

    /**
     * Queued tasks still finish, but no new ones are accepted, so the singleton is dropped and the
     * next getInstantiation builds a fresh pool.
     */
    public void stopThreadPool() {
        serialExecutor.shutdown();
        // Takes the same lock as the static synchronized getter. The identity check stops a stale
        // pool from clearing a newer one.
        synchronized (ThreadPool.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
