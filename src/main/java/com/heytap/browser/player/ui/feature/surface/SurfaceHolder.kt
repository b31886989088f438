/*
 * Pairs a pooled surface View with the surface type it was cached under.
 */
package com.heytap.browser.player.ui.feature.surface

import android.view.View
import androidx.annotation.Keep

@Keep
data class SurfaceHolder(
    val surfaceType: Int,
    val surface: View
)
