package features

import android.app.ActivityThread
import android.app.Application

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object FeatureGates {
    /** The running Application of this process; the task passed in is not read. */
    @JvmStatic
    fun applicationOf(task: Any?): Application = ActivityThread.currentApplication()

    @JvmStatic
    fun gateValue(): Int = 1
}
