package com.dalreren.perftest

import android.util.Log
import com.oplus.tblplayer.logger.LoggerAdapter

/**
 * Sends the player library's log lines to the app log, under the player module's tag.
 */
class TblLoggerAdapter : LoggerAdapter {
    override fun log(priority: Int, tag: String?, message: String?) {
        Log.println(priority.coerceIn(Log.VERBOSE, Log.ASSERT), "$MODULE-$tag", message ?: "null")
    }

    companion object {
        private const val MODULE = "TBLPlayer"
    }
}
