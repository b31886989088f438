package com.dalreren.perftest;

/**
 * A repeater as read from the animation file: how many copies of the contents before it are drawn,
 * the offset of the first copy, and the transform each copy adds to the one before (with the
 * opacity running from its start to its end value over the copies).
 */
public class Repeater {
    private final String name;
    private final AnimatableValueBase<Float, Float> copies;
    private final AnimatableValueBase<Float, Float> offset;
    private final AnimatableTransform transform;
    private final boolean hidden;

    public Repeater(String name, AnimatableValueBase<Float, Float> copies, AnimatableValueBase<Float, Float> offset,
            AnimatableTransform transform, boolean hidden) {
        this.name = name;
        this.copies = copies;
        this.offset = offset;
        this.transform = transform;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public AnimatableValueBase<Float, Float> getCopies() {
        return copies;
    }

    public AnimatableValueBase<Float, Float> getOffset() {
        return offset;
    }

    public AnimatableTransform getTransform() {
        return transform;
    }

    public boolean isHidden() {
        return hidden;
    }
}
