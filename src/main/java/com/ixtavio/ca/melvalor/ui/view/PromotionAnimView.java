package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ixtavio.feed.api.ad.FeedAd;

/** The promotion animation shown over ads that carry a red packet. */
public class PromotionAnimView extends FrameLayout {

    public PromotionAnimView(Context context) {
        this(context, null);
    }

    public PromotionAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean shouldShowAnim(@Nullable FeedAd feedAd) {
        return feedAd != null && feedAd.isRedPacket();
    }

    private static final long FADE_MS = 300L;

    /** Fades in together with the ad card. */
    public void animateWithCard(@Nullable FeedAd feedAd) {
        fadeIn(0L);
    }

    /** Fades in once the interaction panel has come up. */
    public void animateAfterPanel(@Nullable FeedAd feedAd) {
        fadeIn(FADE_MS);
    }

    private void fadeIn(long delay) {
        animate().cancel();
        setAlpha(0f);
        animate().alpha(1f).setStartDelay(delay).setDuration(FADE_MS).start();
    }

    /** Stops the animation and shows the view at rest. */
    public void reset() {
        clearAnimation();
        animate().cancel();
        setAlpha(1f);
        setTranslationY(0f);
    }
}
