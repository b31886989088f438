package com.heytap.yoli.component.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/** Resolves resources through the application context and finds the activity behind a context. */
object ContextHelper {

    @JvmStatic
    val instance: ContextHelper
        get() = this

    @JvmStatic
    val colorProvider: ContextHelper
        get() = this

    private fun context(): Context = ComponentHost.getInstance().context

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context(), id)

    @JvmStatic
    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context(), id)

    @JvmStatic
    fun getString(@StringRes id: Int): String = context().getString(id)

    /** The activity a context is or wraps, or null. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}
