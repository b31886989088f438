package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** The content card of a small-video ad: it shows some seconds after playing starts, and at the end. */
public class SmallVideoContentCardView extends SmallVideoAdCard {
    private final Runnable showRunnable = () -> setVisibility(VISIBLE);
    private static final int APPEAR_DELAY_SECONDS = 3;

    public SmallVideoContentCardView(Context context) {
        this(context, null);
    }

    public SmallVideoContentCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** configs: the ad view's SmallVideoAdViewConfigs; the card keeps its own delay. */
    public void setup(@Nullable Object configs) {
    }

    public void onPlayStart() {
        removeCallbacks(showRunnable);
        setVisibility(GONE);
        postDelayed(showRunnable, APPEAR_DELAY_SECONDS * 1000L);
    }

    public void onPlayComplete() {
        removeCallbacks(showRunnable);
        setVisibility(VISIBLE);
    }
}
