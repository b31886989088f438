package com.ixtavio.cmn.an.tp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ad framework's thread pools: io work (disk, network), computation, delayed tasks, and the
 * business tasks run one after another.
 */
public final class ThreadPoolTool {

    private static final ExecutorService IO = Executors.newCachedThreadPool(factory("ad-io"));
    private static final ExecutorService COMPUTATION = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), factory("ad-computation"));
    private static final ScheduledExecutorService SCHEDULE = Executors.newScheduledThreadPool(1, factory("ad-schedule"));
    private static final ExecutorService BIZ = Executors.newSingleThreadExecutor(factory("ad-biz"));

    private ThreadPoolTool() {
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    public static ExecutorService io() {
        return IO;
    }

    public static ExecutorService computation() {
        return COMPUTATION;
    }

    public static ScheduledExecutorService schedule() {
        return SCHEDULE;
    }

    public static void executeIOTask(Runnable task) {
        IO.execute(task);
    }

    public static void executeNetTask(Runnable task) {
        IO.execute(task);
    }

    public static void executeBizTask(Runnable task) {
        BIZ.execute(task);
    }
}
