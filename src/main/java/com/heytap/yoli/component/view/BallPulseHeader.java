/*
 * A pull-to-refresh header for SmartRefreshLayout that draws three dots side by side around the
 * centre and, while refreshing, pulses each dot with its own infinitely repeating ValueAnimator.
 * onStartAnimator attaches the stored update listeners, starts the animators and switches the
 * paint to the animating colour. onFinish detaches the listeners, ends the animators, resets the
 * scales to 1 and restores the rest colour. Each animation update writes one dot's scale into
 * scales and requests a redraw, which dispatchDraw applies. When the layout enters RefreshFinish,
 * every added RefreshFinishListener is handed this header.
 */
package com.heytap.yoli.component.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.heytap.common.utils.DimenExtendsKt;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.melvalor.drama.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("CustomViewStyleable")
public class BallPulseHeader extends InternalAbstract implements RefreshHeader, RefreshFinishNotifier {

    /**
     * Set once a colour is given directly or by attributes; setPrimaryColors then leaves that
     * colour alone.
     */
    public boolean restColorSet;
    public boolean animatingColorSet;
    public int restColor = 0xffeeeeee;
    public int animatingColor = 0xffe75946;
    /**
     * Current scale of each dot, written by the animators and read by dispatchDraw; onFinish
     * replaces the array with all 1s.
     */
    public float[] scales = new float[]{1, 1, 1};
    /**
     * Zero or less means dispatchDraw derives the radius from the view size.
     */
    private float radius;
    public boolean animating = false;
    public Paint paint;
    public float spacing;
    public ArrayList<ValueAnimator> animators;
    /**
     * Keeps each animator's update listener so onStartAnimator can reattach it after onFinish or
     * onDetachedFromWindow removed all update listeners.
     */
    public Map<ValueAnimator, ValueAnimator.AnimatorUpdateListener> animatorUpdateListeners = new HashMap<>();
    private String label;
    private final List<RefreshFinishListener> refreshFinishListeners = new ArrayList<>(); //刷新结束后代理列表

    public BallPulseHeader(@NonNull Context context) {
        this(context, null);
    }

    public BallPulseHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallPulseHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setMinimumHeight(DimenExtendsKt.getPx(60));

        // Reads the attributes declared for BallPulseFooter: index 2 supplies the rest colour and
        // index 0 the animating colour, each applied only when present.
        @SuppressLint("CustomViewStyleable") TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BallPulseFooter);

        paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        mSpinnerStyle = SpinnerStyle.Translate;

        if (ta.hasValue(2)) {
            setRestColor(ta.getColor(2, 0));
        }
        if (ta.hasValue(0)) {
            setAnimatingColor(ta.getColor(0, 0));
        }
        ta.recycle();
        spacing = DimenExtendsKt.getPx(4);
        animators = new ArrayList<>();

        // Start delays of 120, 240 and 360 ms stagger the dots from left to right; each dot
        // shrinks to 0.3 and grows back to 1 every 750 ms, with no end.
        final int[] DELAYS = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setTarget(index);
            scaleAnim.setStartDelay(DELAYS[index]);
            ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    updateScale(index, BallPulseHeader.this, animation);
                }
            };
            animatorUpdateListeners.put(scaleAnim, updateListener);
            animators.add(scaleAnim);
        }
    }

    private void updateScale(int index, View view, ValueAnimator valueAnimator) {
        scales[index] = (float) valueAnimator.getAnimatedValue();
        view.postInvalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no radius set, r = (min(width, height) - 2 * spacing) / 14. For example, a 1080 by
        // 180 view with 12 px spacing gives (180 - 24) / 14, about 11.1.
        float radius = this.radius > 0 ? this.radius : (Math.min(width, height) - spacing * 2) / 14;
        // x is the first dot's centre, placed so the middle dot at x + 2r + spacing lands on width
        // / 2, with the halving done in integer division.
        float x = ((width / 2) - (spacing + radius * 2));
        float y = height / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = radius * 2 * i + x + spacing * i;
            canvas.translate(translateX, y);

            float scale = scales[i];
            // Scaling after the translate shrinks each dot about its own centre.
            canvas.scale(scale, scale);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }

        // Children are drawn after the dots, so they appear on top.
        super.dispatchDraw(canvas);
    }

    public BallPulseHeader setAnimatingColor(@ColorInt int animatingColor) {
        this.animatingColor = animatingColor;
        this.animatingColorSet = true;
        // The paint changes only while this colour is in use; otherwise the new colour takes
        // effect at the next onStartAnimator.
        if (animating) {
            paint.setColor(animatingColor);
        }
        return this;
    }


    public BallPulseHeader setRestColor(@ColorInt int restColor) {
        this.restColor = restColor;
        this.restColorSet = true;
        // Otherwise the new colour takes effect at the next onFinish.
        if (!animating) {
            paint.setColor(restColor);
        }
        return this;
    }

    public BallPulseHeader setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling and stripping listeners stops the endless animators from redrawing a detached
        // view; the map still holds the update listeners for a later start.
        if (animators != null) {
            for (int i = 0; i < animators.size(); i++) {
                ValueAnimator animator = animators.get(i);
                animators.get(i).cancel();
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
            }
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Only an animating header is reset. Update listeners are removed before end(), so ending
        // the animators triggers no further scale writes or redraws.
        if (animators != null && animating) {
            animating = false;
            scales = new float[]{1, 1, 1};
            for (ValueAnimator animator : animators) {
                if (animator != null) {
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
        // The rest colour is restored even when the header was not animating.
        paint.setColor(restColor);
        return 0;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headHeight, int maxDragHeight) {
        // A repeat call while animating is ignored, so listeners are never attached twice.
        if (animating) return;
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = animatorUpdateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
        animating = true;
        paint.setColor(animatingColor);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case RefreshFinish://刷新结束
                for (RefreshFinishListener listener : refreshFinishListeners) {
                    listener.onResult(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Theme colours fill only the colours not set directly. With two or more, the first
        // becomes the animating colour and the second the rest colour. With exactly one, the rest
        // colour becomes that colour under a 0x99 white overlay and the animating colour is left
        // unchanged.
        if (!animatingColorSet) {
            if (colors.length > 1) {
                setAnimatingColor(colors[0]);
                // The flag is cleared afterwards so a theme colour does not count as set directly
                // and a later call can still replace it.
                animatingColorSet = false;
            }
        }
        if (!restColorSet) {
            if (colors.length > 1) {
                setRestColor(colors[1]);
            } else if (colors.length > 0) {
                //noinspection deprecation
                setRestColor(ColorUtils.compositeColors(0x99ffffff, colors[0]));
            }
            restColorSet = false;
        }
    }

    @Override
    public void addRefreshFinishListener(final RefreshFinishListener listener) {
        refreshFinishListeners.add(listener);
    }

    @Override
    public List<RefreshFinishListener> getRefreshFinishListener() {
        // Returns the live list, so a caller's changes affect who is notified.
        return refreshFinishListeners;
    }
}
