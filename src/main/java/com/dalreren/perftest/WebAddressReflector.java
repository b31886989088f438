package com.dalreren.perftest;

import java.lang.reflect.Method;

/**
 * The framework's hidden android.net.WebAddress reached by reflection (the compat path on systems
 * that neither open it nor have the inner wrapper). A failed call gives null.
 */
public final class WebAddressReflector {
    private static final String CLASS_NAME = "android.net.WebAddress";

    private WebAddressReflector() {
    }

    public static Object create(String address) {
        try {
            return Class.forName(CLASS_NAME).getConstructor(String.class).newInstance(address);
        } catch (Throwable e) {
            AppLogger.log("WebAddressReflector", "create: " + e);
            return null;
        }
    }

    private static Object call(Object target, String name, Class<?>[] types, Object... args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(name, types);
            return method.invoke(target, args);
        } catch (Throwable e) {
            AppLogger.log("WebAddressReflector", name + ": " + e);
            return null;
        }
    }

    public static Object getScheme(Object webAddress) {
        return call(webAddress, "getScheme", new Class<?>[0]);
    }

    public static Object getHost(Object webAddress) {
        return call(webAddress, "getHost", new Class<?>[0]);
    }

    public static Object getPath(Object webAddress) {
        return call(webAddress, "getPath", new Class<?>[0]);
    }

    public static void setPath(Object webAddress, String path) {
        call(webAddress, "setPath", new Class<?>[]{String.class}, path);
    }

    public static Object toStringValue(Object webAddress) {
        return webAddress == null ? null : webAddress.toString();
    }
}
