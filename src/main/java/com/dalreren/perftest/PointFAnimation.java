/*
 * Animates a point from two independent float animations, one per axis, instead of from point
 * keyframes. setProgress passes the same progress to both children and caches their values in
 * point. getValue returns that point, except that an axis with a ValueCallback gets its value from
 * the callback, using that child's current keyframe. The returned PointF is one reused instance,
 * so callers must copy it to keep a value.
 */
package com.dalreren.perftest;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.Collections;

/**
 * This can be used to split a PointF animation between independent x and y value
 * callbacks. This allows you a) control over each dimension independently
 * and b) flexibility in what types of interpolation are used in each dimension.
 */
public class PointFAnimation extends KeyframeAnimation<PointF> {

    @Nullable
    public ValueCallback<Float> xValueCallback;
    @Nullable public ValueCallback<Float> yValueCallback;
    private final PointF point = new PointF();
    private final PointF result = new PointF();
    private final KeyframeAnimation<Float> xAnimation;
    private final KeyframeAnimation<Float> yAnimation;

    public PointFAnimation(KeyframeAnimation<Float> xAnimation, KeyframeAnimation<Float> yAnimation) {
        // Passes an empty keyframe list because the value comes from the child animations. The
        // setProgress call then fills point from them.
        super(Collections.<Keyframe2<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        setProgress(getProgress());
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        // point holds the per-axis values that getValue falls back to when an axis has no callback
        // result.
        point.set(xAnimation.getValue(), yAnimation.getValue());
        // notify listeners directly instead of calling super
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public PointF getValue(Keyframe2<PointF> keyFrame2, float keyframeProgress) {
        // An axis uses its callback only when one is set and the child has a current keyframe. A
        // keyframe without endFrame passes startFrame as its end. keyframeProgress fills both
        // progress slots, followed by the child's interpolated progress.
        Float x = null;
        if (xValueCallback != null) {
            Keyframe2<Float> xKeyframe2 = xAnimation.getCurrentKeyframe();
            if (xKeyframe2 != null) {
                float xProgress = xAnimation.getInterpolatedProgress();
                Float xEndValue = xKeyframe2.endFrame != null ? xKeyframe2.endFrame : xKeyframe2.startFrame;
                x = xValueCallback.getValue(xKeyframe2.startFrame, xEndValue,
                        xKeyframe2.startValue,
                        xKeyframe2.endValue,
                        keyframeProgress, keyframeProgress, xProgress);
            }
        }
        Float y = null;
        if (yValueCallback != null) {
            Keyframe2<Float> yKeyframe2 = yAnimation.getCurrentKeyframe();
            if (yKeyframe2 != null) {
                float yProgress = yAnimation.getInterpolatedProgress();
                Float yEndValue = yKeyframe2.endFrame != null ? yKeyframe2.endFrame : yKeyframe2.startFrame;
                y = yValueCallback.getValue(yKeyframe2.startFrame, yEndValue, yKeyframe2.startValue, yKeyframe2.endValue,
                        keyframeProgress, keyframeProgress, yProgress);
            }
        }
        // Example: with point at (3, 7) and only an X callback, which returns 10, result becomes
        // (10, 7).
        if (x == null) {
            result.set(point.x, 0f);
        } else {
            result.set(x, 0f);
        }
        if (y == null) {
            result.set(result.x, point.y);
        } else {
            result.set(result.x, y);
        }
        return result;
    }

    public void setXValueCallback(@Nullable ValueCallback<Float> xValueCallback) {
        // Unbinds the replaced callback before binding the new one, so the old callback no longer
        // refers to this animation.
        if (this.xValueCallback != null) {
            this.xValueCallback.setAnimation(null);
        }
        this.xValueCallback = xValueCallback;
        if (xValueCallback != null) {
            xValueCallback.setAnimation(this);
        }
    }

    public void setYValueCallback(@Nullable ValueCallback<Float> yValueCallback) {
        // Same hand-over as setXValueCallback, for the y axis.
        if (this.yValueCallback != null) {
            this.yValueCallback.setAnimation(null);
        }
        this.yValueCallback = yValueCallback;
        if (yValueCallback != null) {
            yValueCallback.setAnimation(this);
        }
    }

    @Override
    public PointF getValue() {
        // No keyframe applies to this animation, so null is passed, and callbacks receive a
        // keyframe progress of 0.
        return getValue(null, 0f);
    }
}
