package com.ixtavio.ca.mediaplayer.api.view;

import android.os.Bundle;

/**
 * The controls of a media player view (play/pause buttons, loading and error views): the player
 * tells its controller what happens, and the controller drives the player it is attached to.
 */
public interface MediaPlayerController {

    void bindPlayerView(MediaPlayerView player);

    /** The player's state changed (MediaPlayerView.STATE_*; STATE_PREPARED when the media is ready). */
    void onStateChanged(int state);

    void onVideoMute(boolean muted);

    void onLoadingChanged(boolean loading);

    void onError(int errorCode, int extraCode, Bundle extra, Throwable t);

    boolean isMobileConfirmShowing();

    /** Asks the user before playing over a mobile network; true when the question is shown. */
    boolean showMobileConfirm();

    void dismissMobileConfirm();

    /** The player was stopped and went back to the start. */
    void reset();
}
