@file:JvmName("DimenExtendsKt")

package com.heytap.common.utils

import android.content.res.Resources
import android.util.TypedValue

/** dp to pixels with the screen's density, e.g. 16 dp at density 3 gives 48. */
private fun dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

val Int.dp: Int
    @JvmName("dpOf") get() = dpToPx(toFloat()).toInt()

val Int.px: Int
    @JvmName("pxOf") get() = dpToPx(toFloat()).toInt()

val Float.px: Float
    @JvmName("pxOf") get() = dpToPx(this)

@JvmName("getDpOf")
fun Int.getDp(): Int = dpToPx(toFloat()).toInt()

fun getDp(dp: Int): Int = dpToPx(dp.toFloat()).toInt()

fun getDp(dp: Float): Int = dpToPx(dp).toInt()

fun Int.getPx(): Int = dpToPx(toFloat()).toInt()

fun Float.getPx(): Int = dpToPx(this).toInt()

/** dp to pixels, called as getPx(16f); Java reaches the same through the extension's getPx(float). */
@JvmName("getPxOfDp")
fun getPx(dp: Float): Int = dpToPx(dp).toInt()

@JvmName("getPxOfDp")
fun getPx(dp: Int): Int = dpToPx(dp.toFloat()).toInt()

/** Pixels back to dp, e.g. 48 px at density 3 gives 16. */
fun getPx2dp(px: Float): Float = px / Resources.getSystem().displayMetrics.density

fun getPx2dp(px: Int): Float = getPx2dp(px.toFloat())
