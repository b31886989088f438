/*
 * Base for animatable values backed by a list of keyframes, which is stored as passed, without
 * copying.
 */
package com.dalreren.perftest;

import java.util.Arrays;
import java.util.List;

public abstract class PropertyValues<V, O> implements AnimatableValue<V, O> {

    public final List<Keyframe<V>> values;

    public PropertyValues(List<Keyframe<V>> values) {
        this.values = values;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!this.values.isEmpty()) {
            sb.append("values=");
            sb.append(Arrays.toString(this.values.toArray()));
        }
        return sb.toString();
    }

    @Override
    public boolean isStatic() {
        // Static when there are no keyframes or exactly one keyframe that is itself static; two or
        // more keyframes always count as animated.
        boolean empty = values.isEmpty() || (values.size() == 1 &&
                values.get(0).isStatic());
        return empty;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return values;
    }


}
