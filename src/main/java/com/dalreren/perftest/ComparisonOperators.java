/*
 * Evaluates a dynamically typed less-than between a boxed left value and a Number, and returns a
 * boxed Boolean. lessThan sorts the left operand by type: Integer, Short and Byte widen to int,
 * Long, Float and Double go to their own helpers, and a String is parsed as a float. Each helper
 * then branches on the right operand's boxed class and compares under Java's binary numeric
 * promotion. Types outside these lists on either side raise UnsupportedOperationException.
 */
package com.dalreren.perftest;

public class ComparisonOperators {




    /**
     * Every branch compares in double, so a Long of 2^53 + 1 is rounded to 2^53 first, and a num
     * of 2^53 is then not less than it.
     */
    private static Object lessThanDouble(double num, Number bigDecimal) {
        if (bigDecimal instanceof Integer) {
            return num < bigDecimal.intValue() ? true : false;
        } else if (bigDecimal instanceof Short) {
            return num < bigDecimal.shortValue() ? true : false;
        } else if (bigDecimal instanceof Byte) {
            return num < bigDecimal.byteValue() ? true : false;
        } else if (bigDecimal instanceof Long) {
            return num < bigDecimal.longValue() ? true : false;
        } else if (bigDecimal instanceof Float) {
            return num < bigDecimal.floatValue() ? true : false;
        } else if (bigDecimal instanceof Double) {
            return num < bigDecimal.doubleValue() ? true : false;
        } else {
            // Any other Number, such as BigDecimal or AtomicInteger, lands here; a null right
            // operand also ends up here, and getClass() then throws NullPointerException.
            throw new UnsupportedOperationException(bigDecimal.getClass().getName() + "This type of addition operation is not supported");
        }
    }

    /**
     * A Double right operand widens num to double, so float 0.1f is not less than double 0.1,
     * because 0.1f widens to about 0.10000000149.
     */
    private static Object lessThanFloat(float num, Number bigDecimal) {
        if (bigDecimal instanceof Integer) {
            return num < bigDecimal.intValue() ? true : false;
        } else if (bigDecimal instanceof Short) {
            return num < bigDecimal.shortValue() ? true : false;
        } else if (bigDecimal instanceof Byte) {
            return num < bigDecimal.byteValue() ? true : false;
        } else if (bigDecimal instanceof Long) {
            return num < bigDecimal.longValue() ? true : false;
        } else if (bigDecimal instanceof Float) {
            return num < bigDecimal.floatValue() ? true : false;
        } else if (bigDecimal instanceof Double) {
            return num < bigDecimal.doubleValue() ? true : false;
        } else {
            throw new UnsupportedOperationException(bigDecimal.getClass().getName() + "This type of addition operation is not supported");
        }
    }

    /**
     * Int against Float compares in float: num 16777217 rounds to 16777216f, so it is not less
     * than a Float of 16777216.
     */
    private static Object lessThanInt(int num, Number bigDecimal) {
        if (bigDecimal instanceof Integer) {
            return num < bigDecimal.intValue() ? true : false;
        } else if (bigDecimal instanceof Short) {
            return num < bigDecimal.shortValue() ? true : false;
        } else if (bigDecimal instanceof Byte) {
            return num < bigDecimal.byteValue() ? true : false;
        } else if (bigDecimal instanceof Long) {
            return num < bigDecimal.longValue() ? true : false;
        } else if (bigDecimal instanceof Float) {
            return num < bigDecimal.floatValue() ? true : false;
        } else if (bigDecimal instanceof Double) {
            return num < bigDecimal.doubleValue() ? true : false;
        } else {
            throw new UnsupportedOperationException(bigDecimal.getClass().getName() + "This type of addition operation is not supported");
        }
    }

    /**
     * Long against Float also compares in float, so longs beyond 2^24 may round before the
     * comparison.
     */
    private static Object lessThanLong(long num, Number bigDecimal) {
        if (bigDecimal instanceof Integer) {
            return num < bigDecimal.intValue() ? true : false;
        } else if (bigDecimal instanceof Short) {
            return num < bigDecimal.shortValue() ? true : false;
        } else if (bigDecimal instanceof Byte) {
            return num < bigDecimal.byteValue() ? true : false;
        } else if (bigDecimal instanceof Long) {
            return num < bigDecimal.longValue() ? true : false;
        } else if (bigDecimal instanceof Float) {
            return num < bigDecimal.floatValue() ? true : false;
        } else if (bigDecimal instanceof Double) {
            return num < bigDecimal.doubleValue() ? true : false;
        } else {
            throw new UnsupportedOperationException(bigDecimal.getClass().getName() + "This type of addition operation is not supported");
        }
    }

    public static Object lessThan(Object o, Number bigDecimal) {
        // Short and Byte share the int path because widening to int keeps their values exactly.
        if (o instanceof Integer || o instanceof Short || o instanceof Byte) {
            return lessThanInt(((Number) o).intValue(), bigDecimal);
        } else if (o instanceof Long) {
            return lessThanLong((Long) o, bigDecimal);
        } else if (o instanceof Float) {
            return lessThanFloat((Float) o, bigDecimal);
        } else if (o instanceof Double) {
            return lessThanDouble((Double) o, bigDecimal);
        } else if (o instanceof String) {
            try {
                float num = Float.parseFloat((String) o);
                return lessThanFloat(num, bigDecimal);
            } catch (NumberFormatException e) {
                // An unparsable string is reported with the same exception type as an unsupported
                // class.
                throw new UnsupportedOperationException(o.getClass().getName() + "This type of addition operation is not supported");
            }
        } else {
            // A null left operand also ends here, where getClass() throws NullPointerException.
            throw new UnsupportedOperationException(o.getClass().getName() + "This type of addition operation is not supported");
        }
    }
}
