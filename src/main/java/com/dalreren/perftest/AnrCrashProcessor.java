package com.dalreren.perftest;

import android.content.Context;

/**
 * Completes an ANR's record: the main thread's stack, every thread's stack, the process's state.
 */
public class AnrCrashProcessor extends CustomJavaCrashProcessor {
    public AnrCrashProcessor(Context context, StackInfoCollector stackInfoCollector, ProcessInfoCollector processInfoCollector) {
        super(context, stackInfoCollector, processInfoCollector);
    }

    @Override
    public CrashInfo process(CrashInfo crashInfo) {
        crashInfo.stackTrace = stackInfoCollector.mainThreadStack();
        crashInfo.allThreadStacks = stackInfoCollector.allThreadStacks();
        crashInfo.processInfo.putAll(processInfoCollector.collect());
        return crashInfo;
    }
}
