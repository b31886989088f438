/*
 * Holds no members; the private constructor prevents any instance.
 */
package com.dalreren.perftest;

public final class Utils {
    private Utils() {
    }
}
