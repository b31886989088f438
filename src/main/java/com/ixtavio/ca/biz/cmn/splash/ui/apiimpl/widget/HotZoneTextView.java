package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The splash ad's click hot zone: a prompt that breathes (grows and shrinks a little, over and
 * over) once started, to invite the tap.
 */
public class HotZoneTextView extends TextView {
    @Nullable
    private ObjectAnimator breathing;

    public HotZoneTextView(Context context) {
        super(context);
    }

    public HotZoneTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHotZoneText(String text) {
        setText(text);
    }

    public void start() {
        if (breathing != null) {
            return;
        }
        breathing = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.05f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.05f));
        breathing.setDuration(600L);
        breathing.setRepeatCount(ValueAnimator.INFINITE);
        breathing.setRepeatMode(ValueAnimator.REVERSE);
        breathing.start();
    }

    public void release() {
        if (breathing != null) {
            breathing.cancel();
            breathing = null;
        }
        setScaleX(1f);
        setScaleY(1f);
    }
}
