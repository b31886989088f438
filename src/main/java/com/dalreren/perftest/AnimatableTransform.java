package com.dalreren.perftest;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.oplus.anim.EffectiveAnimationDrawable;
import com.oplus.anim.model.layer.a_2;

import java.util.List;

/**
 * A shape group's transform as read from the animation JSON: anchor point, position, scale
 * (factors, 1 = unchanged), rotation in degrees and opacity in 0..100 (a repeater's also from its
 * start to its end opacity), each as keyframes; a part
 * the file leaves out stays as it is. It draws nothing itself: the group's transform animation
 * (createAnimation) applies it.
 */
public class AnimatableTransform implements ContentFactory, LayerDrawableFactory {
    @Nullable private final List<Keyframe2<PointF>> anchorPoint;
    @Nullable private final List<Keyframe2<PointF>> position;
    @Nullable private final List<Keyframe2<PointF>> scale;
    @Nullable private final FloatKeyframeAnimation rotation;
    @Nullable private final IntegerKeyframeAnimation opacity;
    @Nullable private final FloatKeyframeAnimation startOpacity;
    @Nullable private final FloatKeyframeAnimation endOpacity;

    public AnimatableTransform(@Nullable List<Keyframe2<PointF>> anchorPoint,
            @Nullable List<Keyframe2<PointF>> position, @Nullable List<Keyframe2<PointF>> scale,
            @Nullable FloatKeyframeAnimation rotation, @Nullable IntegerKeyframeAnimation opacity,
            @Nullable FloatKeyframeAnimation startOpacity, @Nullable FloatKeyframeAnimation endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    public TransformAnimation createAnimation() {
        return new TransformAnimation(
                anchorPoint == null ? null : new PointKeyframeValue(anchorPoint),
                position == null ? null : new PointKeyframeValue(position),
                scale == null ? null : new PointKeyframeValue(scale),
                rotation == null ? null : new FloatKeyframeAnimation2(rotation.keyframes),
                opacity == null ? null : new IntegerKeyframeAnimation2(opacity.keyframes),
                startOpacity == null ? null : new FloatKeyframeAnimation2(startOpacity.keyframes),
                endOpacity == null ? null : new FloatKeyframeAnimation2(endOpacity.keyframes));
    }

    /** A transform is applied by its group, not drawn as content. */
    @Nullable
    @Override
    public Content toContent(EffectiveAnimationDrawable drawable, LottieComposition composition, a_2 layer) {
        return null;
    }

    /** Nor does a group that makes its contents as layer views draw it. */
    @Nullable
    @Override
    public Content createLayerView(LottieDrawable drawable, a_2 layer) {
        return null;
    }
}
