/*
 * Single-method callback that maps a Param value to a Result.
 */
package com.dalreren.perftest;

public interface ResultCallback5<Param, Result> {
    public Result onResult(Param result);
}
