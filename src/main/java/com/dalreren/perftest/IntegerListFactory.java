/*
 * Holds integer keyframes and builds an IntegerKeyframeAnimation2 from them; the no-argument
 * constructor passes 100 to the base class.
 */
package com.dalreren.perftest;

import java.util.List;

public class IntegerListFactory extends AnimatableValueBase<Integer, Integer> {

    public IntegerListFactory() {
        super(100);
    }

    public IntegerListFactory(List<Keyframe2<Integer>> mList) {
        super(mList);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation2(keyframes);
    }

}
