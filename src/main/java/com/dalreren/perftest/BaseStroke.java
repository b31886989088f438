package com.dalreren.perftest;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.oplus.anim.EffectiveAnimationDrawable;
import com.oplus.anim.model.layer.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes the paths of the contents after it in its group: the paint's alpha follows the opacity
 * (0..100), its width and dash pattern follow their animations, all scaled with the matrix it is
 * drawn with. Subclasses set the paint's colour. Its animations move with the layer and redraw the
 * drawable when they change.
 */
public abstract class BaseStroke implements DrawableContent2, BaseKeyframeAnimation.AnimationListener {
    final Paint paint = new LayerPaint();
    private final EffectiveAnimationDrawable drawable;
    private final BaseKeyframeAnimation2<Integer, Integer> opacityAnimation;
    private final BaseKeyframeAnimation2<Float, Float> widthAnimation;
    private final List<BaseKeyframeAnimation2<Float, Float>> dashPatternAnimations;
    @Nullable
    private final BaseKeyframeAnimation2<Float, Float> dashPatternOffsetAnimation;
    private final float[] dashPatternValues;
    private final List<PathContent> paths = new ArrayList<>();
    private final Path path = new Path();
    private final RectF pathBounds = new RectF();
    private final float[] unitPoints = new float[4];

    BaseStroke(EffectiveAnimationDrawable drawable, a_2 layer, Paint.Cap cap, Paint.Join join, float miterLimit,
            IntegerKeyframeAnimation opacity, FloatKeyframeAnimation width, List<FloatKeyframeAnimation> dashPattern,
            @Nullable FloatKeyframeAnimation offset) {
        this.drawable = drawable;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);

        opacityAnimation = new IntegerKeyframeAnimation2(opacity.keyframes);
        widthAnimation = new FloatKeyframeAnimation2(width.keyframes);
        dashPatternOffsetAnimation = offset == null ? null : new FloatKeyframeAnimation2(offset.keyframes);
        dashPatternAnimations = new ArrayList<>(dashPattern.size());
        dashPatternValues = new float[dashPattern.size()];
        for (int i = 0; i < dashPattern.size(); i++) {
            dashPatternAnimations.add(new FloatKeyframeAnimation2(dashPattern.get(i).keyframes));
        }

        layer.i(opacityAnimation);
        layer.i(widthAnimation);
        layer.i(dashPatternOffsetAnimation);
        opacityAnimation.addListener(this);
        widthAnimation.addListener(this);
        if (dashPatternOffsetAnimation != null) {
            dashPatternOffsetAnimation.addListener(this);
        }
        for (int i = 0; i < dashPatternAnimations.size(); i++) {
            layer.i(dashPatternAnimations.get(i));
            dashPatternAnimations.get(i).addListener(this);
        }
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    /** The paths stroked are those of the contents after this one. */
    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        paths.clear();
        for (int i = contentsAfter.size() - 1; i >= 0; i--) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                paths.add((PathContent) content);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        int alpha = (int) ((parentAlpha / 255f * opacityAnimation.getValue() / 100f) * 255);
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        float scale = getScale(parentMatrix);
        paint.setStrokeWidth(widthAnimation.getValue() * scale);
        if (paint.getStrokeWidth() <= 0) {
            return;
        }
        applyDashPattern(scale);

        path.reset();
        for (int i = paths.size() - 1; i >= 0; i--) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(pathBounds, false);
        float halfWidth = widthAnimation.getValue() * getScale(parentMatrix) / 2f;
        outBounds.set(pathBounds.left - halfWidth, pathBounds.top - halfWidth,
                pathBounds.right + halfWidth, pathBounds.bottom + halfWidth);
        // Leave a pixel around for anti-aliasing.
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    /** Hands a callback for the stroke's opacity to its animation. */
    @SuppressWarnings("unchecked")
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        if (property == Property.OPACITY) {
            opacityAnimation.setValueCallback((ValueCallback<Integer>) callback);
        }
    }

    private void applyDashPattern(float scale) {
        if (dashPatternAnimations.isEmpty()) {
            return;
        }
        for (int i = 0; i < dashPatternAnimations.size(); i++) {
            dashPatternValues[i] = dashPatternAnimations.get(i).getValue();
            // A dash or gap of 0 is drawn as the thinnest one the paint can show.
            if (i % 2 == 0) {
                if (dashPatternValues[i] < 1f) {
                    dashPatternValues[i] = 1f;
                }
            } else if (dashPatternValues[i] < 0.1f) {
                dashPatternValues[i] = 0.1f;
            }
            dashPatternValues[i] *= scale;
        }
        float offset = dashPatternOffsetAnimation == null ? 0f : dashPatternOffsetAnimation.getValue() * scale;
        paint.setPathEffect(new DashPathEffect(dashPatternValues, offset));
    }

    /** How much the matrix scales lengths (a unit diagonal mapped through it). */
    private float getScale(Matrix matrix) {
        unitPoints[0] = 0;
        unitPoints[1] = 0;
        unitPoints[2] = (float) Math.sqrt(0.5);
        unitPoints[3] = (float) Math.sqrt(0.5);
        matrix.mapPoints(unitPoints);
        float dx = unitPoints[2] - unitPoints[0];
        float dy = unitPoints[3] - unitPoints[1];
        return (float) Math.hypot(dx, dy);
    }
}
