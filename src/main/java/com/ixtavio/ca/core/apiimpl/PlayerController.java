package com.ixtavio.ca.core.apiimpl;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.VideoController;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.api.view.PlayerView;

import java.lang.ref.WeakReference;

/**
 * The video controller a feed ad hands to the host: it drives the player view bound to the ad
 * (the one given with the view, else the one inside the ad's template) and passes the player's
 * lifecycle on to the host's listener.
 */
public class PlayerController implements VideoController {
    private static final String TAG = "PlayerController";
    private final FeedAdImpl feedAd;
    @Nullable
    private WeakReference<PlayerView> playerViewRef;
    @Nullable
    private WeakReference<ViewGroup> adViewRef;
    @Nullable
    private VideoLifecycleListener videoLifecycleListener;
    private final VideoListener videoListener = new VideoListener();

    public PlayerController(@NonNull FeedAdImpl feedAd) {
        this.feedAd = feedAd;
    }

    public void bindAdView(@Nullable ViewGroup adView) {
        adViewRef = adView != null ? new WeakReference<>(adView) : null;
    }

    public void bindPlayerView(@Nullable PlayerView playerView) {
        playerViewRef = playerView != null ? new WeakReference<>(playerView) : null;
    }

    /** The bound player view, else the player inside the bound template, else null. */
    @Nullable
    public PlayerView getPlayerView() {
        PlayerView playerView = playerViewRef != null ? playerViewRef.get() : null;
        if (playerView == null) {
            ViewGroup adView = adViewRef != null ? adViewRef.get() : null;
            if (adView instanceof NativeAdTemplateView) {
                playerView = ((NativeAdTemplateView) adView).getPlayerView();
            }
        }
        return playerView;
    }

    /** Passes the player's lifecycle on to the host's listener, if one is set. */
    @NonNull
    public VideoListener getVideoListener() {
        return videoListener;
    }

    @Override
    public void play() {
        PlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.start();
        }
    }

    @Override
    public void pause() {
        PlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.pause();
        }
    }

    @Override
    public void stop() {
        PlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.release();
        }
    }

    @Override
    public void seekTo(int positionMs) {
        PlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.seekTo(positionMs);
        }
    }

    @Override
    public long getCurrentPosition() {
        PlayerView playerView = getPlayerView();
        return playerView != null ? playerView.getCurrentPosition() : -1L;
    }

    @Override
    public void setVideoLifecycleListener(@Nullable VideoLifecycleListener listener) {
        videoLifecycleListener = listener;
    }

    /** Forwards each player event to the host's VideoLifecycleListener of the moment. */
    public class VideoListener {

        public void onVideoSetUp() {
            VideoLifecycleListener l = videoLifecycleListener;
            if (l != null) {
                l.onVideoSetUp();
            }
        }

        public void onVideoPlay() {
            VideoLifecycleListener l = videoLifecycleListener;
            if (l != null) {
                l.onVideoPlay();
            }
        }

        public void onVideoPause() {
            VideoLifecycleListener l = videoLifecycleListener;
            if (l != null) {
                l.onVideoPause();
            }
        }

        public void onVideoStop() {
            VideoLifecycleListener l = videoLifecycleListener;
            if (l != null) {
                l.onVideoStop();
            }
        }

        public void onVideoEnd() {
            VideoLifecycleListener l = videoLifecycleListener;
            if (l != null) {
                l.onVideoEnd();
            }
        }

        public void onVideoMute(boolean mute) {
            VideoLifecycleListener l = videoLifecycleListener;
            if (l != null) {
                l.onVideoMute(mute);
            }
        }

        /** The host's listener has no error callback; the error is logged for the ad. */
        public void onVideoError(int what, int extra, @Nullable Bundle extras, @Nullable Throwable throwable) {
            LogTool.w(TAG, "onVideoError: ad = " + feedAd.getAdUid() + ", what = " + what + ", extra = " + extra, throwable);
        }
    }
}
