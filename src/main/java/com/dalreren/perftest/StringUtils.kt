package com.dalreren.perftest

import android.content.Context
import androidx.annotation.StringRes

/**
 * String resources, formatted with the given arguments when there are any.
 */
object StringUtils {
    @JvmStatic
    fun getString(context: Context, @StringRes resId: Int, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) context.getString(resId) else context.getString(resId, *formatArgs)
}
