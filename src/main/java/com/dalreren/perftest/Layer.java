package com.dalreren.perftest;

import androidx.annotation.Nullable;

/**
 * One layer of an animation as read from the JSON: its name, its index ("ind", which parent links
 * refer to), its transform and whether it is hidden.
 */
public class Layer {
    @Nullable public final String name;
    public final int index;
    @Nullable public final AnimatableTransform transform;
    public final boolean hidden;

    public Layer(@Nullable String name, int index, @Nullable AnimatableTransform transform, boolean hidden) {
        this.name = name;
        this.index = index;
        this.transform = transform;
        this.hidden = hidden;
    }
}
