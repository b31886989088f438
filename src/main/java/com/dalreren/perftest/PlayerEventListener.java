/*
 * One lazily created instance implements PlayerListener2. Every callback except onError is
 * forwarded, with its arguments, to the matching static method of ListenerRegistry, and the
 * listener passes itself as the source. onError is not forwarded; six specific error type codes
 * trigger MediaErrorHandler.handleMediaError, and all other codes are dropped.
 */
package com.dalreren.perftest;

public class PlayerEventListener implements PlayerListener2 {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile PlayerEventListener instance = null;

    public static PlayerEventListener getInstance() {
        if (instance == null) {
            synchronized (PlayerEventListener.class) {
                if (instance == null) {
                    instance = new PlayerEventListener();
                }
            }
        }
        return instance;
    }

    /**
     * The private constructor makes getInstance the only way to obtain the listener.
     */
    private PlayerEventListener() {}

    @Override
    public void onPlay() {
        ListenerRegistry.onPlay(this);
    }

    @Override
    public void onPause() {
        ListenerRegistry.onPause(this);
    }

    @Override
    public void onStop() {
        ListenerRegistry.onStop(this);
    }

    @Override
    public void onComplete() {
        ListenerRegistry.onComplete(this);
    }

    @Override
    public void onError(int errorType, String errorId, Object object) {
        // errorId and object are not used; any error type outside these six does nothing.
        if (21000 == errorType || 20000 == errorType || 201000 == errorType
                || 301000 == errorType || 202000 == errorType || 302000 == errorType) {
            MediaErrorHandler.handleMediaError();
        }
    }

    @Override
    public void onLoading() {
        ListenerRegistry.onLoading(this);
    }

    @Override
    public void onReplay() {
        ListenerRegistry.onReplay(this);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        ListenerRegistry.onPlaybackStateChanged(this, playbackState);
    }

    @Override
    public void onPlayEvent(int playWay, Object... args) {
        // The varargs are forwarded as one array, not spread.
        ListenerRegistry.onPlayEvent(this, playWay, args);
    }

    @Override
    public void onPlayableBound(Playable rsPlayable, String bizId) {
        ListenerRegistry.onPlayableBound(this, rsPlayable, bizId);
    }

    @Override
    public void onPlayableUnbound(Playable rsPlayable, String bizId) {
        ListenerRegistry.onPlayableUnbound(this, rsPlayable, bizId);
    }

    @Override
    public void onBufferingEnd() {
        ListenerRegistry.onBufferingEnd(this);
    }

    @Override
    public void onFirstFrame() {
        ListenerRegistry.onFirstFrame(this);
    }

    @Override
    public void onRelease() {
        ListenerRegistry.onRelease(this);
    }

    @Override
    public void onRenderStart() {
        ListenerRegistry.onRenderStart(this);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int mediaWidth, float mediaHeight) {
        // The float mediaHeight is passed through unchanged alongside the int sizes.
        ListenerRegistry.onVideoSizeChanged(this, width, height, mediaWidth, mediaHeight);
    }

    @Override
    public void onBufferingStart() {
        ListenerRegistry.onBufferingStart(this);
    }

    @Override
    public void onPositionUpdate(long position) {
        ListenerRegistry.onPositionUpdate(this, position);
    }

    @Override
    public void onSeekComplete(long position) {
        ListenerRegistry.onSeekComplete(this, position);
    }

    @Override
    public void onMuteChanged(boolean mute) {
        ListenerRegistry.onMuteChanged(this, mute);
    }

    @Override
    public void onPrepared() {
        ListenerRegistry.onPrepared(this);
    }
}
