/*
 * Keeps one process-wide set of bit flags in an atomic reference and ORs new bits into it with a
 * bounded compare-and-set loop, so concurrent callers can add flags without locking.
 */
package com.dalreren.perftest;

import java.util.concurrent.atomic.AtomicReference;

/**
 * BitFlag holder
 */
public class BitFlagHolder {
    private static final AtomicReference<Long> flags  =  new AtomicReference<Long>(0L);
    
    public static void addFlags(long flag) {
        // gives up after five failed compare-and-set attempts
        for (int i  =  0; i < 5; i++) {
            Long oldFlag  =  flags.get();
            // The swap succeeds only if no other thread replaced the value since the read above;
            // for example, current 0b0101 plus flag 0b0010 stores 0b0111, and adding bits that are
            // already set stores an equal value.
            if (flags.compareAndSet(oldFlag, oldFlag | flag)) {
                return;
            }
        }
    }
}
