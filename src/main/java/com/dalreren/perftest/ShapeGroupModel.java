package com.dalreren.perftest;

import java.util.List;

/**
 * A named shape group as read from the animation file: its items, in file order, each of which can
 * make the content it draws with.
 */
public class ShapeGroupModel {
    private final String name;
    private final List<LayerDrawableFactory> items;
    private final boolean hidden;

    public ShapeGroupModel(String name, List<LayerDrawableFactory> items, boolean hidden) {
        this.name = name;
        this.items = items;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public List<LayerDrawableFactory> getItems() {
        return items;
    }

    public boolean isHidden() {
        return hidden;
    }
}
