/*
 * Thread helpers: a shared background pool created on first use, a factory for single-thread
 * executors, and routing of a Runnable onto or off the main thread depending on whether the caller
 * is on the main Looper.
 */
package com.dalreren.perftest;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils2 {

    private static final Object lock = new Object();

    private static Handler mainHandler;
    private static Looper mainLooper;
    private static volatile ThreadPoolExecutor threadPool;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = CORE_POOL_SIZE;
    private static final long KEEP_ALIVE_SECONDS = 30L;

    public static ExecutorService getIoExecutor() {
        // Double-checked locking. The volatile read lets callers skip the lock once the pool
        // exists, and the second read inside the lock stops two first callers from each creating a
        // pool.
        ThreadPoolExecutor pool = threadPool;
        if (pool == null) {
            synchronized (lock) {
                pool = threadPool;
                if (pool == null) {
                    // Core and max are both CPU_COUNT + 1, e.g. 9 threads on 8 cores. The
                    // unbounded queue holds extra tasks, and the core timeout lets idle threads
                    // exit after 30 seconds.
                    pool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("external_download_client"));
                    pool.allowCoreThreadTimeOut(true);
                    threadPool = pool;
                }
            }
        }
        return pool;
    }

    /**
     * Creates and returns a ThreadPoolExecutor which operates a single thread with the specified name.
     */
    public static ThreadPoolExecutor newSingleThreadExecutor(String threadName, boolean allowCoreThreadTimeout) {
        // Each call returns a new executor that the caller owns and must shut down. The 30 second
        // keep-alive applies only when allowCoreThreadTimeout is true.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1 /*num of thread*/,
                30L /*timeout*/, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>() /*queue*/,
                new NamedThreadFactory(threadName) /*name of thread*/);
        executor.allowCoreThreadTimeOut(allowCoreThreadTimeout);
        return executor;
    }

    public static void runOffMain(Runnable runnable) {
        if (runnable != null) {
            // From the main thread, the work goes to the pool. From any other thread, it runs
            // inline and synchronously on the caller. A null runnable is ignored.
            if (getMainLooper() == Looper.myLooper()) {
                getIoExecutor().execute(runnable);
            } else {
                runnable.run();
            }
        }
    }

    public static void executeOnIo(Runnable runnable) {
        if (runnable != null) {
            getIoExecutor().execute(runnable);
        }
    }

    public static void runOnMain(@NonNull Runnable runnable) {
        // Runs inline when already on the main thread, so the runnable finishes before this
        // returns. Otherwise it is posted and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    private static boolean isMainThread() {
        return getMainLooper() == Looper.myLooper();
    }

    private static Looper getMainLooper() {
        // Cached on first use. Looper.getMainLooper returns the same looper every time.
        if (mainLooper == null) {
            mainLooper = Looper.getMainLooper();
        }
        return mainLooper;
    }

    private static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(getMainLooper());
        }
        return mainHandler;
    }
}
