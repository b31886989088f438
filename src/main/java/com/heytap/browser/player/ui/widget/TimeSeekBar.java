/*
 * Shows playback progress either as a draggable COUI intent seek bar or as a plain COUI horizontal
 * progress bar inside a FrameLayout, with the choice made at construction from a styled boolean
 * attribute or the four-argument constructor's flag. Styling attributes are read once into fields
 * and then pushed onto whichever child exists. Every setter checks that its child is non-null, so
 * calls meant for the other child do nothing. User drags on the seek bar reach the registered
 * Listener set, and a tracking flag set during a drag keeps setPosition from moving the seek bar
 * under the user's finger.
 */
package com.heytap.browser.player.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.coui.appcompat.progressbar.COUIHorizontalProgressBar;
import com.coui.appcompat.seekbar.COUIIntentSeekBar;
import com.coui.appcompat.seekbar.COUISeekBarDeprecate;
import com.coui.appcompat.statelistutil.COUIStateListUtil;
import com.dalreren.perftest.PlayerTimeBar;
import com.melvalor.drama.R;

import java.util.concurrent.CopyOnWriteArraySet;

public class TimeSeekBar extends FrameLayout implements PlayerTimeBar {

    public TimeSeekBar(Context context) {
        this(context, null);
    }

    public TimeSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before initView, because initView picks the child and applies the
     * colors and sizes from the fields that initAttributes fills.
     */
    public TimeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initView(context);
    }
    
    /**
     * The explicit flag is assigned after initAttributes, so it overrides whatever the styled
     * attribute chose.
     */
    public TimeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean useIntentSeekBar) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        this.useIntentSeekBar = useIntentSeekBar;
        initView(context);
    }

    /**
     * The initializer runs right after super(), before initAttributes, so this true is only the
     * value left when neither the attribute nor the four-argument constructor sets it.
     */
    private boolean useIntentSeekBar = true;

    private int backgroundColor;
    private int bufferedColor;
    private int positionColor;
    /**
     * -1 marks a value with no attribute; thumb, radius and height setters skip -1, so the COUI
     * widget keeps its own default.
     */
    private int thumbColor = -1;

    private int timeBarBackgroundColor;
    private int timeBarProgressColor;

    private float defaultRadius = -1;
    private float progressRadius = -1;

    private int defaultHeight = -1;
    private int progressHeight = -1;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; setPosition reads it to leave the
     * seek bar alone while the user drags.
     */
    private boolean tracking = false;

    private COUIIntentSeekBar seekBar;
    private COUIHorizontalProgressBar progressBar;
    /**
     * A copy-on-write set drops duplicate listeners, and iteration walks a snapshot, so a listener
     * may remove itself from inside a callback.
     */
    private CopyOnWriteArraySet<Listener> listeners;

    /**
     * Exactly one of seekBar and progressBar is created here; the other stays null for the life of
     * the view, which is what every later null check relies on.
     */
    private void initView(Context context) {
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
        }
        if (!useIntentSeekBar) {
            progressBar = new COUIHorizontalProgressBar(context);
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setPlayerTimeBarBackgroundColor(timeBarBackgroundColor);
            setPlayerTimeBarProgressColor(timeBarProgressColor);
            addView(progressBar);
        } else {
            // Inflated with a null parent and attachToRoot false, so the layout's own params are
            // lost and new FrameLayout params are set before addView.
            seekBar = (COUIIntentSeekBar) LayoutInflater.from(context).inflate(2131558931, null, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            seekBar.setLayoutParams(params);
            setPlayerControllerBarBackgroundColor(backgroundColor);
            setPlayerControllerBarBufferedPositionColor(bufferedColor);
            setPlayerControllerBarPositionColor(positionColor);
            setPlayerControllerBarThumbColor(thumbColor);
            setPlayerControllerBarDefaultRadius(defaultRadius);
            setPlayerControllerBarProgressRadius(progressRadius);
            setPlayerControllerBarDefaultHeight(defaultHeight);
            setPlayerControllerBarProgressHeight(progressHeight);
            addView(seekBar);
        }
        // Only the seek bar takes touch input, so the progress bar needs no change listener.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new COUISeekBarDeprecate.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(COUISeekBarDeprecate seekBar, int progress, boolean fromUser) {
                    if (null == seekBar) {
                        return;
                    }
                    if (listeners != null && !listeners.isEmpty()) {
                        for (Listener listener : listeners) {
                            listener.onPositionChanged(TimeSeekBar.this, progress, tracking);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(COUISeekBarDeprecate seekBar) {
                    // Set before the null check, so a drag still counts as tracking even if the
                    // callback gets no seek bar.
                    tracking = true;
                    if (null == seekBar) {
                        return;
                    }
                    if (listeners != null && !listeners.isEmpty()) {
                        for (Listener listener : listeners) {
                            listener.onTrackingStarted(TimeSeekBar.this, seekBar.getProgress());
                        }
                    }
                }

                @Override
                public void onStopTrackingTouch(COUISeekBarDeprecate seekBar) {
                    tracking = false;
                    if (null == seekBar) {
                        return;
                    }
                    if (listeners != null && !listeners.isEmpty()) {
                        for (Listener listener : listeners) {
                            // This path never reports a cancel, so canceled is always false here.
                            listener.onTrackingStopped(TimeSeekBar.this, seekBar.getProgress(), false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Colors fall back to the given defaults, while radius and height are read only when present,
     * so an absent value keeps -1 and is skipped later.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomTimeSeekBar);

        useIntentSeekBar = a.getBoolean(9, true);
        backgroundColor = a.getColor(3, Color.parseColor("#33FFFFFF"));
        bufferedColor = a.getColor(2, Color.parseColor("#66FFFFFF"));
        positionColor = a.getColor(6, Color.parseColor("#FFFFFF"));
        thumbColor = a.getColor(10, -1);


        timeBarBackgroundColor = a.getColor(0, Color.parseColor("#33FFFFFF"));
        timeBarProgressColor = a.getColor(1, Color.parseColor("#FF0000"));
        
        if (a.hasValue(5)) {
            defaultRadius = a.getDimension(5, -1);
        }
        if (a.hasValue(8)) {
            progressRadius = a.getDimension(8, -1);
        }

        if (a.hasValue(4)) {
            defaultHeight = a.getDimensionPixelOffset(4, -1);
        }
        if (a.hasValue(7)) {
            progressHeight = a.getDimensionPixelOffset(7, -1);
        }

        // The TypedArray must be recycled after its last read; no field reads it after this.
        a.recycle();
    }

    /**
     * Only values that differ from the cached fields are pushed to the seek bar, and each pushed
     * value is cached. Because initView already applied the attribute values, calling this with
     * the same values does nothing. Radii are compared with exact float equality.
     */
    @Override
    public void setPlayerControllerBarStyle(int backgroundColor, int progressColor, int thumbColor, float defaultRadius, float progressRadius) {
        if (seekBar == null) {
            return;
        }
        if (this.backgroundColor != backgroundColor) {
            this.seekBar.setSeekBarBackgroundColor(toColorStateList(backgroundColor));
            this.backgroundColor = backgroundColor;
        }
        // The progress color is compared with and stored in positionColor, so later calls and
        // setEnabled use that field.
        if (this.positionColor != progressColor) {
            this.seekBar.setProgressColor(toColorStateList(progressColor));
            this.positionColor = progressColor;
        }
        if (this.thumbColor != thumbColor) {
            this.seekBar.setThumbColor(toColorStateList(thumbColor));
            this.thumbColor = thumbColor;
        }
        if (this.defaultRadius != defaultRadius) {
            this.seekBar.setBackgroundEnlargeScale(defaultRadius);
            this.defaultRadius = defaultRadius;
        }
        if (this.progressRadius != progressRadius) {
            this.seekBar.setProgressEnlargeScale(progressRadius);
            this.progressRadius = progressRadius;
        }
    }

    /**
     * Uses the seek bar without a null check, so it is only for views built with the seek bar.
     */
    public void configureSeekMove() {
        this.seekBar.setMoveType(2);
        this.seekBar.setMoveDamping(1.0f);
    }

    @Override
    public long getDuration() {
        // With a progress bar its max wins; otherwise the seek bar's max is used, and 0 only if
        // neither child exists.
        long duration = seekBar != null ? (long) seekBar.getMax() : 0L;
        return progressBar != null ? (long) progressBar.getMax() : duration;
    }

    /**
     * Passes a null animator, so the seek bar's cancel handling runs without a specific animation.
     */
    public void cancelSeekAnimation() {
        if (seekBar != null) {
            seekBar.onAnimationCancel(null);
        }
    }

    /**
     * listeners is created in initView, so this works right after construction.
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        if (seekBar != null) {
            // Adding 0.5 before the int cast leaves a non-negative whole value unchanged, e.g.
            // 42000 becomes 42000.5 and truncates to 42000. Values above Integer.MAX_VALUE clamp
            // to that maximum under Java's double-to-int narrowing.
            seekBar.setSecondaryProgress((int) ((double) bufferedPosition + 0.5d));
        }
    }

    @Override
    public void setDuration(long duration) {
        if (seekBar != null) {
            // The same rounding applies to both children, so a duration of 90000 gives a max of
            // 90000 on whichever one exists.
            seekBar.setMax((int) ((double) duration + 0.5d));
        }
        if (progressBar != null) {
            progressBar.setMax((int) ((double) duration + 0.5d));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        // Colors are re-applied from the cached fields, so a color set only through the
        // single-color setters, which do not update those fields, is replaced here by the cached
        // one.
        setPlayerControllerBarBackgroundColor(backgroundColor);
        setPlayerControllerBarBufferedPositionColor(bufferedColor);
        setPlayerControllerBarPositionColor(positionColor);
        setPlayerControllerBarThumbColor(thumbColor);
        super.setEnabled(enabled);
    }

    @Override
    public void setPlayerControllerBarBackgroundColor(@ColorInt int color) {
        if (seekBar != null) {
            seekBar.setSeekBarBackgroundColor(toColorStateList(color));
        }
    }

    @Override
    public void setPlayerControllerBarBufferedPositionColor(@ColorInt int color) {
        if (seekBar != null) {
            seekBar.setSecondaryProgressColor(toColorStateList(color));
        }
    }

    @Override
    public void setPlayerControllerBarDefaultHeight(int height) {
        if (seekBar != null && height != -1) {
            seekBar.setBackgroundHeight(height);
        }
    }

    @Override
    public void setPlayerControllerBarDefaultRadius(float radius) {
        if (seekBar != null && radius != -1) {
            seekBar.setBackgroundEnlargeScale(radius);
        }
    }

    @Override
    public void setPlayerControllerBarPositionColor(@ColorInt int color) {
        if (seekBar != null) {
            seekBar.setProgressColor(toColorStateList(color));
            // With no thumb color given, the thumb takes the position color, e.g. a position color
            // of red turns the thumb red too.
            if (thumbColor == -1) {
                seekBar.setThumbColor(toColorStateList(color));
            }
        }
    }

    @Override
    public void setPlayerControllerBarProgressHeight(int height) {
        if (seekBar != null && height != -1) {
            seekBar.setProgressHeight(height);
        }
    }

    @Override
    public void setPlayerControllerBarProgressRadius(float radius) {
        if (seekBar != null && radius != -1) {
            seekBar.setProgressEnlargeScale(radius);
        }
    }

    @Override
    public void setPlayerControllerBarThumbColor(@ColorInt int color) {
        // -1 means no thumb color attribute was given, so the thumb keeps following the position
        // color.
        if (seekBar != null && color != -1) {
            seekBar.setThumbColor(toColorStateList(color));
        }
    }

    @Override
    public void setPlayerTimberVibrate(boolean vibrate) {
        if (seekBar != null) {
            seekBar.setEnableVibrator(vibrate);
        }
    }

    @Override
    public void setPlayerTimeBarBackgroundColor(@ColorInt int color) {
        if (progressBar != null) {
            progressBar.setBackgroundColor(toColorStateList(color));
        }
    }

    @Override
    public void setPlayerTimeBarProgressColor(@ColorInt int color) {
        if (progressBar != null) {
            // Uses a single-color ColorStateList directly, unlike the other color setters, which
            // go through toColorStateList.
            progressBar.setProgressColor(ColorStateList.valueOf(color));
        }
    }

    @Override
    public void setPosition(long position) {
        // While the user drags, player updates would pull the thumb away from the finger, so the
        // seek bar is skipped; the progress bar takes no touch and is always updated.
        if (seekBar != null && !tracking) {
            seekBar.setProgress((int) ((double) position + 0.5d));
        }
        if (progressBar != null) {
            progressBar.setProgress((int) ((double) position + 0.5d));
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Forwards a touch event straight to the seek bar, with no null check, and returns whether it
     * consumed it.
     */
    public boolean handleSeekBarTouch(MotionEvent event) {
        return seekBar.onTouchEvent(event);
    }

    /**
     * The same color is passed for both states, so the resulting list shows one color regardless
     * of state.
     */
    private ColorStateList toColorStateList(@ColorInt int color) {
        return COUIStateListUtil.createColorStateList(color, color);
    }

    /**
     * Callbacks that receive seek bar drag events; onPositionChanged also fires for programmatic
     * progress changes, with tracking false when no drag is in progress.
     */
    public interface Listener {
        void onPositionChanged(TimeSeekBar timeSeekBar, long position, boolean tracking);

        void onTrackingStarted(TimeSeekBar timeSeekBar, long position);

        void onTrackingStopped(TimeSeekBar timeSeekBar, long position, boolean canceled);
    }
}
