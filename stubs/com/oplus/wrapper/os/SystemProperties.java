// Stand-in for the vendor's system-property wrapper (com.oplus.wrapper.os.SystemProperties), which
// no registry serves; only the calls the app makes. It reads and writes the platform's system
// properties (android.os.SystemProperties, reached by reflection as the vendor wrapper does
// internally); where they can't be reached, a read gives the default and a write does nothing.
package com.oplus.wrapper.os;

import java.lang.reflect.Method;

public final class SystemProperties {
    private SystemProperties() {
    }

    private static Object call(String name, Class<?>[] types, Object... args) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod(name, types);
            return method.invoke(null, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        Object value = call("get", new Class<?>[]{String.class, String.class}, key, def);
        return value instanceof String ? (String) value : def;
    }

    public static boolean getBoolean(String key, boolean def) {
        Object value = call("getBoolean", new Class<?>[]{String.class, boolean.class}, key, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public static void set(String key, String value) {
        call("set", new Class<?>[]{String.class, String.class}, key, value);
    }
}
