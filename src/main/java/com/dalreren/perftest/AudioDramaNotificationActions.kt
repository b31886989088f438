/*
 * Builds the PendingIntents behind the audio drama notification: tapping the notification body
 * opens TransitionActivity, while action buttons and the play/pause toggle go to
 * AudioDramaPlayService as service intents carrying a command number and a false foreground-start
 * flag. Every intent uses request code 0 and the inherited pendingIntentFlags, so Android tells
 * them apart only by target component and action, since intent matching ignores extras.
 */
package com.dalreren.perftest

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.heytap.yoli.audioDrama.AudioDramaPlayService
import com.melvalor.drama.ui.TransitionActivity

/**
 * 为音频剧通知栏创建 PendingIntent。
 */
class AudioDramaNotificationActions(service: AudioDramaPlayService) :
    AbsAudioNotificationManager(service) {

    override fun createContentIntent(app: Context, info: AudioInfo): PendingIntent {
        val openUI = Intent()
        openUI.setClass(app, TransitionActivity::class.java)
        return PendingIntent.getActivity(app, 0, openUI, pendingIntentFlags)
    }

    override fun createActionIntent(app: Context, action: String, command: Int): PendingIntent {
        val intent = Intent(app, AudioDramaPlayService::class.java)
        intent.putExtra("key_voice_service_command", command)
        intent.putExtra("key_start_service_foreground", false)
        intent.action = action
        return PendingIntent.getService(app, 0, intent, pendingIntentFlags)
    }

    override fun createPlayPauseIntent(app: Context): PendingIntent {
        val intent = Intent(app, AudioDramaPlayService::class.java)
        intent.putExtra("key_voice_service_command", 7)
        intent.putExtra("key_start_service_foreground", false)
        intent.putExtra(
            "key_audio_book_play_extra",
            Bundle().apply {
                // The inherited playing state is captured when this intent is built, not when the
                // user taps it.
                putBoolean("key_audio_book_play_extra", playing)
            }
        )
        intent.action = ResourceHelper
            .getString(R.string.oplus_short_video_notification_action_toggle_play)
        return PendingIntent.getService(app, 0, intent, pendingIntentFlags)
    }
}
