/*
 * A thread pool that logs a failure after each task finishes, whether the exception escaped the
 * task or was caught inside a Future.
 */
package com.dalreren.perftest;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoggingThreadPoolExecutor extends ThreadPoolExecutor {

    private static final String TAG = "DefaultThreadPoolExecutor";

    public LoggingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        Throwable throwable = t;
        // A task given to `submit` runs inside a Future that catches its exception, so t is null
        // here. The failure has to be read back through `get`, which has already completed by this
        // point.
        if (throwable == null && r instanceof Future<?>) {
            try {
                ((Future<?>) r).get();
            } catch (CancellationException ce) {
                throwable = ce;
            } catch (ExecutionException ee) {
                // Logs the task's own exception rather than the `ExecutionException` that wraps
                // it.
                throwable = ee.getCause();
            } catch (InterruptedException ie) {
                // restore the interrupt flag
                Thread.currentThread().interrupt();
            }
        }
        // Cancelled tasks are logged too; an interrupted `get` leaves throwable null and nothing
        // is logged.
        if (throwable != null) {
            Logger3.error(TAG, "Running thread appeared exception! Thread [%s], because [%s]", Thread.currentThread().getName(), throwable.getMessage());
        }
    }
}
