/*
 * Runs asynchronous route calls on a cached thread pool, allowing at most 64 to run at once.
 * enqueue starts a call straight away or parks it in waitingCalls; finish removes it from
 * runningCalls, then promoteWaitingCalls moves waiting calls into the free slots. Both deques are
 * guarded by the dispatcher's lock.
 */
package com.dalreren.perftest;

import com.heytap.epona.Request;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RouteDispatcher {

    private final int maxRunning = 64;

    /**
     * Built during field initialisation, when executor is still null, so obtainExecutor creates
     * the pool here.
     */
    private ExecutorService executor = obtainExecutor();

    private ArrayDeque<RealCall.AsyncCall> waitingCalls = new ArrayDeque<>();

    private ArrayDeque<RealCall.AsyncCall> runningCalls = new ArrayDeque<>();

    private synchronized ExecutorService obtainExecutor() {

        if (executor == null) {
            // With no core threads and a SynchronousQueue, each task gets an idle or new thread at
            // once, and idle threads end after 60 seconds; the limit of 64 is kept by the deques
            // instead.
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    createThreadFactory("Epona Route", false));
        }

        return executor;
    }

    private static Thread newThread(String name, Boolean daemon, Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(daemon);
        return thread;
    }

    private ThreadFactory createThreadFactory(final String name, final Boolean daemon) {
        return runnable -> newThread(name, daemon, runnable);
    }

    private synchronized void promoteWaitingCalls() {
        if (runningCalls.size() >= maxRunning) {
            // Max capacity.
            return;
        }
        if (waitingCalls.isEmpty()) {
            // No more calls waiting, promote nothing.
            return;
        }

        // Moves calls in arrival order until the running count reaches 64 again.
        for (RealCall.AsyncCall call : waitingCalls) {
            runningCalls.add(call);
            executor.execute(call);
            waitingCalls.remove(call);

            if (runningCalls.size() >= maxRunning) {
                break;
            }
        }
    }

    public void onStart(final RealCall call) {

    }

    public void onEnd(final RealCall call) {

    }

    public synchronized void enqueue(final RealCall.AsyncCall call) {
        if (runningCalls.size() < maxRunning) {
            runningCalls.add(call);
            executor.execute(call);
        } else {
            waitingCalls.add(call);
        }
    }

    public RealCall newCall(final Request request) {
        return RealCall.create(this, request);
    }

    public void finish(final RealCall.AsyncCall call, boolean calledNoCallbacks) {
        synchronized (this) {
            runningCalls.remove(call);
            // When calledNoCallbacks is false, the call is put back into waitingCalls, so the
            // promotion that follows may run it again.
            if (!calledNoCallbacks) {
                waitingCalls.add(call);
            }
        }
        promoteWaitingCalls();
    }

}
