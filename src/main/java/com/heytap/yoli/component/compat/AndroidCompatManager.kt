/*
 * Flips one bit of a decor view's system UI visibility flags to set the status bar's light state.
 * The bit comes from a CountSource that is chosen once by device brand and then reused for the
 * rest of the process.
 */
package com.heytap.yoli.component.compat

import android.os.Build
import android.view.View
import com.dalreren.perftest.BufferSizeProvider
import com.dalreren.perftest.CountSource
import com.dalreren.perftest.VendorCountSource

object AndroidCompatManager {

    @get:JvmName("compatSource")
    private val compat: CountSource by lazy {
        if ("OPPO" == Build.BRAND) {
            VendorCountSource()
        } else {
            BufferSizeProvider()
        }
    }

    @JvmStatic
    fun setLightStatusBar(decor: View, lightStatusBar: Boolean) {
        val flags = decor.systemUiVisibility
        val flag = getCompat().count()
        val lightBar = flags and flag != 0
        // Passing false sets the bit and passing true clears it. When the bit already matches, the
        // flags are not rewritten.
        if (lightStatusBar == !lightBar) {
            return
        }
        if (!lightStatusBar) {
            decor.systemUiVisibility = flags or flag
        } else {
            decor.systemUiVisibility = flags and flag.inv()
        }
    }

    private fun getCompat(): CountSource {
        return compat
    }
}
