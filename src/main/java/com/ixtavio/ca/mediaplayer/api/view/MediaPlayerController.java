package com.ixtavio.ca.mediaplayer.api.view;

import android.os.Bundle;

/**
 * The controls of a media player view (play/pause buttons, loading and error views): the player
 * tells its controller what happens, and the controller drives the player it is attached to.
 */
public interface MediaPlayerController {

    void attach(MediaPlayerView player);

    void onPlayStateChanged(int newState);

    void onLoadingChanged(boolean loading);

    void onError(int errorCode, int extraCode, Bundle extra, Throwable t);

    void onPause();

    void onReset();

    /** Asks the user before playing over a mobile network; true when the question is shown. */
    boolean showMobileConfirm();
}
