/*
 * Invokes a reflected Method on a copy of a caller-supplied argument array, optionally overriding
 * the array's last element.
 */
package com.dalreren.perftest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils2 {

    // args[0] is the argument array; a second value, if given, replaces its last element
    public static Object invokeMethod(Object target, Method method, Object... args) throws InvocationTargetException, IllegalAccessException {
        Object result = null;
        // With no varargs, or with an empty argument array, the method is not invoked and null is
        // returned.
        if (args.length > 0) {
            Object[] methodArgs = (Object[]) args[0];
            if (methodArgs.length > 0) {
                // Copying leaves the caller's array untouched when args[1] overrides the last
                // slot. For example, [a, b] with override c invokes the method with [a, c].
                Object[] newArgs = new Object[methodArgs.length];
                for (int i = 0; i < methodArgs.length; i++) {
                    newArgs[i] = methodArgs[i];
                }
                if (args.length > 1) {
                    newArgs[methodArgs.length - 1] = args[1];
                }
                result = method.invoke(target, newArgs);
            }
        }
        return result;
    }
}
