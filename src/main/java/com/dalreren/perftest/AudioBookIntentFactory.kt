/*
 * Builds the PendingIntents an audio notification uses for the audiobook player. Action and
 * play/pause taps go to AudioBookPlayService through intents made by
 * AudioBookPlayService.buildIntent with the widget_tingshu source. The content tap opens the book
 * detail screen. Every intent uses the inherited pendingIntentFlags.
 */
package com.dalreren.perftest

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.heytap.yoli.component.utils.ResourceUtils
import com.melvalor.drama.voicebook.play.AudioBookPlayService
import com.melvalor.drama.voicebook.ui.AudioBookDetailActivity

class AudioBookIntentFactory(private val audioBookPlayService: AudioBookPlayService) : AbsAudioNotificationManager(audioBookPlayService) {
    override fun createActionIntent(app: Context, action: String, requestCode: Int): PendingIntent {
        val actionIntent = AudioBookPlayService.buildIntent(audioBookPlayService, requestCode, "widget_tingshu", null)
        actionIntent.action = action
        // Both service PendingIntents use request code 0, so they are told apart by the intent
        // action set just above, which Intent equality compares.
        return PendingIntent.getService(app, 0, actionIntent, pendingIntentFlags)
    }

    override fun createContentIntent(app: Context, info: AudioInfo): PendingIntent {
        val contentIntent = Intent(audioBookPlayService, AudioBookDetailActivity::class.java)
        val bundle = Bundle().apply {
            putString("bookId", info.getAudioId())
            putInt("bookTargetChapter", info.getPlayIndex())
        }
        contentIntent.putExtra("bookNotificationBundle", bundle) //put bid & cid
        return PendingIntent.getActivity(app, 4, contentIntent, pendingIntentFlags)
    }

    override fun createPlayPauseIntent(app: Context): PendingIntent {
        val playPendingExtra = Bundle().apply {
            // Carries the inherited playing flag as it is when this intent is built, so the
            // service receives the state from before the tap.
            putBoolean("key_audio_book_play_extra", playing)
        }
        val actionIntent = AudioBookPlayService.buildIntent(audioBookPlayService, 7, "widget_tingshu", null, playPendingExtra)
        actionIntent.action = ResourceUtils.getString(2131952510)
        return PendingIntent.getService(app, 0, actionIntent, pendingIntentFlags)
    }

}
