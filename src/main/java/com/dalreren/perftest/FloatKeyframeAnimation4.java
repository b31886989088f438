package com.dalreren.perftest;

import java.util.List;

public class FloatKeyframeAnimation4 extends PropertyValues<Float, Float> {

    public FloatKeyframeAnimation4(List<Value<Float>> list) {
        super(list);
    }

    @Override
    public Animation<Float, Float> createAnimation() {
        // Each call returns a new FloatKeyframeAnimation3 built from this.values.
        return new FloatKeyframeAnimation3(this.values);
    }

}
