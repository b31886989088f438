package gates

import android.content.Intent

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ShortArrayGate {
    @JvmStatic
    fun actionOf(intent: Intent): String? = intent.action

    const val flags: Int = -468

    @JvmStatic
    fun tagGate(): Int = -1
}
