package com.dalreren.perftest;

/**
 * Helpers for ValueWrapper results.
 */
public final class ValueWrappers {

    private ValueWrappers() {
    }

    /** The value inside wrapper, taken out of any further wrappers it holds. */
    public static Object unwrap(ValueWrapper wrapper) {
        Object value = wrapper.getValue();
        while (value instanceof ValueWrapper) {
            value = ((ValueWrapper) value).getValue();
        }
        return value;
    }
}
