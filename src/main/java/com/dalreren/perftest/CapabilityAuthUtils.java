/*
 * Non-instantiable holder; the private constructor prevents creating any instance.
 */
package com.dalreren.perftest;

public final class CapabilityAuthUtils {

    private CapabilityAuthUtils() {

    }
}
