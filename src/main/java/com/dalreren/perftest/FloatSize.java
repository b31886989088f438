/*
 * Holds a mutable float width and height. The no-argument constructor starts at 1 by 1, setSize
 * replaces both values at once, and isSameSize compares them.
 */
package com.dalreren.perftest;

public class FloatSize {
    private float width;
    private float height;

    public FloatSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public FloatSize() {
        this(1.0F, 1.0F);
    }

    public float getHeight() {
        return this.height;
    }

    /**
     * Uses exact float equality, so NaN never matches and tiny rounding differences count as a
     * different size.
     */
    public boolean isSameSize(float width, float height) {
        return this.width == width && this.height == height;
    }

    public float getWidth() {
        return this.width;
    }

    @Override
    public String toString() {
        // Prints as width x height, for example 1.0x1.0 for the default size.
        return this.getWidth() + "x" + this.getHeight();
    }
}
