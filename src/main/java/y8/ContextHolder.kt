package y8

import android.app.ActivityThread
import android.content.Context

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ContextHolder {
    /** Context of the running Application; the task passed in is not read. */
    @JvmStatic
    fun get(task: Any?): Context = ActivityThread.currentApplication()
}
