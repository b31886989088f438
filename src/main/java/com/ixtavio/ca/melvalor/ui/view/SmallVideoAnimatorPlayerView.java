/*
 * Player view that reports seek, start and release to an optional ViewActionListener. Each
 * override calls the superclass first and returns its result unchanged, so the listener is
 * notified even when that call returns false. A seek passes its position to setStatus, start calls
 * onStart, and release calls hide.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtavio.feed.api.view.AnimatorPlayerView;

public class SmallVideoAnimatorPlayerView extends AnimatorPlayerView {

    /**
     * While this is null, none of the overrides notify anything; setVideoStateListener replaces
     * any earlier listener.
     */
    private ViewActionListener videoStateListener;

    public SmallVideoAnimatorPlayerView(Context context) {
        super(context);
    }

    public SmallVideoAnimatorPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean seekTo(int msec) {
        boolean result = super.seekTo(msec);
        if(videoStateListener != null){
            // Receives the requested seek position exactly as passed to seekTo, not a position
            // read back from the player.
            videoStateListener.setStatus(msec);
        }
        return result;
    }

    @Override
    public boolean release() {
        boolean flag = super.release();
        if (this.videoStateListener != null) {
            this.videoStateListener.hide();
        }
        return flag;
    }

    @Override
    public boolean start(boolean isRefresh) {
        boolean flag = super.start(isRefresh);
        if (this.videoStateListener != null) {
            this.videoStateListener.onStart();
        }
        return flag;
    }

    public void setVideoStateListener(ViewActionListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }
}
