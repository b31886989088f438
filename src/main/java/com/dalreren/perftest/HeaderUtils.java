/*
 * A class with only a private constructor, so it cannot be instantiated.
 */
package com.dalreren.perftest;

public final class HeaderUtils {

    private HeaderUtils() {
    }
}
