package com.ixtavio.feed.api;

import androidx.annotation.Nullable;

/**
 * Drives the video of one ad view and tells a listener what the player does.
 */
public interface VideoController {

    void play();

    void pause();

    void stop();

    void seekTo(int positionMs);

    long getCurrentPosition();

    void setVideoLifecycleListener(@Nullable VideoLifecycleListener listener);

    /**
     * Player events of one ad video; override the ones of interest.
     */
    abstract class VideoLifecycleListener {
        public void onVideoSetUp() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoStop() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean isMute) {
        }
    }
}
