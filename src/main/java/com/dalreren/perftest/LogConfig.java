package com.dalreren.perftest;

/**
 * File limits of the xlog appender: the size of one log file in megabytes and, when the folder is
 * watched, how many files it keeps. The default sets no limit.
 */
public class LogConfig {
    private final boolean sizeLimitEnabled;
    private final long maxFileSizeMb;
    private final boolean watchEnabled;
    private final long maxFileCount;

    public LogConfig() {
        this(false, 0, false, 0);
    }

    public LogConfig(boolean sizeLimitEnabled, long maxFileSizeMb, boolean watchEnabled, long maxFileCount) {
        this.sizeLimitEnabled = sizeLimitEnabled;
        this.maxFileSizeMb = maxFileSizeMb;
        this.watchEnabled = watchEnabled;
        this.maxFileCount = maxFileCount;
    }

    public boolean isSizeLimitEnabled() {
        return sizeLimitEnabled;
    }

    public long getMaxFileSizeMb() {
        return maxFileSizeMb;
    }

    public boolean isWatchEnabled() {
        return watchEnabled;
    }

    public long getMaxFileCount() {
        return maxFileCount;
    }
}
