package appmeta

import android.app.Application
import android.content.Context

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object AppMeta {
    @JvmStatic
    fun contextOf(app: Application?): Context? = app?.applicationContext

    @JvmStatic
    fun gateValue(): Int = 1

    const val seed: Int = -310
}
