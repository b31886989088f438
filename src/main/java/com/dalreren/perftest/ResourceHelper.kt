/*
 * Central access point for Android resources. Most lookups resolve against the application context
 * held by ContextListenerHub, so their results depend on the context that hub holds. Besides plain
 * getters for colors, dimensions, strings, drawables and arrays, it finds the Activity behind a
 * wrapped context, draws a drawable into a bitmap and builds drawable arrays from an array
 * resource. Some methods simply forward to others, such as getDimension to getDimension2 and
 * getDrawable to getDrawable2.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.annotation.AnimRes
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

object ResourceHelper {
    @JvmField
    val instance: ResourceHelper = this

    fun loadAnimation(@AnimRes i: Int): Animation? {
        return AnimationUtils.loadAnimation(getContext(), i)
    }

    /**
     * Unwraps ContextWrapper layers recursively through baseContext until an Activity is found. A
     * context that is neither an Activity nor a wrapper ends the search with null.
     */
    fun findActivity(context: Context) : Activity?{
        var activity: Activity? = null
        if (context is Activity) {
            activity = context
        } else if (context is ContextWrapper) {
            val baseContext = context.baseContext
            activity = findActivity(baseContext)
        }
        return activity
    }


    /**
     * Draws the drawable into a new ARGB_8888 bitmap at its intrinsic size. A drawable with no
     * intrinsic size (-1) is drawn into a 1x1 bitmap.
     */
    fun drawableToBitmap(i: Int): Bitmap? {
        val localDrawable: Drawable? = getContext().getDrawable(i)
        if (localDrawable == null) {
            return null
        } else {
            val bitmap = Bitmap.createBitmap(
                localDrawable.intrinsicWidth.coerceAtLeast(1),
                localDrawable.intrinsicHeight.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Bounds are set to the canvas size, so the drawable fills the whole bitmap, including
            // the 1x1 fallback.
            localDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight())
            localDrawable.draw(canvas)
            return bitmap
        }
    }

    /**
     * Each entry of the array resource is turned into a drawable through the given context, which
     * must be non-null or the !! throws. Entries with no resource id (0) stay null, so the result
     * always has the array's length.
     */
    fun getDrawableArray(context: Context?, @ArrayRes resId: Int): Array<Drawable?> {
        val array = getResources().obtainTypedArray(resId)
        val nums: Int = array.length()
        val drawables = arrayOfNulls<Drawable>(nums)

        for (nums in 0 until array.length()) {
            val res = array.getResourceId(nums, 0)
            if (res != 0) {
                drawables[nums] = ContextCompat.getDrawable(context!!, res)
            }
        }
        // The TypedArray is recycled once it has been read, so it must not be touched afterwards.
        array.recycle()
        return drawables
    }

    fun getVectorDrawable(@DrawableRes i: Int): VectorDrawableCompat? {
        return VectorDrawableCompat.create(getContext().getResources(), i, null)
    }

    /**
     * Maps a color resource name to its id in this package. An empty name gives -1, and
     * getIdentifier gives 0 when no resource matches.
     */
    private fun getColorResId(idStr: String): Int {
        return if (idStr.isNotEmpty()) {
            getContext().getResources().getIdentifier(idStr, "color", getContext().getPackageName())
        } else {
            -1
        }
    }

    private fun getContext(): Context {
        return ContextListenerHub.getInstance().appContext
    }

    fun getColor(@ColorRes i: Int): Int {
        return ContextCompat.getColor(this.getContext(), i)
    }

    fun getColorFromContext(context: Context, @ColorRes i: Int): Int {
        return ContextCompat.getColor(context, i)
    }

    fun getColorByName(idStr: String): Int {
        return ContextCompat.getColor(getContext(), getColorResId(idStr))
    }

    fun getResources(): Resources {
        return getContext().getResources()
    }

    fun getColorStateList(@ColorRes i: Int): ColorStateList? {
        return ContextCompat.getColorStateList(getContext(), i)
    }

    fun getDefaultColorStateList(@ColorRes i: Int): ColorStateList? {
        return ContextCompat.getColorStateList(getContext(), i)
    }

    fun getColorStateListFromContext(
        context: Context,
        @ColorRes i: Int
    ): ColorStateList? {
        return ContextCompat.getColorStateList(context, i)
    }

    fun getDimension2(@DimenRes i: Int): Float {
        return getContext().getResources().getDimension(i)
    }

    fun getDimensionOffset(@DimenRes i: Int): Int {
        return getContext().getResources().getDimensionPixelOffset(i)
    }

    fun getDimensionSize(@DimenRes i: Int): Int {
        return getContext().getResources().getDimensionPixelSize(i)
    }


    fun getDrawable2(@DrawableRes i: Int): Drawable? {
        return ContextCompat.getDrawable(getContext(), i)
    }

    fun getDrawableFromTypedArray(
        context: Context?,
        typedArray: TypedArray,
        @StyleableRes i: Int
    ): Drawable? {
        return typedArray.getDrawable(i)
    }

    fun getIntArray2(@ArrayRes resId: Int): IntArray {
        return getResources().getIntArray(resId)
    }

    fun getString(@StringRes resId: Int, vararg args: Any?): String {
        // Without args the raw string is returned, so format specifiers in it stay unformatted;
        // with args, "%d items" and 3 give "3 items".
        return if (args.isEmpty()) getString2(resId) else getResources().getString(resId, *args)
    }

    fun getDimension(@DimenRes i: Int): Float = getDimension2(i)

    fun getDrawable(@DrawableRes i: Int): Drawable? = getDrawable2(i)

    fun getString2(@StringRes resId: Int): String {
        return getContext().getResources().getString(resId)
    }

    fun getFormattedString(@StringRes resId: Int, `vararg`: Any): String {
        // Passes its one value as the only format argument, so "%s ready" with "Video" gives
        // "Video ready".
        return getContext().getResources().getString(resId, `vararg`)
    }

    fun getStringArray2(@ArrayRes resId: Int): Array<String> {
        return getResources().getStringArray(resId)
    }
}
