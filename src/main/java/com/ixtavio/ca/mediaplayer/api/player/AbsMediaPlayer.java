package com.ixtavio.ca.mediaplayer.api.player;

import android.view.Surface;

/**
 * The player behind a MediaPlayerView: it decodes the content's url onto the view's surface. The
 * view drives it and keeps the play state; the player tells it when the media has played out or
 * failed.
 */
public abstract class AbsMediaPlayer {

    /** What a player reports back to the view that drives it. */
    public interface Listener {
        /** The media is ready; its video size in pixels (0 when it has no video). */
        void onPrepared(int width, int height);

        void onCompletion();

        void onError(int what, int extra);
    }

    protected Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Sets the media and starts preparing it; playing starts once it is prepared and started. */
    public abstract void setDataSource(String url);

    public abstract void setSurface(Surface surface);

    public abstract void start();

    public abstract void pause();

    public abstract void seekTo(int msec);

    public abstract void setMute(boolean mute);

    public abstract void release();
}
