/*
 * Declares what a channel list holder must offer for playback: binding, refreshing, starting,
 * pausing and stopping items given as PlayStrategy, plus queries on attachment, visibility and
 * preparation. Callers register the two nested callback interfaces through the setters to hear
 * about play-state changes and a countdown finish. Implementations are lifecycle observers, so
 * they can react to events once registered with a Lifecycle.
 */
package com.heytap.yoli.listplay.holders;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.yoli.axelladapter.playable.constants.StopMode;
import com.heytap.yoli.commoninterface.longvideo.bean.IFilmPreloadable;
import com.dalreren.perftest.Playable;
import com.dalreren.perftest.PlayStrategy;

/**
 * DefaultLifecycleObserver gives every callback an empty default body, so an implementation
 * overrides only the lifecycle events it cares about.
 */
public interface IChannelPlayHolder extends DefaultLifecycleObserver {


    interface PlayStateListener {

        void onStart();

        void onPause();

        void onComplete();

    }

    interface CountDownListener {

        void onCountDownFinish();

    }
    void setChannel(String channel);

    void onRecycled();

    IFilmPreloadable getPreloadable();

    void setPlayStateListener(IChannelPlayHolder.PlayStateListener listener);

    void setCountDownListener(IChannelPlayHolder.CountDownListener listener);

    boolean isValid();

    boolean isAttached();

    boolean isVisibleToUser();

    boolean isPrepared();

    boolean isSameItem(PlayStrategy video);

    void startPlayback();

    void bindItem(PlayStrategy video);

    void refreshItem(PlayStrategy video, boolean hasFirstFrameRendered);

    void playItem(PlayStrategy video);

    int getPlayState();

    void pausePlayback();

    void stopPlayback();

    void stopWithMode(PlayStrategy video, StopMode mode);

    Playable getCurrentItem();

    void setRecyclerView(RecyclerView recycler);

    boolean isHolderActive();

    void release();

    int getPosition();

    @NonNull
    String type();
}
