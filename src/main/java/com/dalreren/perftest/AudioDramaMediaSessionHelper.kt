package com.dalreren.perftest

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * The media session of the audio drama service: what the system's media controls and lock screen
 * show (title, episode, cover, duration), the play state and position, and which skip buttons
 * they offer.
 */
class AudioDramaMediaSessionHelper {

    private var mediaSession: MediaSessionCompat? = null
    private var canSkipPrevious = true
    private var canSkipNext = true

    /** Creates and activates the session once; controls are handed to [callback]. */
    fun createMediaSession(context: Context, callback: MediaSessionCompat.Callback): MediaSessionCompat {
        mediaSession?.let { return it }
        return MediaSessionCompat(context, TAG).apply {
            setCallback(callback)
            isActive = true
            setPlaybackState(stateBuilder().build())
            this@AudioDramaMediaSessionHelper.mediaSession = this
        }
    }

    fun updateMetadata(
        name: String,
        subtitle: String,
        description: String,
        duration: Long,
        mediaId: String,
        coverBitmap: Bitmap?
    ) {
        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, name)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitle)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, description)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
            .apply { coverBitmap?.let { putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, it) } }
            .build()
        mediaSession?.setMetadata(metadata)
    }

    /**
     * Publishes the play state at [positionMs] and [speed]; the player's state 5 is playing, any
     * other state shows as paused.
     */
    fun setPlaybackState(positionMs: Long, speed: Float, playState: Int) {
        val state = if (playState == PLAYER_STATE_PLAYING) {
            PlaybackStateCompat.STATE_PLAYING
        } else {
            PlaybackStateCompat.STATE_PAUSED
        }
        mediaSession?.isActive = true
        mediaSession?.setPlaybackState(stateBuilder().setState(state, positionMs, speed).build())
    }

    /** Offers previous and next only where there is an episode to go to. */
    fun updateSkipActions(canPrevious: Boolean, canNext: Boolean) {
        canSkipPrevious = canPrevious
        canSkipNext = canNext
        mediaSession?.let { session ->
            val current = session.controller.playbackState
            val builder = stateBuilder()
            current?.let { builder.setState(it.state, it.position, it.playbackSpeed, it.lastPositionUpdateTime) }
            session.setPlaybackState(builder.build())
        }
    }

    fun release() {
        mediaSession?.release()
        mediaSession = null
    }

    private fun stateBuilder(): PlaybackStateCompat.Builder {
        var actions = PlaybackStateCompat.ACTION_PLAY or
            PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or
            PlaybackStateCompat.ACTION_SEEK_TO
        if (canSkipPrevious) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        if (canSkipNext) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        return PlaybackStateCompat.Builder().setActions(actions)
    }

    companion object {
        private const val TAG = "AudioDramaMediaSession"
        private const val PLAYER_STATE_PLAYING = 5
    }
}
