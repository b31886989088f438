/*
 * Rebuilds an exception from the class name and message in ExceptionInfo and wraps it, so callers
 * can rethrow the cause as its own type.
 */
package com.heytap.epona;

import com.dalreren.perftest.LogUtil;

final class ParcelableException extends RuntimeException {
    private static final String TAG = "ParcelableException";

    public static ParcelableException create(ExceptionInfo exceptionInfo) {
        String name = exceptionInfo.getName();
        String message = exceptionInfo.getMessage();
        try {
            Class<?> clazz = Class.forName(name);
            if (Throwable.class.isAssignableFrom(clazz)) {
                // Needs a public one-String constructor; an unknown class or a missing constructor
                // is logged and falls back to the RuntimeException below.
                return new ParcelableException((Throwable) clazz.getConstructor(String.class).newInstance(message));
            }
        } catch (ReflectiveOperationException e) {
            LogUtil.e(TAG, e.toString());
        }
        return new ParcelableException(new RuntimeException(name + ": " + message));
    }

    private ParcelableException(Throwable th) {
        super(th);
    }

    @SuppressWarnings("unchecked")
    public <T extends Throwable> void maybeRethrow(Class<T> cls) throws T {
        Throwable cause = getCause();
        if (cls.isAssignableFrom(cause.getClass())) {
            throw (T) cause;
        }
    }
}
