package d3

import android.util.Log

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ComponentHolder {
    @JvmStatic
    fun init(target: Any?) {
        Log.i("ComponentHolder", "init: " + target)
    }
}
