// Stand-in for the physics-animation library the perftest behaviours build on (served by no
// registry; its classes are used from com.dalreren.perftest without imports):
// converts between display pixels and the simulation's units (100 pixels a unit).
package com.dalreren.perftest;

public final class UnitConverter {
    private static final float PIXELS_PER_UNIT = 100f;

    private UnitConverter() {
    }

    public static float toPhysics(float display) {
        return display / PIXELS_PER_UNIT;
    }

    public static float toDisplay(float physics) {
        return physics * PIXELS_PER_UNIT;
    }
}
