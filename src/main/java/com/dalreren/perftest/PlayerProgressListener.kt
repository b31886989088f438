/*
 * Player view listener that adds an optional progress callback with an empty default.
 */
package com.dalreren.perftest

import com.heytap.browser.player.ui.PlayerView

interface PlayerProgressListener : PlayerView.PlayerViewListener {

    fun onProgressUpdate(position: Long, duration: Long) {}
}
