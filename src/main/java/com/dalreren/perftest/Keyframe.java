/*
 * Holds one animated segment: a start and end value, the frames they cover and an optional
 * interpolator. The progress getters turn frames into fractions of the composition's duration and
 * cache the result. The typed getters cache the unboxed start and end values. Each cache uses a
 * sentinel that marks it as not yet computed, and a keyframe built from a single value has no
 * composition.
 */
package com.dalreren.perftest;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

public class Keyframe<T> {
  /**
   * Sentinels meaning the float and int caches below are still empty; a real value equal to one of
   * them is recomputed on every call.
   */
  private static final float UNSET_FLOAT = -3987645.8f;
  private static final int UNSET_INT = 784923401;

  @Nullable private final LottieComposition composition;
  public final float startFrame;
  @Nullable public final T startValue;
  @Nullable public T endValue;
  @Nullable public final Interpolator interpolator;
  /**
   * May stay null, in which case getEndProgress reports 1.
   */
  @Nullable public Float endFrame;

  private float startValueFloat = UNSET_FLOAT;
  private float endValueFloat = UNSET_FLOAT;
  private int startValueInt = UNSET_INT;
  private int endValueInt = UNSET_INT;

  /**
   * Float.MIN_VALUE, the smallest positive float, marks the progress caches as empty.
   */
  private float startProgress = Float.MIN_VALUE;
  private float endProgress = Float.MIN_VALUE;

  public PointF pathCp1 = null;
  public PointF pathCp2 = null;

  public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue  = startValue;
    this.endValue    = endValue;
    this.interpolator= interpolator;
    this.startFrame  = startFrame;
    this.endFrame    = endFrame;
  }

  public Keyframe(T value) {
    this.composition = null;
    this.startValue  = value;
    this.endValue    = value;
    this.interpolator = null;
    // With no composition and a frame range from Float.MIN_VALUE to Float.MAX_VALUE, progress
    // always reads 0 to 1 and the keyframe counts as static.
    this.startFrame   = Float.MIN_VALUE;
    this.endFrame     = Float.MAX_VALUE;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    } else if (startProgress == Float.MIN_VALUE) {
      // Example: in a composition that starts at frame 0 and lasts 100 frames, a keyframe at frame
      // 20 starts at progress 0.2.
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    } else if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        // Continuing the example, an end frame of 50 spans 30 frames, or 0.3, so the end progress
        // is 0.2 + 0.3 = 0.5.
        float durationFrames = endFrame - startFrame;
        float durationProgress = durationFrames / composition.getDurationFrames();
        endProgress = getStartProgress() + durationProgress;
      }
    }
    return endProgress;
  }

  public float getStartValueFloat() {
    if (startValueFloat == UNSET_FLOAT) {
      // Precondition: startValue must be a non-null Float, or the cast or the unboxing throws.
      startValueFloat = (Float) startValue;
    }
    return startValueFloat;
  }

  public float getEndValueFloat() {
    if (endValueFloat == UNSET_FLOAT) {
      endValueFloat = (Float) endValue;
    }
    return endValueFloat;
  }

  public int getStartValueInt() {
    if (startValueInt == UNSET_INT) {
      // Likewise, startValue must be a non-null Integer here.
      startValueInt = (Integer) startValue;
    }
    return startValueInt;
  }

  public int getEndValueInt() {
    if (endValueInt == UNSET_INT) {
      endValueInt = (Integer) endValue;
    }
    return endValueInt;
  }

  public boolean containsProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    // Start is inclusive and end exclusive. With the range 0.2 to 0.5, progress 0.2 matches and
    // 0.5 does not, so a shared boundary belongs to the later keyframe.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  /**
   * Whether this represents a single value or an animation.
   */
  public boolean isStatic() {
    return interpolator == null;
  }

  @Override public String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
        + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }
}
