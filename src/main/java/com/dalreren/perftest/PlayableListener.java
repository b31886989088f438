package com.dalreren.perftest;

/**
 * Events about the playable being played: which one is current, its loading, buffering and
 * progress. A listener overrides the events it cares about; the others do nothing.
 */
public interface PlayableListener {

    default void onVideoChanged(Playable video) {}

    default void onPreparing(Playable video, String url) {}

    default void onPrepare2(Playable video, String url) {}

    default void onPlayRetry(Playable video, int retryCount, String error, Object extra) {}

    default void onProgress(Playable video, long bufferedPosition, long position, long duration, long updateTime) {}

    default void onLoadingChanged(boolean isLoading) {}

    default void onBufferStart() {}

    default void onBufferEnd() {}

    default void onBufferProgress(long bufferedDurationUs) {}

    default void onStall() {}

    default void onInfo(int what, Object... extras) {}

    default void onSurfaceDestroyed() {}

    default void onVideoStop() {}
}
