/*
 * Abstract PlayerController that forwards most playback, surface and listener calls to an optional
 * PlayerCore returned by getDelegate(). Subclasses override getDelegate() to plug in a core, and
 * they supply getCoreType(). When getDelegate() returns null, getters return fixed fallbacks and
 * commands do nothing. Several members skip the delegate and call the interface's default
 * implementation through super, or use this class's own AudioPlayManager. Besides the context, the
 * player holds a replaceable PlayPolicy, a tracer and a MediaConfig built once from the global
 * speed settings.
 */
package com.dalreren.perftest

import android.content.Context
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.ViewGroup

import com.heytap.browser.player.common.IPlayTracer
import com.heytap.browser.player.common.PlayerConfig
import com.heytap.browser.player.core.impl.AudioPlayManager

abstract class BasePlayer(
    private val context: Context,
    playersConfig: GlobalPlayConfig
) : PlayerController {

    /**
     * Reported unchanged by getType(); unlike getPlayerType(), it does not depend on a delegate
     * being present.
     */
    abstract fun getCoreType(): Int

    /**
     * Starts as a DefaultEngine on the same context; setEngine swaps it for the rest of this
     * player's life.
     */
    private var engine: PlayPolicy = DefaultEngine(context)
    private val audioPlayManager = AudioPlayManager(context)

    /**
     * Reads the max, min and default speeds once, at construction; getConfig() returns this same
     * instance every time.
     */
    private val config = DefaultMediaConfig(
        playersConfig.getMaxSpeedLimit(),
        playersConfig.getMinSpeedLimit(),
        playersConfig.getDefaultSpeed()
    )

    fun getContext(): Context {
        return context
    }

    fun getEngine(): PlayPolicy {
        return engine
    }

    fun setEngine(engine: PlayPolicy) {
        this.engine = engine
    }

    private var tracer: IPlayTracer? = null

    open fun getTracer(): IPlayTracer? {
        return tracer
    }

    open fun setTracer(tracer: IPlayTracer?) {
        this.tracer = tracer
    }

    /**
     * Goes through getTracer/setTracer instead of the field, so subclass overrides of those
     * accessors are respected. An equal tracer under == causes no set call.
     */
    override fun updateTracer(tracer: IPlayTracer?) {
        if (getTracer() == tracer) {
            return
        }
        setTracer(tracer)
    }

    private var delegate: PlayerCore? = null

    /**
     * Forwarding in this class always goes through this accessor, so a subclass that overrides it
     * routes every delegated call to its own core.
     */
    open fun getDelegate(): PlayerCore? {
        return delegate
    }

    /**
     * Uses PlayerController's default implementation, not the delegate; release, setSilent,
     * setPlayable, prepareAndPlay, setStateListener, prepareWithRange, getPlayerInfo and
     * onDetached do the same.
     */
    override fun isPlaying(): Boolean {
        return super.isPlaying()
    }

    override fun getConfig(): MediaConfig {
        return this.config
    }

    override fun getAudioPlayManager(): AudioPlayManager {
        return this.audioPlayManager
    }

    /**
     * Pausing goes through pausePlayer with this player, not straight to the delegate's pause.
     */
    override fun pause() {
        pausePlayer(this)
    }

    override fun seekTo(position: Long) {
        getDelegate()?.seekTo(position)
    }

    override fun release() {
        super.release()
    }

    override fun getPlayedDuration(): Long {
        // With no delegate, positions, durations and buffer percent fall back to 0. Code that
        // divides by getDuration(), for example position / duration, must guard against 0.
        return getDelegate()?.getPlayedDuration() ?: 0L
    }

    override fun getBufferedPosition(): Long {
        return getDelegate()?.getBufferedPosition() ?: 0L
    }

    override fun getDuration(): Long {
        return getDelegate()?.getDuration() ?: 0L
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        getDelegate()?.setPlayWhenReady(playWhenReady)
    }

    override fun setSpeedFor(type: String?, speed: Float) {
        getDelegate()?.setSpeedFor(type, speed)
    }

    override fun getSpeed(): Float {
        // Neutral speed 1F is the fallback here and in getSpeedFor, so a missing core looks like
        // normal-speed playback.
        return getDelegate()?.getSpeed() ?: 1F
    }

    override fun getSourceUrl(): String? {
        return getDelegate()?.getSourceUrl()
    }

    override fun getAudioSamples(): FloatArray? {
        return getDelegate()?.getAudioSamples()
    }

    override fun getBufferPercent(): Int {
        return getDelegate()?.getBufferPercent() ?: 0
    }

    override fun getCurrentStream(): MediaInfo? {
        return getDelegate()?.getCurrentStream()
    }

    override fun getRepeatMode(): Int {
        // Fallbacks without a delegate: repeat mode -1, volume -1F and player type 1.
        return getDelegate()?.getRepeatMode() ?: -1
    }

    override fun getPlayerView(): PlayerView3? {
        return getDelegate()?.getPlayerView()
    }

    override fun getCurrentPosition(): Long {
        return getDelegate()?.getCurrentPosition() ?: 0L
    }

    override fun getAudioTracks(): List<Int>? {
        return getDelegate()?.getAudioTracks()
    }

    override fun getVolume(): Float {
        return getDelegate()?.getVolume() ?: -1F
    }

    /**
     * Returns the subclass's core type; getPlayerType() below asks the delegate instead.
     */
    override fun getType(): Int {
        return getCoreType()
    }

    override fun getPlayerType(): Int {
        return getDelegate()?.getPlayerType() ?: 1
    }

    override fun setSilent(isSilent: Boolean) {
        super.setSilent(isSilent)
    }

    override fun stop() {
        getDelegate()?.stop()
    }

    override fun getSpeedFor(type: String?): Float {
        return getDelegate()?.getSpeedFor(type) ?: 1F
    }

    override fun setPlayable(playable: Playable) {
        super.setPlayable(playable)
    }

    override fun clearVideoSurface() {
        getDelegate()?.clearVideoSurface()
    }

    /**
     * Gives up audio focus through this player's AudioPlayManager only; the delegate is not told
     * and playback is not stopped here.
     */
    override fun releaseAudio() {
        getAudioPlayManager().abandonAudioFocus()
    }

    override fun setVideoTextureView(textureView: TextureView?) {
        getDelegate()?.setVideoTextureView(textureView)
    }

    override fun setPlayerView(playerView: PlayerView3?) {
        getDelegate()?.setPlayerView(playerView)
    }

    override fun clearVideoSurfaceView(surfaceView: SurfaceView?) {
        getDelegate()?.clearVideoSurfaceView(surfaceView)
    }

    override fun clearVideoTextureView(textureView: TextureView?) {
        getDelegate()?.clearVideoTextureView(textureView)
    }

    override fun setVideoSurfaceView(surfaceView: SurfaceView?) {
        getDelegate()?.setVideoSurfaceView(surfaceView)
    }

    override fun setVideoSurface(surface: Surface?) {
        getDelegate()?.setVideoSurface(surface)
    }

    override fun prepareAndPlay(source: String, playable: Playable, position: Long, playerView: PlayerView3?) {
        super.prepareAndPlay(source, playable, position, playerView)
    }

    /**
     * Unlike prepareAndPlay and prepareWithRange, this prepare path goes straight to the delegate
     * and does nothing without one.
     */
    override fun prepareWithConfig(source: String?, playerConfig: PlayerConfig?, enabled: Boolean) {
        getDelegate()?.prepareWithConfig(source, playerConfig, enabled)
    }

    override fun setListener(playerEventListener: PlayerEventListener?) {
        getDelegate()?.setListener(playerEventListener)
    }

    override fun setAudioAttribute(tag: String?, attribute: Int) {
        getDelegate()?.setAudioAttribute(tag, attribute)
    }

    override fun attachToContainer(viewGroup: ViewGroup?) {
        getDelegate()?.attachToContainer(viewGroup)
    }

    override fun attachOverlay(viewGroup: ViewGroup?) {
        getDelegate()?.attachOverlay(viewGroup)
    }

    override fun getPlayable(): Playable? {
        return getDelegate()?.getPlayable()
    }

    override fun setStateListener(stateListener: PlayerStateListener) {
        super.setStateListener(stateListener)
    }

    override fun setOption(key: String?, value: Int) {
        getDelegate()?.setOption(key, value)
    }

    override fun start() {
        getDelegate()?.start()
    }

    override fun prepareWithRange(source: String?, playable: Playable?, startPosition: Long, endPosition: Long) {
        super.prepareWithRange(source, playable, startPosition, endPosition)
    }

    override fun getPlayerInfo(): PlaybackError? {
        return super.getPlayerInfo()
    }

    override fun setVolumeFor(type: String?, volume: Float) {
        getDelegate()?.setVolumeFor(type, volume)
    }

    override fun onDetached() {
        super.onDetached()

    }

    override fun setSourceTag(playerTag: String?, tagId: Int) {
        getDelegate()?.setSourceTag(playerTag, tagId)
    }
}
