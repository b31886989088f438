package com.dalreren.perftest

import android.content.Context

/**
 * The decoder state chosen in the debug settings (1 and 2 pick a decoder, 0 leaves the choice to
 * the player), kept in preferences; read only when [DebugConfig.DECODER_CONFIG_ENABLED] is on.
 */
object DecoderSettings {
    private const val PREFS_NAME = "player_decoder_settings"
    private const val KEY_DECODE_STATE = "decode_state"

    private fun prefs(context: Context) =
        PreferencesManager.getInstance().getSharedPreferences(context, PREFS_NAME, Context.MODE_PRIVATE)

    fun getDecodeState(): Int {
        val context = AppContextHolder.getContext() ?: return 0
        return prefs(context).getInt(KEY_DECODE_STATE, 0)
    }
}
