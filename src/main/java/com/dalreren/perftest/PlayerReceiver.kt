package com.dalreren.perftest

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.heytap.player.PlayerStore

/**
 * Pauses the ad player when the audio output is about to become noisy (headphones unplugged), so
 * an ad does not go on playing through the speaker. The pooled players decide that themselves,
 * per business config.
 */
class PlayerReceiver : BroadcastReceiver() {
    val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)

    override fun onReceive(context: Context?, intent: Intent?) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY != intent?.action) {
            return
        }
        val adPlayer = PlayerStore.adPlayer ?: return
        // 3 is the playing state players report.
        if (adPlayer.getPlayState() == 3) {
            PlayerLogger.logDebug("PlayerReceiver", "audio becoming noisy, pause ad player")
            adPlayer.pause()
        }
    }
}
