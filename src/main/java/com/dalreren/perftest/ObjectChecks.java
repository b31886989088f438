package com.dalreren.perftest;

/**
 * Null and equality checks of the reactive operators.
 */
public final class ObjectChecks {

    private ObjectChecks() {
    }

    /** Returns the value, or throws a NullPointerException with the message if it is null. */
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** True when both are null or the first equals the second. */
    public static boolean areEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
