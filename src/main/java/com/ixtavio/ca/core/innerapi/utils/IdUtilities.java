package com.ixtavio.ca.core.innerapi.utils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids of the ad core: ad uids unique within the process, and ids unique anywhere.
 */
public final class IdUtilities {
    private static final AtomicLong AD_UID_COUNTER = new AtomicLong();
    private static volatile String sAdUidPrefix;

    private IdUtilities() {
    }

    /**
     * Fixes the prefix that tells this process's ad uids from those of earlier runs.
     */
    public static synchronized void init() {
        if (sAdUidPrefix == null) {
            sAdUidPrefix = Long.toString(System.currentTimeMillis(), 36);
        }
    }

    public static String generateAdUId() {
        if (sAdUidPrefix == null) {
            init();
        }
        return sAdUidPrefix + "_" + AD_UID_COUNTER.incrementAndGet();
    }

    public static String generateUniqueId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
