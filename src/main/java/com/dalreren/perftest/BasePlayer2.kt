package com.dalreren.perftest

import android.view.Surface
import android.view.SurfaceView
import android.view.ViewGroup

abstract class BasePlayer2: PlayerController2 {
    private var position = 0L

    override fun addListener(listener: AdListener) {
        noOp()
    }

    override fun removeListener(listener: AdListener) {
        noOp()
    }

    private fun noOp() {}

    override fun prepareMedia(tag: String?, mediaSource: MediaSource?, position: Long, duration: Long) {
        return noOp()
    }

    override fun setVolumeForAdaptableTag(tag: String?, level: Int) {
        return noOp()
    }

    override fun getVolumeForTag(tag: String?): Float {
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

    override fun setVolumeForTag(tag: String?, volumeLeftAndRight: Float) {
        return noOp()
    }

    override fun isPlaying(): Boolean {
        return super.isPlaying()
    }

    override fun getMediaInfo(): MediaInfo? {
        return null
    }

    override fun getSourceVideoResolutionSize(): FloatArray? {
        noOp()
        return null
    }

    override fun getAvailableDefinitions(): List<Int?>? {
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

    override fun getBufferedPercentage(): Int {
        return 0
    }

    override fun setSourceTag(tag: String?, sourceIndex: Int) {
        return noOp()
    }

    override fun attachLoadingView(loadingView: ViewGroup?) {
        return noOp()
    }

    override fun removeLoadingView(loadingView: ViewGroup?) {
        return noOp()
    }

    override fun getPosition(): Long {
        return position
    }

    override fun seekTo(position: Long) {
        return noOp()
    }

    override fun finish() {
        return super.finish()
    }
}
