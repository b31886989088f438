package com.dalreren.perftest;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieProperty;
import com.oplus.anim.model.layer.a_2;

/**
 * A shape group's transform as it moves: the matrix of the current anchor point, position, scale
 * and rotation, and the current opacity (0..100); for a repeater also the matrix of one copy and
 * the opacities of its first and last copy. Its animations follow the layer's progress.
 */
public class TransformAnimation {
    private final Matrix matrix = new Matrix();
    @Nullable private final BaseKeyframeAnimation2<PointF, PointF> anchorPoint;
    @Nullable private final BaseKeyframeAnimation2<PointF, PointF> position;
    @Nullable private final BaseKeyframeAnimation2<PointF, PointF> scale;
    @Nullable private final BaseKeyframeAnimation2<Float, Float> rotation;
    @Nullable private final BaseKeyframeAnimation2<Integer, Integer> opacity;
    @Nullable private final BaseKeyframeAnimation2<Float, Float> startOpacity;
    @Nullable private final BaseKeyframeAnimation2<Float, Float> endOpacity;

    public TransformAnimation(@Nullable BaseKeyframeAnimation2<PointF, PointF> anchorPoint,
            @Nullable BaseKeyframeAnimation2<PointF, PointF> position,
            @Nullable BaseKeyframeAnimation2<PointF, PointF> scale,
            @Nullable BaseKeyframeAnimation2<Float, Float> rotation,
            @Nullable BaseKeyframeAnimation2<Integer, Integer> opacity,
            @Nullable BaseKeyframeAnimation2<Float, Float> startOpacity,
            @Nullable BaseKeyframeAnimation2<Float, Float> endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    public void addAnimationsToLayer(a_2 layer) {
        layer.i(anchorPoint);
        layer.i(position);
        layer.i(scale);
        layer.i(rotation);
        layer.i(opacity);
        layer.i(startOpacity);
        layer.i(endOpacity);
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        if (anchorPoint != null) {
            anchorPoint.addListener(listener);
        }
        if (position != null) {
            position.addListener(listener);
        }
        if (scale != null) {
            scale.addListener(listener);
        }
        if (rotation != null) {
            rotation.addListener(listener);
        }
        if (opacity != null) {
            opacity.addListener(listener);
        }
        if (startOpacity != null) {
            startOpacity.addListener(listener);
        }
        if (endOpacity != null) {
            endOpacity.addListener(listener);
        }
    }

    @Nullable
    public BaseKeyframeAnimation2<Integer, Integer> getOpacity() {
        return opacity;
    }

    /** Moves to the position, rotates, scales, then puts the anchor point at the origin. */
    /** Opacity (0..100) of a repeater's first copy; null where the transform has none. */
    @Nullable
    public BaseKeyframeAnimation2<Float, Float> getStartOpacity() {
        return startOpacity;
    }

    /** Opacity (0..100) a repeater's copies run towards; null where the transform has none. */
    @Nullable
    public BaseKeyframeAnimation2<Float, Float> getEndOpacity() {
        return endOpacity;
    }

    /**
     * The matrix of a repeater's copy number amount (fractions between copies allowed): the
     * position and rotation taken amount times, the scale raised to the power amount, the rotation
     * turning about the anchor point.
     */
    public Matrix getMatrixForRepeater(float amount) {
        matrix.reset();
        if (position != null) {
            PointF positionValue = position.getValue();
            matrix.preTranslate(positionValue.x * amount, positionValue.y * amount);
        }
        if (scale != null) {
            PointF scaleValue = scale.getValue();
            matrix.preScale((float) Math.pow(scaleValue.x, amount), (float) Math.pow(scaleValue.y, amount));
        }
        if (rotation != null) {
            PointF anchorValue = anchorPoint == null ? null : anchorPoint.getValue();
            matrix.preRotate(rotation.getValue() * amount, anchorValue == null ? 0f : anchorValue.x,
                    anchorValue == null ? 0f : anchorValue.y);
        }
        return matrix;
    }

    public Matrix getMatrix() {
        matrix.reset();
        if (position != null) {
            PointF positionValue = position.getValue();
            if (positionValue.x != 0 || positionValue.y != 0) {
                matrix.preTranslate(positionValue.x, positionValue.y);
            }
        }
        if (rotation != null) {
            float rotationValue = rotation.getValue();
            if (rotationValue != 0f) {
                matrix.preRotate(rotationValue);
            }
        }
        if (scale != null) {
            PointF scaleValue = scale.getValue();
            if (scaleValue.x != 1f || scaleValue.y != 1f) {
                matrix.preScale(scaleValue.x, scaleValue.y);
            }
        }
        if (anchorPoint != null) {
            PointF anchorValue = anchorPoint.getValue();
            if (anchorValue.x != 0 || anchorValue.y != 0) {
                matrix.preTranslate(-anchorValue.x, -anchorValue.y);
            }
        }
        return matrix;
    }

    /** Hands a callback for one of the transform's properties to the animation of that property. */
    @SuppressWarnings("unchecked")
    public <T> boolean applyValueCallback(T property, @Nullable ValueCallback<T> callback) {
        if (property == LottieProperty.TRANSFORM_ANCHOR_POINT && anchorPoint != null) {
            anchorPoint.setValueCallback((ValueCallback<PointF>) callback);
        } else if (property == LottieProperty.TRANSFORM_POSITION && position != null) {
            position.setValueCallback((ValueCallback<PointF>) callback);
        } else if (property == LottieProperty.TRANSFORM_ROTATION && rotation != null) {
            rotation.setValueCallback((ValueCallback<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_OPACITY && opacity != null) {
            opacity.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == LottieProperty.TRANSFORM_START_OPACITY && startOpacity != null) {
            startOpacity.setValueCallback((ValueCallback<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_END_OPACITY && endOpacity != null) {
            endOpacity.setValueCallback((ValueCallback<Float>) callback);
        } else {
            return false;
        }
        return true;
    }
}
