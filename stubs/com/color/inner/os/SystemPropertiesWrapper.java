package com.color.inner.os;

import com.oplus.wrapper.os.SystemProperties;

/**
 * Stand-in for the phone maker's system-framework wrapper over system properties (present only on
 * its own ROM): hands on to the vendor SystemProperties stand-in, which writes the platform's
 * property where it can be reached.
 */
public class SystemPropertiesWrapper {
    private SystemPropertiesWrapper() {}

    public static void set(String key, String value) {
        SystemProperties.set(key, value);
    }
}
