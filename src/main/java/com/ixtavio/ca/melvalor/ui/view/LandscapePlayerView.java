package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;

public class LandscapePlayerView extends SimplePlayerView {

    public LandscapePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean playCast(final MediaPlayerView playerView) {
        return false;
    }
}
