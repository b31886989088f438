package com.dalreren.perftest;

import android.content.Context;

/**
 * Completes a Java crash's record: its stack, every thread's stack, the process's state.
 */
public class JavaCrashProcessor extends CustomJavaCrashProcessor {
    public JavaCrashProcessor(Context context, StackInfoCollector stackInfoCollector, ProcessInfoCollector processInfoCollector) {
        super(context, stackInfoCollector, processInfoCollector);
    }

    @Override
    public CrashInfo process(CrashInfo crashInfo) {
        super.process(crashInfo);
        crashInfo.allThreadStacks = stackInfoCollector.allThreadStacks();
        return crashInfo;
    }
}
