package com.ixtavio.ca.mediaplayer.api.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * What happens to a player view's video, told to the one listener set on the view: bound to the
 * view, set up, played, paused, stopped, played to its end, muted, failed. Each callback is
 * optional.
 */
public abstract class PlayerLifecycleListener {

    public void onBind() {
    }

    public void onUnbind() {
    }

    public void onSetUp() {
    }

    public void onPlay() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onEnd() {
    }

    public void onMute(boolean mute) {
    }

    public void onError(int what, int extra, @Nullable Bundle extras, @Nullable Throwable throwable) {
    }
}
