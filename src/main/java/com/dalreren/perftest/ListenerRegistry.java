package com.dalreren.perftest;

/**
 * The listener interfaces' own handling of an event, called by an implementation that handles the
 * event and then passes it on, as a Kotlin override calls super: {@link PlayerListener2} and
 * {@link PlayableListener} do nothing by default, so neither does this. The first argument is the
 * listener passing the event on.
 */
public final class ListenerRegistry {

    private ListenerRegistry() {}

    public static void onSetDataSource(PlayerListener2 listener, Playable playable, String url) {}

    public static void onStartPlayable(PlayerListener2 listener, Playable playable, String url) {}

    public static void onPlay(PlayerListener2 listener) {}

    public static void onPause(PlayerListener2 listener) {}

    public static void onStop(PlayerListener2 listener) {}

    public static void onComplete(PlayerListener2 listener) {}

    public static void onLoading(PlayerListener2 listener) {}

    public static void onReplay(PlayerListener2 listener) {}

    public static void onRelease(PlayerListener2 listener) {}

    public static void onPrepared(PlayerListener2 listener) {}

    public static void onFirstFrame(PlayerListener2 listener) {}

    public static void onRenderStart(PlayerListener2 listener) {}

    public static void onBufferingStart(PlayerListener2 listener) {}

    public static void onBufferingEnd(PlayerListener2 listener) {}

    public static void onPlaybackStateChanged(PlayerListener2 listener, int state) {}

    public static void onPlayEvent(PlayerListener2 listener, int playWay, Object... args) {}

    public static void onPlayableBound(PlayerListener2 listener, Playable playable, String bizId) {}

    public static void onPlayableUnbound(PlayerListener2 listener, Playable playable, String bizId) {}

    public static void onVideoSizeChanged(PlayerListener2 listener, int width, int height, int rotationDegrees,
            float pixelWidthHeightRatio) {}

    public static void onPositionUpdate(PlayerListener2 listener, long position) {}

    public static void onSeekComplete(PlayerListener2 listener, long position) {}

    public static void onMuteChanged(PlayerListener2 listener, boolean mute) {}

    public static void onPreparing(PlayableListener listener, Playable video, String url) {}

    public static void onLoadingChanged(PlayableListener listener, boolean isLoading) {}

    public static void onInfo(PlayableListener listener, int what, Object... extras) {}

    public static void onBufferEnd(PlayableListener listener) {}

    public static void onBufferProgress(PlayableListener listener, long bufferedDurationUs) {}

    public static void onStall(PlayableListener listener) {}

    public static void onSurfaceDestroyed(PlayableListener listener) {}

    public static void onVideoStop(PlayableListener listener) {}
}
