package com.dalreren.perftest

import android.content.Context
import java.util.WeakHashMap

/**
 * The immersive state of each web page screen's toolbar: "1" while the bar is transparent over the
 * page, "0" while it is the opaque default bar.
 */
object ImmersiveStateHelper {
    private val states = WeakHashMap<Context, String>()

    fun updateImmersiveState(context: Context, state: String) {
        synchronized(states) {
            states[context] = state
        }
    }

    /** The last state set for the screen; "0" when none was. */
    fun getImmersiveState(context: Context): String = synchronized(states) { states[context] } ?: "0"
}
