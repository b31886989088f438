package com.dalreren.perftest;

/**
 * The int a fraction of the way from start to end (as the framework's IntEvaluator).
 */
public class IntRangeEvaluator {
    public static int evaluate(float fraction, int start, int end) {
        return (int) (start + fraction * (end - start));
    }
}
