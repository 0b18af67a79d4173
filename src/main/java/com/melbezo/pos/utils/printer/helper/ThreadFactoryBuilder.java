/*
 * Makes daemon threads, so they never keep the process alive on their own. The AtomicInteger gives
 * each new thread a distinct number, even when several threads ask at once.
 */
package com.melbezo.pos.utils.printer.helper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 以 name 命名线程：name-1、name-2 ...
 */
public class ThreadFactoryBuilder implements ThreadFactory {
    private final String name;
    private final AtomicInteger counter = new AtomicInteger();

    public ThreadFactoryBuilder(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet returns 1 on the first call, so numbering starts at 1.
        Thread thread = new Thread(runnable, name + "-" + counter.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
