package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * The float card of a small-video ad: the enhanced card shown while the video plays and the end
 * card shown when it ends; its listener hears when either shows or closes.
 */
public class SmallVideoFloatView extends SmallVideoAdCard {

    public interface FloatViewColorListener {
        void onEnhanceCardShown();

        void onFloatCardShown();

        void onEnhanceCardClosed(boolean fromUser, boolean enhanceCardEffectEnable);

        void onFloatCardClosed(boolean fromUser, boolean doAnimate);
    }

    @Nullable
    private FloatViewColorListener listener;
    private boolean enhanceShowing;
    private long videoDuration;

    public SmallVideoFloatView(Context context) {
        this(context, null);
    }

    public SmallVideoFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** configs: the ad view's SmallVideoAdViewConfigs. */
    public void setup(@Nullable Object configs, @Nullable FloatViewColorListener listener) {
        this.listener = listener;
    }

    public void setVideoDuration(long durationMs, long animationMs) {
        videoDuration = durationMs;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void showEnhanceCard() {
        enhanceShowing = true;
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onEnhanceCardShown();
        }
    }

    public void showEndCard() {
        enhanceShowing = false;
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onFloatCardShown();
        }
    }

    /** Shows or closes the card (closing is not the user's doing). */
    public void setCardShowing(boolean showing) {
        if (showing) {
            showEndCard();
            return;
        }
        if (getVisibility() == VISIBLE && listener != null) {
            if (enhanceShowing) {
                listener.onEnhanceCardClosed(false, false);
            } else {
                listener.onFloatCardClosed(false, false);
            }
        }
        setVisibility(GONE);
    }

    /** Back to the start: no card shown. */
    public void resetCard() {
        enhanceShowing = false;
        setVisibility(GONE);
    }

    public void setBottomMargin(int bottomMargin) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).bottomMargin = bottomMargin;
            setLayoutParams(params);
        }
    }
}
