/*
 * Passes a key and value straight to SystemPropertiesWrapper.set, with no checks or error handling
 * of its own.
 */
package com.dalreren.perftest;

import com.color.inner.os.SystemPropertiesWrapper;

public class SystemPropertyUtil {
    public static void set(String key, String value) {
        SystemPropertiesWrapper.set(key, value);
    }
}
