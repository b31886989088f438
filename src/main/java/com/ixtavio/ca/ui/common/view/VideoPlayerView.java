package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtavio.feed.api.view.PlayerView;

/**
 * The ad UI's plain video view: the feed player view (thumbnail over the video surface, both in
 * mContainer) that web and in-page video views build their layers on.
 */
public class VideoPlayerView extends PlayerView {

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
