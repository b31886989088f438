package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.sync.download;

import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Holds a caller until its download is done: schedule runs the timeout action after the given
 * seconds and blocks until complete is called (by the download's result or by that timeout).
 */
public class SyncDownloadWaiter {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile ScheduledFuture<?> timeout;

    public void schedule(Runnable onTimeout, long seconds) throws InterruptedException {
        timeout = ThreadPoolTool.schedule().schedule(onTimeout, seconds, TimeUnit.SECONDS);
        // one second over the timeout, in case the timeout action itself cannot run
        done.await(seconds + 1, TimeUnit.SECONDS);
    }

    public void complete() {
        ScheduledFuture<?> pending = timeout;
        if (pending != null) {
            pending.cancel(false);
        }
        done.countDown();
    }
}
