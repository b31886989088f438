/*
 * Animates a PointF between a keyframe's start and end points, axis by axis, unless a value
 * callback supplies the point. getValue uses one progress for both axes, while interpolateValue
 * takes separate x and y progress. Each computed result is the same reused PointF.
 */
package com.dalreren.perftest;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeValue extends KeyframeAnimation<PointF> {
    /**
     * This point is reused for each computed result, so a returned point is overwritten by the
     * next call; callers that keep it must copy it.
     */
    private final PointF tempPoint = new PointF();

    public PointKeyframeValue(List<Keyframe2<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe2<PointF> keyframe, float keyframeProgress) {
        return interpolateValue(keyframe, keyframeProgress, keyframeProgress, keyframeProgress);
    }

    @Override
    public PointF interpolateValue(Keyframe2<PointF> keyframe, float keyframeProgress, float xInterpolatedProgress, float yInterpolatedProgress) {
        // A keyframe without both points cannot be interpolated, so it throws instead of returning
        // a point.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        PointF pointF = keyframe.startValue;
        PointF endPoint = keyframe.endValue;
        ValueCallback<PointF> callback = this.valueCallback;
        if (callback != null) {
            // A non-null point from the callback is returned as is, and the linear step is
            // skipped.
            PointF callbackValue = callback.getValueInternal(keyframe.startFrame, keyframe.endFrame, pointF, endPoint, keyframeProgress, getInterpolatedProgress(), getProgress());
            if (callbackValue != null) {
                return callbackValue;
            }
        }
        // Example: start (0, 10), end (100, 30), x progress 0.5 and y progress 0.25 give (0 + 0.5
        // × 100, 10 + 0.25 × 20) = (50, 15).
        this.tempPoint.set(pointF.x + (xInterpolatedProgress * (endPoint.x - pointF.x)), pointF.y + (yInterpolatedProgress * (endPoint.y - pointF.y)));
        return this.tempPoint;
    }
}
