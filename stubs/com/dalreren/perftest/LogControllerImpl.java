// Stand-in for the log SDK's writer (LogControllerImpl, flattened into the app's package), which no
// registry serves: a writer thread appends each record as a line to a file in the app's files
// directory (log/<prefix>log.txt), started over when it passes the configured size.
package com.dalreren.perftest;

import android.content.Context;

import com.oplus.log.core.f;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogControllerImpl implements LogController {
    private volatile LogConfig config = new LogConfig();
    private volatile StorageConfig storage;
    private volatile f.b listener;
    private ExecutorService writer;

    @Override
    public synchronized void start() {
        if (writer == null) {
            writer = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public void write(String tag, String msg, byte level, int pid) {
        final String line = System.currentTimeMillis() + " " + pid + " " + level + " " + tag + ": " + msg + "\n";
        ExecutorService executor;
        synchronized (this) {
            start();
            executor = writer;
        }
        executor.execute(() -> append(line));
    }

    private void append(String line) {
        File file = logFile();
        if (file == null) {
            report("write", -1);
            return;
        }
        long limit = maxFileSize();
        if (limit > 0 && file.length() + line.length() > limit) {
            file.delete();
        }
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(line);
            report("write", 0);
        } catch (IOException e) {
            report("write", -1);
        }
    }

    private long maxFileSize() {
        if (config.isSizeLimitEnabled()) {
            return config.getMaxFileSizeMb() * 1024 * 1024;
        }
        return storage != null ? storage.maxFileSize : 0;
    }

    private File logFile() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "log");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String prefix = storage != null && storage.prefix != null ? storage.prefix : "";
        return new File(dir, prefix + "log.txt");
    }

    private void report(String cmd, int code) {
        f.b l = listener;
        if (l != null) {
            l.a(cmd, code);
        }
    }

    @Override
    public void setConfig(LogConfig appender) {
        config = appender != null ? appender : new LogConfig();
    }

    @Override
    public void setEncryptor(StorageConfig encryptor) {
        storage = encryptor;
    }

    @Override
    public void setListener(f.b listener) {
        this.listener = listener;
    }

    @Override
    public void flush() {
        ExecutorService executor;
        synchronized (this) {
            executor = writer;
        }
        if (executor != null) {
            try {
                executor.submit(() -> { }).get();
            } catch (Exception e) {
                report("flush", -1);
            }
        }
    }

    @Override
    public synchronized void stop() {
        if (writer != null) {
            writer.shutdown();
            writer = null;
        }
    }
}
