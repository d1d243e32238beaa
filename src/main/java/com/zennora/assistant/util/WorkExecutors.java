/*
 * Holds two process-wide executors: a thread pool built once when the class loads, and a
 * single-thread scheduled executor built on first request. Nothing here shuts either one down, so
 * both last for the life of the process.
 */
package com.zennora.assistant.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkExecutors {

    private static volatile ExecutorService executors;
    private static volatile ScheduledExecutorService singleThreadScheduledExecutor;

    static {
        // Zero core threads, an unbounded maximum and a SynchronousQueue mean each task goes
        // straight to an idle thread or to a new one, never into a queue. Threads idle for 60 s
        // are discarded.
        executors = new ThreadPoolExecutor(
                0,  // min 0
                Integer.MAX_VALUE, // max
                60L, // keep-alive time
                TimeUnit.SECONDS, // keep-alive unit
                new SynchronousQueue<Runnable>(),
                new ThreadFactory() { //Customized thread factory
                    @Override
                    public Thread newThread(Runnable target) {
                        Thread thread = new Thread(target, "wifi");
                        // Non-daemon threads keep the JVM alive while tasks are still running.
                        thread.setDaemon(false);
                        return thread;
                    }
                });

    }

    private WorkExecutors() {
    }

    public static ExecutorService getExecutors() {
        return executors;
    }

    public static ScheduledExecutorService getSingleScheduledExecutor() {
        // Double-checked locking. The field is volatile so that a thread skipping the lock still
        // sees a fully built executor, and the second null check stops two racing callers from
        // creating two executors.
        if (singleThreadScheduledExecutor == null) {
            synchronized (WorkExecutors.class) {
                if (singleThreadScheduledExecutor == null) {
                    singleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
                }
            }
        }
        return singleThreadScheduledExecutor;
    }
}
