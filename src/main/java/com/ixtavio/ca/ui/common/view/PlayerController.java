package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerController;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;

/**
 * The plain controller of a player view: it plays and pauses the player it is attached to, asking
 * first through its mobile-network confirmation when the device is on a mobile network.
 */
public class PlayerController implements MediaPlayerController {

    /** A view that asks the user whether to play over a mobile network. */
    public interface IMobileConfirm {
        void showMobileConfirm(Runnable onConfirmed);
    }

    private final Context context;
    @Nullable
    private MediaPlayerView player;
    @Nullable
    private IMobileConfirm mobileConfirm;
    private boolean mobileConfirmed;
    private boolean mobileConfirmShowing;

    public PlayerController(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Nullable
    public MediaPlayerView getPlayer() {
        return player;
    }

    @Override
    public void bindPlayerView(MediaPlayerView player) {
        attach(player);
    }

    @Override
    public void onStateChanged(int state) {
        onPlayStateChanged(state);
        if (state == MediaPlayerView.STATE_PAUSED) {
            onPause();
        }
    }

    @Override
    public void onVideoMute(boolean muted) {
    }

    @Override
    public boolean isMobileConfirmShowing() {
        return mobileConfirmShowing;
    }

    @Override
    public void dismissMobileConfirm() {
        mobileConfirmShowing = false;
    }

    @Override
    public void reset() {
        onReset();
    }

    public void attach(MediaPlayerView player) {
        this.player = player;
    }

    public PlayerController setMobileConfirm(@Nullable IMobileConfirm mobileConfirm) {
        this.mobileConfirm = mobileConfirm;
        return this;
    }

    public void play() {
        if (player == null) {
            return;
        }
        if (!mobileConfirmed && FeedUtilities.isMobileNetwork(context) && showMobileConfirm()) {
            return;
        }
        player.start(true);
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public boolean showMobileConfirm() {
        if (mobileConfirm == null) {
            return false;
        }
        mobileConfirmShowing = true;
        mobileConfirm.showMobileConfirm(() -> {
            mobileConfirmShowing = false;
            mobileConfirmed = true;
            play();
        });
        return true;
    }

    public void onPlayStateChanged(int newState) {
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public void onError(int errorCode, int extraCode, Bundle extra, Throwable t) {
    }

    public void onPause() {
    }

    public void onReset() {
    }
}
