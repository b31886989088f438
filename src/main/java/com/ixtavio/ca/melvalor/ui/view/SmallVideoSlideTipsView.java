package com.ixtavio.ca.melvalor.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The "slide up for more" tips over a small-video ad: fades and rises in, fades and sinks out;
 * the runnable given runs when the animation ends.
 */
public class SmallVideoSlideTipsView extends FrameLayout {

    private static final long DURATION = 300L;
    private static final float OFFSET_DP = 16f;

    public SmallVideoSlideTipsView(@NonNull Context context) {
        super(context);
    }

    public SmallVideoSlideTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoSlideTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showWithAnimation(@Nullable Runnable endAction) {
        animate().cancel();
        setAlpha(0f);
        setTranslationY(offset());
        animateTo(1f, 0f, endAction);
    }

    public void hideWithAnimation(@Nullable Runnable endAction) {
        animate().cancel();
        animateTo(0f, offset(), endAction);
    }

    private float offset() {
        return OFFSET_DP * getResources().getDisplayMetrics().density;
    }

    private void animateTo(float alpha, float translationY, @Nullable final Runnable endAction) {
        animate().alpha(alpha).translationY(translationY).setDuration(DURATION)
                .setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f))
                .setListener(new AnimatorListenerAdapter() {
                    private boolean canceled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        canceled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animate().setListener(null);
                        if (!canceled && endAction != null) {
                            endAction.run();
                        }
                    }
                })
                .start();
    }
}
