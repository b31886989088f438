package com.oplus.utils.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the phone maker's reflection-mirror helper (com.oplus.utils.reflect), which no
 * registry serves: a mirror class declares static RefMethod fields named after methods of a real
 * class, and load fills each with that method (a field whose method the real class lacks stays null).
 */
public class RefClass {
    private RefClass() {}

    public static Class<?> load(Class<?> mirror, Class<?> target) {
        for (Field field : mirror.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != RefMethod.class) {
                continue;
            }
            RefMethod<?> method = RefMethod.find(target, field.getName());
            if (method == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(null, method);
            } catch (IllegalAccessException e) {
                // a final field keeps its value
            }
        }
        return mirror;
    }
}
