package com.dalreren.perftest;

import android.content.Context;

/**
 * Completes the record of an exception the app reports itself: its stack and the process's state.
 * The Java-crash and ANR processors build on it.
 */
public class CustomJavaCrashProcessor implements CrashProcessor {
    protected final Context context;
    protected final StackInfoCollector stackInfoCollector;
    protected final ProcessInfoCollector processInfoCollector;

    public CustomJavaCrashProcessor(Context context, StackInfoCollector stackInfoCollector, ProcessInfoCollector processInfoCollector) {
        this.context = context;
        this.stackInfoCollector = stackInfoCollector;
        this.processInfoCollector = processInfoCollector;
    }

    @Override
    public CrashInfo process(CrashInfo crashInfo) {
        crashInfo.stackTrace = stackInfoCollector.stackOf(crashInfo.throwable);
        crashInfo.processInfo.putAll(processInfoCollector.collect());
        return crashInfo;
    }
}
