package com.dalreren.perftest;

import android.content.Context;

/**
 * Completes a Java crash's record: its stack, every thread's stack, the process's state.
 */
public class JavaCrashProcessor implements CrashProcessor {
    private final Context context;
    private final StackInfoCollector stackInfoCollector;
    private final ProcessInfoCollector processInfoCollector;

    public JavaCrashProcessor(Context context, StackInfoCollector stackInfoCollector, ProcessInfoCollector processInfoCollector) {
        this.context = context;
        this.stackInfoCollector = stackInfoCollector;
        this.processInfoCollector = processInfoCollector;
    }

    @Override
    public CrashInfo process(CrashInfo crashInfo) {
        crashInfo.stackTrace = stackInfoCollector.stackOf(crashInfo.throwable);
        crashInfo.allThreadStacks = stackInfoCollector.allThreadStacks();
        crashInfo.processInfo.putAll(processInfoCollector.collect());
        return crashInfo;
    }
}
