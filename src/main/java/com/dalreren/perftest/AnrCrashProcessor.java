package com.dalreren.perftest;

import android.content.Context;

/**
 * Completes an ANR's record: the main thread's stack, every thread's stack, the process's state.
 */
public class AnrCrashProcessor implements CrashProcessor {
    private final Context context;
    private final StackInfoCollector stackInfoCollector;
    private final ProcessInfoCollector processInfoCollector;

    public AnrCrashProcessor(Context context, StackInfoCollector stackInfoCollector, ProcessInfoCollector processInfoCollector) {
        this.context = context;
        this.stackInfoCollector = stackInfoCollector;
        this.processInfoCollector = processInfoCollector;
    }

    @Override
    public CrashInfo process(CrashInfo crashInfo) {
        crashInfo.stackTrace = stackInfoCollector.mainThreadStack();
        crashInfo.allThreadStacks = stackInfoCollector.allThreadStacks();
        crashInfo.processInfo.putAll(processInfoCollector.collect());
        return crashInfo;
    }
}
