/*
 * Abstract keyframe animation base in which the keyframe value type and the output type are the
 * same T.
 */
package com.dalreren.perftest;

import java.util.List;

public abstract class KeyframeAnimation<T> extends BaseKeyframeAnimation2<T, T> {

  public KeyframeAnimation(List<? extends Keyframe2<T>> keyframes) {
    super(keyframes);
  }
}
