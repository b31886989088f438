package com.ixtavio.feed.api.view;

import android.content.Context;
import android.util.AttributeSet;

/** A player view that fades its thumbnail out when playing starts and back in when it stops. */
public class AnimatorPlayerView extends PlayerView {
    private static final long FADE_MS = 300L;

    public AnimatorPlayerView(Context context) {
        this(context, null);
    }

    public AnimatorPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPlayStateChangedListener(newState -> {
            if (getChildCount() > 0) {
                getChildAt(0).animate().alpha(newState == STATE_PLAYING ? 0f : 1f).setDuration(FADE_MS).start();
            }
        });
    }

    /** Shows the ad's images as an animation lasting the given milliseconds. */
    public void setUp(long durationMs) {
        setPlayerContent(new PlayerContent("animator://" + durationMs, null, durationMs));
    }
}
