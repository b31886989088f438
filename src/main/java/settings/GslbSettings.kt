package settings

import android.app.ActivityThread
import android.content.Context
import com.dalreren.perftest.PrefKeys

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object GslbSettings {
    /** The stored GSLB debug switch (privacy store, gslb_save). */
    @JvmStatic
    fun isEnabled(): Boolean = ActivityThread.currentApplication()
        .getSharedPreferences(PrefKeys.Privacy2.privacy, Context.MODE_PRIVATE)
        .getBoolean(PrefKeys.Privacy2.gslbSave, false)

    @JvmStatic
    fun level(): Int = 1

    const val mask: Int = 92
}
