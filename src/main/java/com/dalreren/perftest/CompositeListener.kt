/*
 * Fans each player callback out to a fixed set of listeners, so one PlayerListener2 slot can feed
 * several observers. Every override forwards its arguments unchanged to each listener in the set's
 * iteration order. There is no filtering, state or error handling, so an exception from one
 * listener stops delivery to the remaining ones for that event.
 */
package com.dalreren.perftest

/**
 * The set is used as given: equal listeners appear once because it is a Set, and an empty set
 * makes every callback a no-op.
 */
class CompositeListener(private val listeners: Set<PlayerListener2>) : PlayerListener2 {

    override fun onFirstFrame() {
        listeners.forEach { it.onFirstFrame() }
    }

    override fun onBufferingChanged(isBuffering: Boolean) {
        listeners.forEach { it.onBufferingChanged(isBuffering) }
    }

    override fun onRelease() {
        listeners.forEach { it.onRelease() }
    }

    override fun onPlaybackStateChanged(state: Int) {
        listeners.forEach { it.onPlaybackStateChanged(state) }
    }

    override fun onLoadingStart() {
        listeners.forEach { it.onLoadingStart() }
    }

    override fun onComplete() {
        listeners.forEach { it.onComplete() }
    }

    override fun onPlayError(playable: Playable?, errorMsg: String?) {
        listeners.forEach { it.onPlayError(playable, errorMsg) }
    }

    override fun onLoadError(playable: Playable?, errorMsg: String?) {
        listeners.forEach { it.onLoadError(playable, errorMsg) }
    }

    override fun onPause() {
        listeners.forEach { it.onPause() }
    }

    override fun onPlay() {
        listeners.forEach { it.onPlay() }
    }

    override fun onSeekStart() {
        listeners.forEach { it.onSeekStart() }
    }

    override fun onSeekComplete() {
        listeners.forEach { it.onSeekComplete() }
    }

    override fun onLoadingEnd() {
        listeners.forEach { it.onLoadingEnd() }
    }

    override fun onPositionChanged(position: Long) {
        listeners.forEach { it.onPositionChanged(position) }
    }

    override fun onBufferPositionChanged(bufferPosition: Long) {
        listeners.forEach { it.onBufferPositionChanged(bufferPosition) }
    }

    override fun onReplay() {
        listeners.forEach { it.onReplay() }
    }

    override fun onDefinitionChanged(videoType: Int, bitstreamLevel: Int, definitionLevel: Int, size: Float) {
        listeners.forEach { it.onDefinitionChanged(videoType, bitstreamLevel, definitionLevel, size) }
    }

    override fun onPrepared() {
        listeners.forEach { it.onPrepared() }
    }

    override fun onInfo(what: Int, extra1: String?, extra2: Any?) {
        listeners.forEach { it.onInfo(what, extra1, extra2) }
    }

    /**
     * The spread operator re-expands the received array, so each listener gets the same individual
     * arguments rather than one nested array.
     */
    override fun onEvent(type: Int, vararg phrases: Any) {
        listeners.forEach { it.onEvent(type, *phrases) }
    }
}
