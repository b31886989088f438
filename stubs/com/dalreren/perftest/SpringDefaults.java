// Stand-in for the physics-animation library the perftest behaviours build on (served by no
// registry; its classes are used from com.dalreren.perftest without imports):
// the default spring a behaviour starts with (frequency in Hz, damping ratio).
package com.dalreren.perftest;

public final class SpringDefaults {
    private static final float FREQUENCY = 4.0f;
    private static final float DAMPING_RATIO = 0.9f;

    private SpringDefaults() {
    }

    public static float frequency() {
        return FREQUENCY;
    }

    public static float dampingRatio() {
        return DAMPING_RATIO;
    }
}
