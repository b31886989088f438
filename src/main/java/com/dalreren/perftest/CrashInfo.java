package com.dalreren.perftest;

import java.util.HashMap;
import java.util.Map;

/**
 * One crash record on its way to the report: what happened, and what the crash processors add
 * (the stack, all threads' stacks, the process's state).
 */
public class CrashInfo {
    /** The crash; null for an ANR. */
    public Throwable throwable;
    /** The thread it happened on. */
    public Thread thread;
    public String stackTrace;
    public String allThreadStacks;
    public final Map<String, String> processInfo = new HashMap<>();

    public CrashInfo(Throwable throwable, Thread thread) {
        this.throwable = throwable;
        this.thread = thread;
    }
}
