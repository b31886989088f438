package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.ca.melvalor.ui.api.params.UiConfig;
import com.ixtavio.ca.ui.common.view.ProgressPlayerController;
import com.ixtavio.feed.api.ad.FeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller of the melvalor player views: besides the loading, play and pause views it shows
 * the error view when playing fails and the replay view when the video has played out, hands
 * itself to the views that take a controller, tells the playback listeners of each event and hands
 * the bound ad to the views that show it.
 */
public class FeedPlayerController extends ProgressPlayerController {

    /** A view that acts on the controller (play, mute, position). */
    public interface ControllerBinder {
        void bindController(FeedPlayerController controller);
    }

    /** A view that shows the ad being played. */
    public interface FeedAdBinder {
        void bindAd(FeedAd ad);
    }

    /** A view told of the playback events. */
    public interface PlaybackEventListener extends ControllerBinder {
        void onError(int what, int extra, Bundle extras, Throwable throwable);

        void onPause2();

        void onReset2();

        void onPlay2();

        void onReady2();

        void onCompletion2();

        void onMuteChanged(boolean mute);
    }

    private final List<View> views = new ArrayList<>();
    @Nullable
    private View playView;
    @Nullable
    private View errorView;
    @Nullable
    private View replayView;
    @Nullable
    private FeedAd feedAd;

    public FeedPlayerController(Context context) {
        super(context);
    }

    @Override
    public FeedPlayerController setLoadingView(@Nullable View loadingView) {
        super.setLoadingView(loadingView);
        register(loadingView);
        return this;
    }

    @Override
    public FeedPlayerController setPlayView(@Nullable View playView) {
        super.setPlayView(playView);
        this.playView = playView;
        register(playView);
        return this;
    }

    @Override
    public FeedPlayerController setPauseView(@Nullable View pauseView) {
        super.setPauseView(pauseView);
        register(pauseView);
        return this;
    }

    /** The view shown when playing fails; a tap on it tries again. */
    public FeedPlayerController setErrorView(@Nullable View errorView) {
        this.errorView = errorView;
        setVisible(errorView, false);
        if (errorView != null) {
            errorView.setOnClickListener(v -> play());
        }
        register(errorView);
        return this;
    }

    /** The view shown when the video has played to its end. */
    public FeedPlayerController setReplayView(@Nullable View replayView) {
        this.replayView = replayView;
        setVisible(replayView, false);
        register(replayView);
        return this;
    }

    /** Hands the ad to every view that shows it. */
    public void bindAd(@Nullable FeedAd ad, @Nullable UiConfig config) {
        feedAd = ad;
        for (View view : views) {
            if (view instanceof FeedAdBinder) {
                ((FeedAdBinder) view).bindAd(ad);
            }
        }
    }

    public long getCurrentPosition() {
        MediaPlayerView player = getPlayer();
        return player != null ? player.getCurrentPosition() : 0L;
    }

    public long getDuration() {
        MediaPlayerView player = getPlayer();
        return player != null ? player.getDuration() : 0L;
    }

    /** How much of the video is loaded, in percent: nothing is streamed here, so a started video is whole. */
    public int getBufferPercentage() {
        MediaPlayerView player = getPlayer();
        return player != null && player.getDuration() > 0 && (player.isStarted()
                || player.getPlayState() == MediaPlayerView.STATE_COMPLETED) ? 100 : 0;
    }

    public boolean isMuted() {
        MediaPlayerView player = getPlayer();
        return player != null && player.isMuted();
    }

    /** Switches the sound and tells the listeners; false when there is no player. */
    public boolean setMute(boolean mute) {
        MediaPlayerView player = getPlayer();
        if (player == null || !player.mute(mute)) {
            return false;
        }
        for (PlaybackEventListener listener : listeners()) {
            listener.onMuteChanged(mute);
        }
        return true;
    }

    @Override
    public void onPlayStateChanged(int newState) {
        super.onPlayStateChanged(newState);
        if (newState == MediaPlayerView.STATE_PLAYING) {
            setVisible(errorView, false);
            setVisible(replayView, false);
            for (PlaybackEventListener listener : listeners()) {
                listener.onPlay2();
            }
        } else if (newState == MediaPlayerView.STATE_COMPLETED) {
            setVisible(playView, false);
            setVisible(replayView, true);
            for (PlaybackEventListener listener : listeners()) {
                listener.onCompletion2();
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        super.onLoadingChanged(loading);
        if (!loading) {
            for (PlaybackEventListener listener : listeners()) {
                listener.onReady2();
            }
        }
    }

    @Override
    public void onError(int errorCode, int extraCode, Bundle extra, Throwable t) {
        super.onError(errorCode, extraCode, extra, t);
        setVisible(playView, false);
        setVisible(errorView, true);
        for (PlaybackEventListener listener : listeners()) {
            listener.onError(errorCode, extraCode, extra, t);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (PlaybackEventListener listener : listeners()) {
            listener.onPause2();
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        setVisible(errorView, false);
        setVisible(replayView, false);
        for (PlaybackEventListener listener : listeners()) {
            listener.onReset2();
        }
    }

    private void register(@Nullable View view) {
        if (view == null || views.contains(view)) {
            return;
        }
        views.add(view);
        if (view instanceof ControllerBinder) {
            ((ControllerBinder) view).bindController(this);
        }
        if (feedAd != null && view instanceof FeedAdBinder) {
            ((FeedAdBinder) view).bindAd(feedAd);
        }
    }

    private List<PlaybackEventListener> listeners() {
        List<PlaybackEventListener> list = new ArrayList<>();
        for (View view : views) {
            if (view instanceof PlaybackEventListener) {
                list.add((PlaybackEventListener) view);
            }
        }
        return list;
    }

    private static void setVisible(@Nullable View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
