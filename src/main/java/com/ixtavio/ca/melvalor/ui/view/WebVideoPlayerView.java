/*
 * A video player view that moves the inherited thumbnail into a RatioFrameLayout centred in the
 * player container, so the thumbnail's shape can be tied to an aspect ratio. setVerticalMode
 * applies that ratio after construction.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.ca.ui.common.view.VideoPlayerView;

public class WebVideoPlayerView extends VideoPlayerView {
    private final RatioFrameLayout ratioFrame;

    public WebVideoPlayerView(Context context) {
        this(context,null);
    }

    public WebVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratioFrame = new RatioFrameLayout(context);
        // The thumbnail is detached from its current parent first, because a view can have only
        // one parent and addView would throw otherwise.
        ViewUtilities.removeFromParent(mThumbnail);
        ratioFrame.addView(mThumbnail,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.addView(ratioFrame,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVerticalMode(float aspectRatio){
        ViewGroup.LayoutParams params = ratioFrame.getLayoutParams();
        // Does nothing if the frame has no layout params yet.
        if(params==null){
            return;
        }
        // Ratios of zero or less are ignored. Otherwise the width switches to WRAP_CONTENT while
        // the height keeps its current setting.
        if(aspectRatio > 0){
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ratioFrame.setLayoutParams(params);
            ratioFrame.setAspectRatio(aspectRatio);
        }

    }
}
