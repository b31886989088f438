package com.ixtavio.ca.mediaplayer.api.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player view a template embeds for its own video (the broken-window ad's real player), as
 * opposed to the shared feed player; it plays like any MediaPlayerView.
 */
public class AvpMediaPlayerView extends MediaPlayerView {

    public AvpMediaPlayerView(Context context) {
        super(context);
    }

    public AvpMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
