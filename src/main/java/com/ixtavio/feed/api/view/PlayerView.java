package com.ixtavio.feed.api.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;

/** The video view an ad template shows its video ad in. */
public class PlayerView extends MediaPlayerView {

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
