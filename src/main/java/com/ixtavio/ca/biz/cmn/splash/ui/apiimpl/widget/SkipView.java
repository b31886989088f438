package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The splash ad's skip button: it counts the given seconds down, showing what is left, and tells
 * its listener when none are.
 */
public class SkipView extends TextView {

    public interface CountDownListener {
        void onCountDownFinished();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long countDownTime;
    private long remaining;
    private boolean running;
    @Nullable
    private CountDownListener countDownListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            updateText();
            if (remaining > 0) {
                handler.postDelayed(this, 1000L);
            } else {
                running = false;
                if (countDownListener != null) {
                    countDownListener.onCountDownFinished();
                }
            }
        }
    };

    public SkipView(Context context) {
        super(context);
    }

    public SkipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** The seconds to count down from. */
    public void setCountDownTime(long seconds) {
        countDownTime = seconds;
        remaining = seconds;
        updateText();
    }

    public void setCountDownListener(@Nullable CountDownListener listener) {
        countDownListener = listener;
    }

    /** Starts counting from the set time; a running count goes on. */
    public void startCountDown() {
        if (running) {
            return;
        }
        running = true;
        remaining = countDownTime;
        updateText();
        handler.postDelayed(tick, 1000L);
    }

    /** Stops the count; the listener is not told. */
    public void release() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void updateText() {
        setText(getResources().getString(R.string.splash_skip_count, Math.max(0L, remaining)));
    }
}
