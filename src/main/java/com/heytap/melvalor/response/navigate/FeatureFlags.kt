package com.heytap.melvalor.response.navigate

import android.content.IntentFilter
import env.BuildEnv
import setup.SetupManager

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object FeatureFlags {
    @JvmStatic
    fun addAction(filter: IntentFilter, action: String) {
        filter.addAction(action)
    }

    /** Provider of the set-up values: debug as the build environment says. */
    @JvmStatic
    fun createSetupProvider(): SetupManager.Provider = object : SetupManager.Provider {
        override fun isDebug(): Boolean = BuildEnv.isDebug
    }

    @JvmStatic
    fun check(): Int = -1

    const val key: Int = 179

    const val seed: Int = 179

    @JvmStatic
    fun state(): Int = -1
}
