package com.heytap.browser.tools.util;

import java.lang.reflect.Method;

/**
 * Reads and writes system properties through android.os.SystemProperties, which apps reach only by
 * reflection. A property that cannot be read gives the default.
 */
public class SystemPropertiesReflect {

    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String defValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defValue);
        } catch (Exception | LinkageError e) {
            return defValue;
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("getBoolean", String.class, boolean.class);
            return (Boolean) get.invoke(null, key, defValue);
        } catch (Exception | LinkageError e) {
            return defValue;
        }
    }

    public static void set(String key, String value) {
        try {
            Method set = Class.forName("android.os.SystemProperties").getMethod("set", String.class, String.class);
            set.invoke(null, key, value);
        } catch (Exception | LinkageError e) {
            // only system apps may write properties
        }
    }
}
