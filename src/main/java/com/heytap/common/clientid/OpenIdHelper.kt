package com.heytap.common.clientid

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.Logger
import java.util.UUID

/**
 * The client id the network parts send: made once (a random UUID) and kept in the center's
 * preferences, so it stays the same across starts.
 */
object OpenIdHelper {
    private const val TAG = "OpenIdHelper"
    private const val KEY_OPEN_ID = "heytap_open_id"

    @Volatile
    var openId: String = ""
        private set

    fun init(context: Context, sp: SharedPreferences, logger: Logger) {
        val stored = sp.getString(KEY_OPEN_ID, null)
        openId = if (stored.isNullOrEmpty()) {
            UUID.randomUUID().toString().also { sp.edit().putString(KEY_OPEN_ID, it).apply() }
        } else {
            stored
        }
        logger.d(TAG, "open id ready for ${context.packageName}")
    }
}
