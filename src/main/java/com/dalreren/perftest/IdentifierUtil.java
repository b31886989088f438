package com.dalreren.perftest;

/**
 * How long a collected identifier stays valid. A status (a key ending in "_STATUS", such as
 * whether the user allows the OUID) follows the user's switch and is kept ten minutes; an id
 * itself is kept a day.
 */
public final class IdentifierUtil {
    private static final long STATUS_VALID_MS = 10 * 60 * 1000L;
    private static final long ID_VALID_MS = 24 * 60 * 60 * 1000L;

    private IdentifierUtil() {
    }

    public static long getValidDuration(String key) {
        return key != null && key.endsWith("_STATUS") ? STATUS_VALID_MS : ID_VALID_MS;
    }
}
