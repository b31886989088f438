package com.heytap.player.feature.appstate

import android.app.Activity
import com.dalreren.perftest.AppLifecycleListener
import com.dalreren.perftest.PlayerLogger
import com.heytap.player.PlayerStore

/**
 * Registered once the players are bound: when the app goes to the background the ad player stops
 * playing there (it pauses and gives up the audio focus). The page players pause with their pages.
 */
class AppStateListenerForPlayer private constructor() : AppLifecycleListener {

    override fun onAppBackground(lastFocusedActivity: Activity) {
        val adPlayer = PlayerStore.adPlayer ?: return
        // 3 is the playing state players report.
        if (adPlayer.getPlayState() == 3) {
            PlayerLogger.logDebug(TAG, "app background, pause ad player")
            adPlayer.pause()
        }
        adPlayer.releaseAudio()
    }

    companion object {
        private const val TAG = "AppStateListenerForPlayer"

        private val INSTANCE by lazy { AppStateListenerForPlayer() }

        @JvmStatic
        fun getInstance(): AppStateListenerForPlayer = INSTANCE
    }
}
