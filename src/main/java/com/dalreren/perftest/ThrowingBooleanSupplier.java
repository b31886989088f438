/*
 * A callback that produces a boolean and, unlike the standard BooleanSupplier, may throw checked
 * exceptions.
 */
package com.dalreren.perftest;

public interface ThrowingBooleanSupplier {
   boolean getAsBoolean() throws Exception;
}
