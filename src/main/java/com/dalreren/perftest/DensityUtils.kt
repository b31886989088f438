package com.dalreren.perftest

import android.content.Context
import android.content.res.Resources

/**
 * Converts density-independent pixels to pixels with the context's display density.
 */
object DensityUtils {
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = dp2px(context, dp)
}
