package com.dalreren.perftest;

/**
 * Arithmetic on the numbers an expression yields (JSON numbers and number literals).
 */
public final class NumberOperations {

    private NumberOperations() {
    }

    /**
     * Whole numbers add up to a Long; if either side has a fraction (or is not a whole-number
     * type) the sum is a Double.
     */
    public static Number add(Number a, Number b) {
        if (isWhole(a) && isWhole(b)) {
            return a.longValue() + b.longValue();
        }
        return a.doubleValue() + b.doubleValue();
    }

    private static boolean isWhole(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }
}
