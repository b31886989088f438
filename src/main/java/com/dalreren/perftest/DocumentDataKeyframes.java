/*
 * Steps through document data by keyframe without interpolating: any progress inside a keyframe
 * yields that keyframe's start value.
 */
package com.dalreren.perftest;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class DocumentDataKeyframes extends KeyframeAnimation<DocumentData> {

  public DocumentDataKeyframes(List<Keyframe2<DocumentData>> keyframes) {
    super(keyframes);
  }

  @Override public DocumentData getValue(Keyframe2<DocumentData> keyframe, float keyframeProgress) {
    return keyframe.startValue;
  }
}
