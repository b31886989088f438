/*
 * Reads the saved buuid as a long from the private "setting_config" preferences, logs it at debug
 * level, and returns 0 if no value was stored.
 */
package com.dalreren.perftest

import android.content.Context
import android.content.SharedPreferences

object BuuidStore {
    private const val PREFS_NAME = "setting_config"
    private const val KEY_BUUID = "buuid"

    fun getBuuid(context: Context): Long {
        val sp: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val result = sp.getLong(KEY_BUUID, 0)
        Logger3.debug("KKUA", "getAsyncBuuid = $result")
        return result
    }
}
