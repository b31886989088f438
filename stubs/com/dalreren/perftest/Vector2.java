// Stand-in for the physics-animation library the perftest behaviours build on (served by no
// registry; its classes are used from com.dalreren.perftest without imports):
// a 2-D vector (point, force) with public components.
package com.dalreren.perftest;

public class Vector2 {
    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Vector2(" + x + ", " + y + ")";
    }
}
