package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;

/**
 * A controller with a loading view and play/pause buttons: the play button shows while the player
 * is not playing, the pause button while it plays, the loading view while it loads; a click on
 * either button plays or pauses.
 */
public class ProgressPlayerController extends PlayerController {
    @Nullable
    private View loadingView;
    @Nullable
    private View playView;
    @Nullable
    private View pauseView;

    public ProgressPlayerController(Context context) {
        super(context);
    }

    public ProgressPlayerController setLoadingView(@Nullable View loadingView) {
        this.loadingView = loadingView;
        setVisible(loadingView, false);
        return this;
    }

    public ProgressPlayerController setPlayView(@Nullable View playView) {
        this.playView = playView;
        if (playView != null) {
            playView.setOnClickListener(v -> play());
        }
        return this;
    }

    public ProgressPlayerController setPauseView(@Nullable View pauseView) {
        this.pauseView = pauseView;
        setVisible(pauseView, false);
        if (pauseView != null) {
            pauseView.setOnClickListener(v -> pause());
        }
        return this;
    }

    @Override
    public void onPlayStateChanged(int newState) {
        super.onPlayStateChanged(newState);
        boolean playing = newState == MediaPlayerView.STATE_PLAYING;
        setVisible(playView, !playing);
        setVisible(pauseView, playing);
        if (playing) {
            setVisible(loadingView, false);
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        super.onLoadingChanged(loading);
        setVisible(loadingView, loading);
    }

    @Override
    public void onError(int errorCode, int extraCode, Bundle extra, Throwable t) {
        super.onError(errorCode, extraCode, extra, t);
        setVisible(loadingView, false);
        setVisible(pauseView, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(loadingView, false);
    }

    @Override
    public void onReset() {
        super.onReset();
        setVisible(loadingView, false);
        setVisible(pauseView, false);
        setVisible(playView, true);
    }

    private static void setVisible(@Nullable View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
