package com.ixtavio.ca.ui.common.view;

import android.os.Bundle;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerController;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;

/** Hands every player event to several controllers, so a player can have more than one. */
public class MultiPlayerController implements MediaPlayerController {
    private final MediaPlayerController[] controllers;

    public MultiPlayerController(MediaPlayerController... controllers) {
        this.controllers = controllers;
    }

    @Override
    public void bindPlayerView(MediaPlayerView player) {
        for (MediaPlayerController c : controllers) {
            c.bindPlayerView(player);
        }
    }

    @Override
    public void onStateChanged(int state) {
        for (MediaPlayerController c : controllers) {
            c.onStateChanged(state);
        }
    }

    @Override
    public void onVideoMute(boolean muted) {
        for (MediaPlayerController c : controllers) {
            c.onVideoMute(muted);
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        for (MediaPlayerController c : controllers) {
            c.onLoadingChanged(loading);
        }
    }

    @Override
    public void onError(int errorCode, int extraCode, Bundle extra, Throwable t) {
        for (MediaPlayerController c : controllers) {
            c.onError(errorCode, extraCode, extra, t);
        }
    }

    @Override
    public boolean isMobileConfirmShowing() {
        for (MediaPlayerController c : controllers) {
            if (c.isMobileConfirmShowing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dismissMobileConfirm() {
        for (MediaPlayerController c : controllers) {
            c.dismissMobileConfirm();
        }
    }

    @Override
    public void reset() {
        for (MediaPlayerController c : controllers) {
            c.reset();
        }
    }

    /** The first controller that shows the question answers. */
    @Override
    public boolean showMobileConfirm() {
        for (MediaPlayerController c : controllers) {
            if (c.showMobileConfirm()) {
                return true;
            }
        }
        return false;
    }
}
