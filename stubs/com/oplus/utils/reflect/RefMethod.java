package com.oplus.utils.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the phone maker's reflection-mirror helper (com.oplus.utils.reflect), which no
 * registry serves: one method of a real class, found by name, called on a receiver (null for a
 * static method). What the method throws comes back unchecked.
 */
public class RefMethod<T> {
    private final Method method;

    private RefMethod(Method method) {
        this.method = method;
        method.setAccessible(true);
    }

    static RefMethod<?> find(Class<?> target, String name) {
        for (Method method : target.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                return new RefMethod<>(method);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public T call(Object receiver, Object... args) {
        try {
            return (T) method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
