/*
 * Contract for writing tagged records with a level and flags, plus start, stop, flush and listener
 * hooks.
 */
package com.dalreren.perftest;

import com.oplus.log.core.f;

public interface LogSink {
    void start();

    void writeRecord(String tag, String message, byte level, int flags);

    void stop();

    void flush();

    void setListener(f.b listener);
}
