package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * The mute switch of the melvalor player controls: a tap switches the sound through the bound
 * controller, and the icon shows whether the video is muted.
 */
public class VideoMuteImageView extends ImageView {
    @Nullable
    private FeedPlayerController controller;

    public VideoMuteImageView(Context context) {
        this(context, null);
    }

    public VideoMuteImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (controller != null) {
                controller.setMute(!controller.isMuted());
                refreshMuteState();
            }
        });
        refreshMuteState();
    }

    public void bindController(@Nullable FeedPlayerController controller) {
        this.controller = controller;
        refreshMuteState();
    }

    /** Shows the icon of the player's current sound state. */
    public void refreshMuteState() {
        boolean muted = controller != null && controller.isMuted();
        setImageResource(muted ? android.R.drawable.ic_lock_silent_mode
                : android.R.drawable.ic_lock_silent_mode_off);
    }
}
