package com.dalreren.perftest;

/**
 * Completes a crash record of one crash kind.
 */
public interface CrashProcessor {
    CrashInfo process(CrashInfo crashInfo);
}
