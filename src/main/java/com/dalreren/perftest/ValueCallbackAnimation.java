package com.dalreren.perftest;

import androidx.annotation.Nullable;

import java.util.Collections;

/**
 * An animation with no keyframes of its own: its value is whatever its value callback answers for
 * the current progress.
 */
public class ValueCallbackAnimation<K, A> extends BaseKeyframeAnimation2<K, A> {

    public ValueCallbackAnimation(ValueCallback<A> valueCallback) {
        super(Collections.<Keyframe2<K>>emptyList());
        setValueCallback(valueCallback);
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public A getValue() {
        return valueCallback.getValueInternal(0f, 0f, null, null, getProgress(), getProgress(), getProgress());
    }

    @Nullable
    @Override
    public A getValue(Keyframe2<K> keyframe, float keyframeProgress) {
        return getValue();
    }
}
