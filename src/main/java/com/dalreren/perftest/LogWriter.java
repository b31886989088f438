/*
 * Forwards log records and lifecycle calls to a LogControllerImpl made in the constructor. Each
 * forwarding method checks delegate for null first, and flush does nothing here. Objects built
 * with a StorageConfig are separate instances; only the private LogConfig path goes through the
 * shared instance.
 */
package com.dalreren.perftest;

import com.oplus.log.core.f;

public class LogWriter implements LogSink{


    private LogController delegate;

    private static volatile LogWriter instance;

    private LogWriter(LogConfig config) {
        delegate = new LogControllerImpl();
        delegate.setConfig(config);
    }

    @Deprecated
    private static LogWriter getInstance(LogConfig config) {
        if (instance == null) {
            synchronized (LogWriter.class) {
                if (instance == null) {
                    instance = new LogWriter(config);
                }
            }
        }
        return instance;
    }

    public LogWriter(StorageConfig config) {
        delegate = new LogControllerImpl();
        // This path sets an encryptor from the config but never calls setConfig, unlike the
        // private constructor.
        delegate.setEncryptor(config);
    }

    @Override
    public final void writeRecord(String header, String content, byte level, int actionLevel) {
        if (delegate != null) {
            delegate.write(header, content, level, actionLevel);
        }
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void setListener(f.b listener) {
        if (delegate != null) {
            delegate.setListener(listener);
        }
    }

    @Override
    public final void start() {
        if (delegate != null) {
            delegate.start();
        }
    }

    @Override
    public final void stop() {
        if (delegate != null) {
            delegate.stop();
        }
    }


}
