package helpers

import android.app.ActivityThread
import android.content.Context

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object StringDecoder {
    /** The stored login-mode value (empty when none was stored). */
    @JvmStatic
    fun readValue(): String = ActivityThread.currentApplication()
        .getSharedPreferences("login_mode", Context.MODE_PRIVATE).getString("login_mode", "") ?: ""
}
