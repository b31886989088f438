package com.dalreren.perftest;

import java.util.List;

/**
 * A keyframe animation over the parsed keyframes (Keyframe2): subclasses work out a value between
 * a keyframe's two ends (getValue); a keyframe moving by one interpolator per axis asks for the
 * split form, which only animations of two-axis values answer.
 */
public abstract class BaseKeyframeAnimation2<K, A> extends BaseKeyframeAnimation<K, A> {

    public BaseKeyframeAnimation2(List<? extends Keyframe2<K>> keyframes) {
        super(keyframes);
    }

    @Override
    public Keyframe2<K> getCurrentKeyframe() {
        return (Keyframe2<K>) super.getCurrentKeyframe();
    }

    public abstract A getValue(Keyframe2<K> keyframe, float keyframeProgress);

    public A interpolateValue(Keyframe2<K> keyframe, float linearKeyframeProgress, float xKeyframeProgress,
            float yKeyframeProgress) {
        throw new UnsupportedOperationException("This animation does not support split dimensions!");
    }

    @Override
    public A interpolateValue(Keyframe<K> keyframe, float keyframeProgress) {
        Keyframe2<K> keyframe2 = (Keyframe2<K>) keyframe;
        if (keyframe2.xInterpolator != null && keyframe2.yInterpolator != null) {
            float linearProgress = getLinearProgress();
            return interpolateValue(keyframe2, linearProgress,
                    keyframe2.xInterpolator.getInterpolation(linearProgress),
                    keyframe2.yInterpolator.getInterpolation(linearProgress));
        }
        return getValue(keyframe2, keyframeProgress);
    }
}
