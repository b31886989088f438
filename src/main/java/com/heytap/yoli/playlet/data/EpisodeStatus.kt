package com.heytap.yoli.playlet.data

/**
 * Play state of one episode cell in the episode grids: the one playing, the unlocked ones, the
 * locked ones, and FAKE placeholder cells the adapter adds to fill a row.
 */
enum class EpisodeStatus {
    LOCKED,
    PLAYING,
    UNLOCKED,
    FAKE
}
