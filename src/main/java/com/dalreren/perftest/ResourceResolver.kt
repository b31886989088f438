package com.dalreren.perftest

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Reads strings, colours, drawables and dimensions from the application's resources, so views and
 * view models can look them up without a context of their own.
 */
object ResourceResolver {

    @JvmField
    val instance: ResourceResolver = this

    @JvmStatic
    fun getInstance(): ResourceResolver = this

    private val context get() = ConfigProvider.getInstance().getContext()

    @JvmStatic
    fun getString(id: Int, vararg args: Any?): String =
        if (args.isEmpty()) context.getString(id) else context.getString(id, *args)

    @JvmStatic
    fun getString2(id: Int, vararg args: Any?): String = getString(id, *args)

    @JvmStatic
    fun string(id: Int): String = getString(id)

    @JvmStatic
    fun getFormattedString(id: Int, vararg args: Any?): String = getString(id, *args)

    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun color(id: Int): Int = getColor(id)

    @JvmStatic
    fun getDefaultColorStateList(id: Int): ColorStateList? = ContextCompat.getColorStateList(context, id)

    @JvmStatic
    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun getDrawable2(id: Int): Drawable? = getDrawable(id)

    @JvmStatic
    fun drawable(id: Int): Drawable? = getDrawable(id)

    @JvmStatic
    fun getDimension2(id: Int): Float = context.resources.getDimension(id)
}
