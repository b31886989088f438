package com.dalreren.perftest;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls methods by name through reflection: on(class name) names a class, call(method, args) calls
 * its static method (or, on a call's result, that object's method) with the arguments, get() gives
 * the result. A class or method that is not there throws IllegalStateException.
 */
public final class ReflectHelper {
    private final Class<?> type;
    private final Object target;

    private ReflectHelper(Class<?> type, Object target) {
        this.type = type;
        this.target = target;
    }

    public static ReflectHelper on(String className) {
        try {
            return new ReflectHelper(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public ReflectHelper call(String name, Object... args) {
        Method method = find(name, args);
        try {
            method.setAccessible(true);
            Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target, args);
            return new ReflectHelper(result == null ? Object.class : result.getClass(), result);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) target;
    }

    private Method find(String name, Object[] args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                    return method;
                }
            }
        }
        throw new IllegalStateException("no method " + name + " in " + type.getName());
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            if (args[i] == null) {
                if (params[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
