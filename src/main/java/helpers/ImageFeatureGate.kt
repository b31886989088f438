package helpers

import android.app.Application
import android.util.Log

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ImageFeatureGate {
    @JvmStatic
    fun attach(target: Any?, app: Application) {
        Log.i("ImageFeatureGate", "attach: " + target + " " + app.packageName)
    }
}
