/*
 * Describes a named group of shape factories in a layer, with a hidden flag; toContent turns it
 * into a ShapeContentGroup that receives this group together with the drawable, layer and
 * composition.
 */
package com.dalreren.perftest;

import com.oplus.anim.EffectiveAnimationDrawable;

import java.util.Arrays;
import java.util.List;

/**
 * Represents a collection of {@link ContentFactory} in a layer
 */
public class ShapeGroup implements ContentFactory {
    private final String name;
    private final List<ContentFactory> shapes;
    private final boolean hidden;

    public ShapeGroup(String name, List<ContentFactory> shapes, boolean hidden) {
        this.name = name;
        // The list passed in is kept as it is, so later changes by the caller show through
        // getShapes and toString.
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(EffectiveAnimationDrawable drawable, LottieComposition composition,
                                      com.oplus.anim.model.layer.a_2 layer) {
        return new ShapeContentGroup(drawable, layer, this, composition);
    }

    public List<ContentFactory> getShapes() {
        return shapes;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public String toString() {
        return "ShapeGroup{" + "name='" + name + "' Shapes: " + Arrays.toString(shapes.toArray()) + '}';
    }
}
