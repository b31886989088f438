/*
 * Animates a point along the path stored in each keyframe. The position comes from the path's
 * measured length times the keyframe progress. A value callback, when set and non-null, overrides
 * the path result. The path is measured again only when the keyframe changes.
 */
package com.dalreren.perftest;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimation extends KeyframeAnimation<PointF> {
  /**
   * This one instance is returned on every path-based call, so a caller must copy it before the
   * next getValue overwrites it.
   */
  private final PointF point = new PointF();
  private final float[] pointCoords = new float[2];

  private final PathMeasure pathMeasure = new PathMeasure();
  private PointKeyframePath lastKeyframe;

  public PathKeyframeAnimation(List<? extends Keyframe2<PointF>> keyframes) {
    super(keyframes);
  }

  @Override public PointF getValue(Keyframe2<PointF> keyframe, float keyframeProgress) {
    PointKeyframePath pathKeyframe = (PointKeyframePath) keyframe;
    Path path = pathKeyframe.getPath();
    // With no path, the keyframe's start value is returned and neither the callback nor the
    // measurement runs.
    if (path == null) {
      return keyframe.startValue;
    }
    if (valueCallback != null) {
      PointF valueCallbackValue = valueCallback.getValue(pathKeyframe.startFrame, pathKeyframe.endFrame,
          pathKeyframe.startValue, pathKeyframe.endValue, getLinearProgress(), keyframeProgress,
          getProgress());

      if (valueCallbackValue != null) {
        return valueCallbackValue;
      }
    }

    // Caches the measured path per keyframe, so frames within one keyframe skip setPath.
    if (lastKeyframe != pathKeyframe) {
      pathMeasure.setPath(path, false);
      lastKeyframe = pathKeyframe;
    }
    // For a path 200 long at progress 0.25, this samples the position at distance 50; the tangent
    // is not requested.
    pathMeasure.getPosTan(pathMeasure.getLength() * keyframeProgress, pointCoords, null);
    point.set(pointCoords[0], pointCoords[1]);
    return point;
  }
}
