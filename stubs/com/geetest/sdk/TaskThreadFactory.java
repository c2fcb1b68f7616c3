// Stand-in for the Geetest captcha SDK's TaskThreadFactory: numbered background threads for TaskExecutor.
package com.geetest.sdk;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "gt3-task-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
