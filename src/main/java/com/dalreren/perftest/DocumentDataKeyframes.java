package com.dalreren.perftest;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class DocumentDataKeyframes extends KeyframeAnimator<DocumentData> {

  public DocumentDataKeyframes(List<KeyframeEntry<DocumentData>> keyframes) {
    super(keyframes);
  }

  /**
   * Text is not interpolated: any progress gives the keyframe's start value.
   */
  @Override public DocumentData getValue(KeyframeEntry<DocumentData> keyframe, float keyframeProgress) {
    return keyframe.startValue;
  }
}
