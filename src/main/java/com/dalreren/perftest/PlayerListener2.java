package com.dalreren.perftest;

/**
 * Player callbacks. A listener overrides the events it cares about; the others do nothing.
 */
public interface PlayerListener2 {

    default void onPrepare(Playable playable, String url) {}

    default void onSetDataSource(Playable playable, String url) {}

    default void onStartPlayable(Playable playable, String url) {}

    default void onIdle(Playable playable, String url) {}

    default void onPrepared() {}

    default void onMediaReady() {}

    default void onPlay() {}

    default void onResumed() {}

    default void onPause() {}

    default void onStop() {}

    default void onComplete() {}

    default void onEnded() {}

    default void onReplay() {}

    default void onRelease() {}

    default void onReleased() {}

    default void onSpecial() {}

    default void onError(int what, String msg, Object extra) {}

    default void onPlayError(Playable playable, String errorMsg) {}

    default void onLoadError(Playable playable, String errorMsg) {}

    default void onPlaybackStateChanged(int state) {}

    default void onPlayEvent(int playWay, Object... args) {}

    default void onEvent(int type, Object... phrases) {}

    default void onCustomEvent(int what, Object... extra) {}

    default void onInfo(int what, String extra1, Object extra2) {}

    default void onPlayableBound(Playable playable, String bizId) {}

    default void onPlayableUnbound(Playable playable, String bizId) {}

    default void onLoading() {}

    default void onLoadingStart() {}

    default void onLoadingEnd() {}

    default void onBufferingStart() {}

    default void onBufferingEnd() {}

    default void onBufferingStop() {}

    default void onBufferingChanged(boolean isBuffering) {}

    default void onBufferingUpdate(long buffered) {}

    default void onRenderStart() {}

    default void onFirstFrame() {}

    default void onRenderedFirstFrame() {}

    default void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelWidthHeightRatio) {}

    default void onVideoSizeChange(int width, int height, int rotationDegrees, float pixelWidthHeightRatio) {}

    default void onVideoResolutionChanging() {}

    default void onVideoResolutionChanged(boolean success) {}

    default void onDefinitionChanged(int videoType, int bitstreamLevel, int definitionLevel, float size) {}

    default void onPositionUpdate(long position) {}

    default void onPositionChanged(long position) {}

    default void onBufferPositionChanged(long bufferPosition) {}

    default void onBufferedPositionChanged(long bufferedPosition) {}

    default void onSeekStart() {}

    default void onSeekComplete() {}

    default void onSeekComplete(long position) {}

    default void onMuteChanged(boolean mute) {}

    default void onLossAudioFocus() {}

    default void onLoadStart() {}

    default void onPrefetch(boolean isPrefetch) {}

    default void onInfo(int what, Object... args) {}

    default void onProgress(long position) {}

    default void onSeekCompleted(long position) {}

    default void onAudioFocusLost() {}

    default void onCacheHit(Playable playable, String cacheKey) {}

    default void onCacheMiss(Playable playable, String cacheKey) {}

    default void onTouchHoldStart() {}

    default void onTouchHoldEnd() {}
}
