package com.dalreren.perftest;

/**
 * Linear interpolation between two ends of an animated value.
 */
public class MathUtils {
    public static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    public static int lerp(int start, int end, float fraction) {
        return (int) (start + fraction * (end - start));
    }
}
