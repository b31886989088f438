package com.dalreren.perftest;

import android.graphics.PointF;

/**
 * An ellipse as read from the animation file: its animated centre and size (width and height), and
 * whether it is drawn the other way round or not at all.
 */
public class EllipseShape {
    private final String name;
    private final AnimatableValue<PointF, PointF> position;
    private final AnimatableValue<PointF, PointF> size;
    private final boolean reversed;
    private final boolean hidden;

    public EllipseShape(String name, AnimatableValue<PointF, PointF> position,
            AnimatableValue<PointF, PointF> size, boolean reversed, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.reversed = reversed;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatableValue<PointF, PointF> getSize() {
        return size;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isHidden() {
        return hidden;
    }
}
