package com.dalreren.perftest;

/**
 * Holds methods relating to the Power Of Two
 *
 */
public final class PowerOfTwoUtils {

    private PowerOfTwoUtils() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * This function takes a given integer value and determines whether it is a power of two.
     * @param a an integer value to be tested
     * @return A boolean: <code>true</code> if a is a power of two, <code>false</code> otherwise.
     */
    public static boolean isPowerOfTwo(int a) {
        // Clears the lowest set bit, so only one set bit leaves zero: 8 & 7 == 0, 6 & 5 == 4. Zero
        // also passes, as does Integer.MIN_VALUE.
        return (a & (a - 1)) == 0;
    }

    /**
     * Gets the next power of two for a given integer.
     *
     * This method takes an integer and calculates the smallest power of two greater than or equal
     * to the given integer value.
     *
     * @param value An integer value for which the next power of two is determined.
     * @return The smallest power of two greater than or equal to the input value.
     */
    public static int nextPowerOfTwo(int value) {
        // For 5: 4 has 29 leading zeros, so 1 << 3 = 8. For 1 and 0 the shift is 0 or 32, and Java
        // masks 32 to 0, giving 1.
        return 1 << ( 32 - Integer.numberOfLeadingZeros( value - 1 ) );
    }
}
