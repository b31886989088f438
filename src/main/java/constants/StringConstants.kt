package constants

import android.app.ActivityThread
import android.app.Application

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object StringConstants {
    /** The running Application of this process; the task passed in is not read. */
    @JvmStatic
    fun applicationOf(task: Any?): Application = ActivityThread.currentApplication()

    const val mask: Int = 864

    const val seed: Int = 864

    @JvmStatic
    fun sourceGate(): Int = -1

    @JvmStatic
    fun state(): Int = -1
}
