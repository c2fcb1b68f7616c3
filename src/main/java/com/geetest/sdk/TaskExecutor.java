/*
 * Keeps one lazily built, process-wide thread pool and submits tasks to it; getInstance creates it
 * on first call, and execute skips null tasks and prints rather than throws any rejection.
 */
package com.geetest.sdk;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    public static volatile TaskExecutor instance = null;

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps core threads to 2..4: 8 CPUs give min(7,4)=4, 2 CPUs give max(2,1)=2.
     */
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    public static final int maxPoolSize = cpuCount * 2 + 1;

    public static final ThreadFactory threadFactory = new TaskThreadFactory();

    public ThreadPoolExecutor threadPool;
    /**
     * Holds up to 128 queued tasks; extra threads start only when it is full, and a full queue
     * with maxPoolSize busy threads means rejection.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);

    public TaskExecutor() {
        threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 30L, TimeUnit.SECONDS, workQueue, threadFactory);
        threadPool.allowCoreThreadTimeOut(true);
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            try {
                threadPool.execute(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
