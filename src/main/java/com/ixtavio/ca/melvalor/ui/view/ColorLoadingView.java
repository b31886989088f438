/*
 * A spinner of twelve dots on a 24 dp square whose brightness sweeps around the ring. A repeating
 * 960 ms linear ValueAnimator passes its fraction to setPointsAlpha, which fills pointAlphas, and
 * onDraw paints one dot per entry. The animator is created and started on attach or when shown,
 * cancelled when hidden, and released on detach. The animatorCreated and animationStarted flags
 * keep those paths from creating or starting it twice.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.ixtavio.ca.ui.common.util.Utils;

/**
 * to slow down, just modify animator.setDuration()
 */

public class ColorLoadingView extends View {

    /**
     * Alpha per dot, from 0 to 1. All entries are zero until the first animation frame, so dots
     * drawn before it are invisible.
     */
    private float[] pointAlphas = new float[12];
    private float rotationAngle = 30;
    private float minAlpha = 0.1F;
    private float maxAlpha = 0.4F;
    private float center;
    private int width = 0;
    private int height = 0;
    private int dotRadius = 0;
    private int styleType;

    private ValueAnimator animator;
    private Paint paint;
    private boolean animatorCreated = false;

    public ColorLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both sides are set to 24 dp, and onMeasure reports that size whatever the parent's
        // constraints.
        width = height = Utils.convertDpToPixel(24);

        //To be extension: Switch to choose a specific currentDrawable style
        styleType = 2;

        // styleType is always 2 here, so only the middle branch applies: a 3.33 dp dot with alpha
        // from 0.215 to 1.
        int paddingRowZero = Utils.convertDpToPixel(2.67f);
        int paddingRowOne = Utils.convertDpToPixel(3.33f);
        int paddingRowTwo = Utils.convertDpToPixel(2.67f);
        int dotRadiu = paddingRowZero;
        if (1 == styleType) {
            minAlpha = 0.1F;
            maxAlpha = 0.4F;
            dotRadiu = paddingRowZero;
        } else if (2 == styleType) {
            dotRadiu = paddingRowOne;
            minAlpha = 0.215F;
            maxAlpha = 1F;
        } else {
            dotRadiu = paddingRowTwo;
        }
        // The shift halves the diameter and drops any odd pixel. The dot is drawn at this radius
        // touching the top edge.
        this.dotRadius = dotRadiu >> 1;

        this.center = width >> 1;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setColor(0xFF3E53F1);
    }

    public static void applyPointsAlpha(ColorLoadingView currentView, float fraction) {
        currentView.setPointsAlpha(fraction);
    }

    private void createAnimator() {
        animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(960);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator frame) {
                float fraction = frame.getAnimatedFraction();
                applyPointsAlpha(ColorLoadingView.this, fraction);
                invalidate();
            }
        });

        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
    }

    private void releaseAnimator() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    private void startAnimator() {
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.start();
        }
    }

    private void setPointsAlpha(float fraction) {
        final float alphaStep = maxAlpha - minAlpha;
        // (int) 6.9999995F truncates to 6, so way is 7.
        int way = (int) 6.9999995F + 1;
        float v1 = 1f / 12;
        float v2 = 1f / 3;
        // Each dot owns one twelfth of the cycle (v1). It rises linearly from minAlpha to maxAlpha
        // in its own slot, then falls back over the next four slots. At fraction 0.5, dot 6 starts
        // rising, dot 5 is at maxAlpha and dot 1 has reached minAlpha. A dot that matches no
        // branch keeps its previous value, which after a fall is minAlpha.
        for (int i = 0; i < 12; i++) {
            //Here we handle the logic which is descreasing or incresing in 7 period 
            //(After four rotated points keep its alpha value for one period,
            //just like,we have descreased to bottom ,and keeping bottom for next three rotation)
            if (i > way + fraction / v1) {
                // Dots 8 to 11 finish the fall begun late in the previous cycle. At fraction 0,
                // dot 11 is still at maxAlpha and dot 8 is a quarter of the range above minAlpha.
                // Each reaches minAlpha when fraction is (i - 7) / 12.
                pointAlphas[i] = -alphaStep / v2 * (fraction - (i - way - 1) * v1) + alphaStep / 4 + minAlpha;
            } else if (i * v1 <= fraction && fraction < (i + 1) * v1) {
                pointAlphas[i] = alphaStep / v1 * (fraction - (i * v1)) + minAlpha;
            } else if ((i + 1) * v1 <= fraction && fraction <= (i + 5) * v1) {
                pointAlphas[i] = -alphaStep / v2 * (fraction - (i * v1)) + alphaStep / 4 + maxAlpha;
            }
        }
    }

    private boolean animationStarted = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!animatorCreated) {
            createAnimator();
            animatorCreated = true;
        }

        if (!animationStarted) {
            startAnimator();
            animationStarted = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing drops the animator and its listeners and clears both flags, so a later attach
        // builds a new animator.
        releaseAnimator();
        animatorCreated = false;
        animationStarted = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rotating 30 degrees about the center before each dot places dot i at (i + 1) times 30
        // degrees from the top. restore undoes all twelve rotations.
        canvas.save();
        for (int i = 0; i < 12; i++) {
            canvas.rotate(rotationAngle, center, center);
            int newAlpha = (int) (pointAlphas[i] * 255);
            paint.setAlpha(newAlpha);
            canvas.drawCircle(center, dotRadius, dotRadius, paint);
        }
        canvas.restore();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only changes reported for a ColorLoadingView are handled, so a hidden ancestor does not
        // cancel the animator. Hiding only cancels, so when shown again the same animator starts
        // over from the beginning.
        if (changedView instanceof ColorLoadingView) {
            if (visibility == VISIBLE) {
                if (!animatorCreated) {
                    createAnimator();
                    animatorCreated = true;
                }
                if (!animationStarted) {
                    startAnimator();
                    animationStarted = true;
                }

            } else {
                cancelAnimator();
                animationStarted = false;
            }
        }
    }

    private void cancelAnimator(){
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }
}
