/*
 * Gives PlayerController2 implementations a base where most operations do nothing and most queries
 * return fixed values: rate and volume report 1.0, media info, equalizer, tracks and config report
 * null, and retry count reports 0. A few calls are forwarded instead. pause, flush and isPlaying
 * go to the interface's own implementations, stopPlayback and reset both go to stop(), and clear
 * goes to clearState(). Subclasses override what a real player needs, and any operation left as it
 * is here has no effect.
 */
package com.dalreren.perftest

import android.view.Surface
import android.view.SurfaceView
import android.view.ViewGroup

abstract class BasePlayer2: PlayerController2 {
    /**
     * getLastPosition returns this field. It starts at 0, and since it is private only this class
     * can change it.
     */
    private var position = 0L

    override fun setAdListener(listener: AdListener) {
        noOp()
    }

    override fun setAdCallback(listener: AdListener) {
        noOp()
    }

    private fun noOp() {}

    override fun prepareWithDuration(tag: String?, mediaSource: Playable?, position: Long, duration: Long) {
        return noOp()
    }

    override fun updateSourceIndex(tag: String?, level: Int) {
        return noOp()
    }

    override fun getRate(tag: String?): Float {
        return 1.0f
    }

    override fun getVolume(): Float {
        return 1.0f
    }

    override fun getRepeatMode(): Int {
        return -1
    }

    override fun clearVideoSurface() {
        return noOp()
    }

    override fun clearVideoSurfaceView(view: SurfaceView?) {
        return noOp()
    }

    override fun setVideoSurface(surface: Surface?) {
        return noOp()
    }

    override fun setVideoSurfaceView(view: SurfaceView?) {
        return noOp()
    }

    override fun setRate(tag: String?, volumeLeftAndRight: Float) {
        return noOp()
    }

    override fun isPlaying(): Boolean {
        return super.isPlaying()
    }

    override fun getMediaInfo(): MediaInfo? {
        return null
    }

    override fun getEqualizer(): FloatArray? {
        noOp()
        return null
    }

    override fun getAvailableTracks(): List<Int>? {
        noOp()
        return null
    }

    override fun getMediaConfig(): MediaConfig? {
        noOp()
        return null
    }

    override fun pause() {
        super.pause()
    }

    override fun getPlayerType(): Int {
        return 1
    }

    override fun getRetryCount(): Int {
        return 0
    }

    override fun setSourceTag(tag: String?, sourceIndex: Int) {
        return noOp()
    }

    override fun setParentView(loadingView: ViewGroup?) {
        return noOp()
    }

    override fun detachParentView(loadingView: ViewGroup?) {
        return noOp()
    }

    override fun getLastPosition(): Long {
        return position
    }

    override fun seekTo(position: Long) {
        return noOp()
    }

    override fun flush() {
        return super.flush()
    }

    override fun stopPlayback() {
        // stopPlayback and reset both end in the same stop(), so overriding stop() changes both.
        return stop()
    }

    override fun reset() {
        return stop()
    }

    override fun clear() {
        return clearState()
    }

    /** An ad plays at normal speed. */
    override fun getSpeed(): Float {
        // Passes the current source URL as the rate tag. If getRate is left as in this class, the
        // result is 1.0 for any tag.
        return getRate(getSourceUrl())
    }

    /** Muting sets the volume to 0, unmuting back to full. */
    override fun setMute(mute: Boolean) {
        // Uses the current source URL as the volume tag, the same tag getSpeed passes to getRate.
        return setVolume(getSourceUrl(), if (mute) 0f else 1f)
    }

    override fun updateSourceTag(businessTag: String?, sourceTag: Int) {
        return noOp()
    }

    override fun addStateListener(listener: PlayerStateListener) {
        return noOp()
    }
}
