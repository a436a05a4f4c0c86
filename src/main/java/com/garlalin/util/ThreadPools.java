package com.garlalin.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {

    /**
     * Threads are named after name; delayed tasks still pending at shutdown are dropped.
     */
    public static ScheduledExecutorService newScheduledExecutorService(int corePoolSize, String name) {
        AtomicInteger count = new AtomicInteger();
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(corePoolSize,
                r -> new Thread(r, name + "-" + count.incrementAndGet()));
        executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        return executor;
    }

}
