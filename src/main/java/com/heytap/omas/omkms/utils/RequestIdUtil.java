package com.heytap.omas.omkms.utils;

import java.util.UUID;

/** Fresh request ids and nonces: random UUID text without dashes. */
public final class RequestIdUtil {
    private RequestIdUtil() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
