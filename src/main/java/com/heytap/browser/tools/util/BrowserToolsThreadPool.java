package com.heytap.browser.tools.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The browser tools' background thread for id and preference work, one task after another. */
public final class BrowserToolsThreadPool {

    private static final BrowserToolsThreadPool INSTANCE = new BrowserToolsThreadPool();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "BrowserToolsThreadPool");
        thread.setDaemon(true);
        return thread;
    });

    private BrowserToolsThreadPool() {
    }

    public static BrowserToolsThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
