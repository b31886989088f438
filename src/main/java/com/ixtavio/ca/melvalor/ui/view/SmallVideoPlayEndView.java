package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ixtavio.feed.api.view.PlayerView;

/** The view shown when a small-video ad has played to its end; replay starts the video again. */
public class SmallVideoPlayEndView extends SmallVideoAdCard {
    @Nullable
    private PlayerView player;

    public SmallVideoPlayEndView(Context context) {
        this(context, null);
    }

    public SmallVideoPlayEndView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** configs: the ad view's SmallVideoAdViewConfigs. */
    public void setup(@Nullable Object configs, @Nullable PlayerView player) {
        this.player = player;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void replay() {
        setVisibility(GONE);
        if (player != null) {
            player.seekTo(0);
            player.start(true);
        }
    }

    /** Fades the end view (not the video under it). */
    public void setViewAlphaWithoutVideo(float alpha) {
        setAlpha(alpha);
    }
}
