/*
 * Holds a log file's path, name and size; hasData needs logFile set or a positive byteCount.
 */
package com.dalreren.perftest;

import com.oplus.log.core.g;

public final class LogFileInfo {
    public g logFile;
    public String filePath;
    public String fileName;
    public long byteCount;

    public final boolean hasData() {
        return logFile != null || byteCount > 0;
    }
}
