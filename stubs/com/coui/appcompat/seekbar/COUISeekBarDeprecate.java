// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a seek bar (AppCompatSeekBar) with settable track, progress and thumb colours and heights, that
// grows while it is dragged and can tick on each step.
package com.coui.appcompat.seekbar;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class COUISeekBarDeprecate extends AppCompatSeekBar {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(COUISeekBarDeprecate seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(COUISeekBarDeprecate seekBar);

        void onStopTrackingTouch(COUISeekBarDeprecate seekBar);
    }

    private float mBackgroundEnlargeScale = 1f;
    private float mProgressEnlargeScale = 1f;
    private int mMoveType;
    private float mMoveDamping = 1f;
    private boolean mEnableVibrator = true;

    public COUISeekBarDeprecate(Context context) {
        this(context, null);
    }

    public COUISeekBarDeprecate(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public COUISeekBarDeprecate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        if (listener == null) {
            super.setOnSeekBarChangeListener(null);
            return;
        }
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mEnableVibrator) {
                    performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                }
                listener.onProgressChanged(COUISeekBarDeprecate.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                float scale = Math.max(mBackgroundEnlargeScale, mProgressEnlargeScale);
                if (scale > 1f) {
                    animate().scaleY(scale).setDuration(150).start();
                }
                listener.onStartTrackingTouch(COUISeekBarDeprecate.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                animate().scaleY(1f).setDuration(150).start();
                listener.onStopTrackingTouch(COUISeekBarDeprecate.this);
            }
        });
    }

    public void setSeekBarBackgroundColor(ColorStateList color) {
        setProgressBackgroundTintList(color);
    }

    public void setProgressColor(ColorStateList color) {
        setProgressTintList(color);
    }

    public void setSecondaryProgressColor(ColorStateList color) {
        setSecondaryProgressTintList(color);
    }

    public void setThumbColor(ColorStateList color) {
        setThumbTintList(color);
    }

    /** Height of the track in pixels. */
    public void setBackgroundHeight(float height) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setMinHeight((int) height);
        }
        requestLayout();
    }

    /** Height of the progress bar in pixels. */
    public void setProgressHeight(float height) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setMaxHeight((int) height);
        }
        requestLayout();
    }

    /** How much the track grows while dragged. */
    public void setBackgroundEnlargeScale(float scale) {
        mBackgroundEnlargeScale = scale;
    }

    /** How much the progress grows while dragged. */
    public void setProgressEnlargeScale(float scale) {
        mProgressEnlargeScale = scale;
    }

    public void setMoveType(int moveType) {
        mMoveType = moveType;
    }

    public int getMoveType() {
        return mMoveType;
    }

    public void setMoveDamping(float damping) {
        mMoveDamping = damping;
    }

    public float getMoveDamping() {
        return mMoveDamping;
    }

    public void setEnableVibrator(boolean enable) {
        mEnableVibrator = enable;
    }

    /** Stops the grow animation of a drag and puts the bar back to its resting size. */
    public void onAnimationCancel(Animator animation) {
        animate().cancel();
        setScaleY(1f);
    }
}
