/*
 * Describes a stroke with fixed values: a name, opacity and width animations, a line cap and a
 * hidden flag. All are set once in the constructor and exposed through getters. As a
 * ContentFactory, it produces a StrokeContent for a given drawable and layer when asked.
 */
package com.dalreren.perftest;

import androidx.annotation.Nullable;

import com.oplus.anim.EffectiveAnimationDrawable;

public class ShapeStroke implements ContentFactory {
  private final String name;
  private final FloatKeyframeAnimation opacity;
  private final FloatKeyframeAnimation width;
  private final LineCapType lineCap;
  private final boolean hidden;

  public ShapeStroke(String name, FloatKeyframeAnimation opacity,
      FloatKeyframeAnimation width,
      LineCapType lineCap, boolean hidden) {
    this.name = name;
    this.opacity = opacity;
    this.width = width;
    this.lineCap = lineCap;
    this.hidden = hidden;
  }

  public FloatKeyframeAnimation getOpacity() {
    return opacity;
  }

  public String getName() {
    return name;
  }

  public FloatKeyframeAnimation getWidth() {
    return width;
  }

  public LineCapType getLineCapType() {
    return lineCap;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Nullable
  @Override
  public AnimationContent toContent(
      EffectiveAnimationDrawable animationDrawable,
      LottieComposition composition,
      com.oplus.anim.model.layer.a_2 layer) {
    // Each call creates a new StrokeContent from the drawable, the layer and this shape, so this
    // implementation never returns null.
    return new StrokeContent(animationDrawable, layer, this);
  }
}
