/*
 * Keyframe of PointF values that copies another keyframe's values, interpolators and frames. At
 * construction it computes a Path from start to end through the source keyframe's control points,
 * using KeyframeUtils.createPath.
 */
package com.dalreren.perftest;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

/**
 * 带path的Keyframe类，缓存路径避免重复计算
 */
public class PointKeyframePath extends Keyframe2<PointF> {
    private final Keyframe2<PointF> keyframe;
    @Nullable
    private Path path;

    public PointKeyframePath(LottieComposition composition, Keyframe2<PointF> keyframe) {
        super(composition,
                keyframe.startValue,
                keyframe.endValue,
                keyframe.interpolator,
                keyframe.xInterpolator,
                keyframe.yInterpolator,
                keyframe.startFrame,
                keyframe.endFrame);
        this.keyframe = keyframe;
        updatePath();
    }

    /**
     * 更新Path
     */
    public void updatePath() {
        // When either end is null or start equals end, no path is built and the existing path is
        // left as it is, which is null right after construction.
        boolean noCurve = endValue != null && startValue != null && startValue.equals(endValue.x, endValue.y);
        if (startValue == null || endValue == null || noCurve) {
            return;
        }

        path = KeyframeUtils.createPath(startValue, endValue, keyframe.pathCp1, keyframe.pathCp2);
    }

    @Nullable
    public Path getPath() {
        return path;
    }
}
