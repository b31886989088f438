/*
 * Holds a mutable width and height, defaulting to 1x1, and prints them as width x height, e.g.
 * 2.0x3.0.
 */
package com.dalreren.perftest;

/**
 * 浮点尺寸类，保存宽和高
 */
public class FloatSize2 {
    private float width;
    private float height;

    public FloatSize2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void set(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public FloatSize2() {
        this(1, 1);
    }

    public boolean matches(float width, float height) {
        // Uses exact float equality, so values that differ only by rounding don't match.
        return this.width == width && this.height == height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return getWidth() + "x" + getHeight();
    }
}
