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
    public void attach(MediaPlayerView player) {
        for (MediaPlayerController c : controllers) {
            c.attach(player);
        }
    }

    @Override
    public void onPlayStateChanged(int newState) {
        for (MediaPlayerController c : controllers) {
            c.onPlayStateChanged(newState);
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
    public void onPause() {
        for (MediaPlayerController c : controllers) {
            c.onPause();
        }
    }

    @Override
    public void onReset() {
        for (MediaPlayerController c : controllers) {
            c.onReset();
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
