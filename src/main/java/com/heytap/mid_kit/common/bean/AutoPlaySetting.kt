package com.heytap.mid_kit.common.bean

import android.content.Context
import android.content.SharedPreferences
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.PrefKeys

/**
 * The user's auto-play choice, kept in the "auto_play" preference file under the key the caller
 * names (PrefKeys.AutoPlay.playType): type 1 plays the next video on its own, type 2 does not.
 */
class AutoPlaySetting private constructor() {

    private val preferences: SharedPreferences by lazy {
        ContextListenerHub.getInstance().getAppContext()
            .getSharedPreferences(PrefKeys.AutoPlay.autoPlay, Context.MODE_PRIVATE)
    }

    fun canPlay(key: String): Boolean = preferences.getInt(key, TYPE_AUTO_PLAY) != TYPE_NO_AUTO_PLAY

    fun onTypeChange(type: Int, key: String) {
        preferences.edit().putInt(key, type).apply()
    }

    companion object {
        private const val TYPE_AUTO_PLAY = 1
        private const val TYPE_NO_AUTO_PLAY = 2

        @JvmField
        val instance = AutoPlaySetting()

        @JvmStatic
        fun getInstance(): AutoPlaySetting = instance
    }
}
