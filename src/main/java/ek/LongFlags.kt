package ek

import android.app.Application
import android.util.Log

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object LongFlags {
    @JvmStatic
    fun prepare(target: Any?, app: Application) {
        Log.i("LongFlags", "prepare: " + target + " " + app.packageName)
    }
}
