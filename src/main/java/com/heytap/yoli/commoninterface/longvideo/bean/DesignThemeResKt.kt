/*
 * Converts theme colors between the parsed DesignThemeRes, its string-based skin bean, the ad
 * theme type and a view color scheme; each converter returns null for a null receiver. Color
 * strings are parsed only in convertToDesignThemeRes, and the other converters copy the seven ints
 * positionally. Two view helpers apply results: tinting a TextView's compound drawables and
 * setting an activity's local night mode.
 */
@file:JvmName("DesignThemeResKt")

package com.heytap.yoli.commoninterface.longvideo.bean

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import com.heytap.common.ad.bean.AdDesignThemeRes
import com.dalreren.perftest.LogUtils
import com.dalreren.perftest.ViewColorScheme

fun DesignThemeRes?.convertToAdDesignThemeRes(): AdDesignThemeRes? {
    return this?.let {
        AdDesignThemeRes(
            it.backgroundColor,
            it.color1,
            it.color2,
            it.color3,
            it.color4,
            it.color5,
            it.color6
        )
    }
}

fun SkinDetailBean?.convertToDesignThemeRes(): DesignThemeRes? {
    if (null == this) {
        LogUtils.e("DesignThemeRes", "The input skinDetailBean is null!")
        return null
    }

    // Any string that Color.parseColor rejects throws, and the catch turns the whole theme into
    // null instead of a partly filled one.
    return try {
        DesignThemeRes(
            Color.parseColor(backGroundColor), Color.parseColor(colorOne),
            Color.parseColor(colorTwo), Color.parseColor(colorThree),
            Color.parseColor(colorFour), Color.parseColor(colorFive), Color.parseColor(colorSix)
        )
    } catch (e: Exception) {
        LogUtils.w("DesignThemeRes", "Return designThemeRes null!")
        null
    }
}

/**
 * Delegates to the overload below with an alpha of 0.
 */
fun DesignThemeRes?.convertToViewDesignThemeRes(): ViewColorScheme? = convertToViewDesignThemeRes(0)

fun DesignThemeRes?.convertToViewDesignThemeRes(alpha: Int): ViewColorScheme? {
    return this?.run {
        ViewColorScheme(backgroundColor, color1, color2, color3, color4, color5, color6, alpha)
    }
}

/**
 * Gives the same result as convertToAdDesignThemeRes, copying background and then color1 to color6
 * in order.
 */
fun DesignThemeRes?.convert(): AdDesignThemeRes? {
    return this?.let {
        AdDesignThemeRes(
            it.backgroundColor,
            it.color1,
            it.color2,
            it.color3,
            it.color4,
            it.color5,
            it.color6
        )
    }
}

fun ViewColorScheme?.convert(): AdDesignThemeRes? {
    return this?.let {
        AdDesignThemeRes(
            it.backgroundColor,
            it.color1,
            it.color2,
            it.color3,
            it.color4,
            it.color5,
            it.color6
        )
    }
}

fun TextView?.setDrawablesHint(@ColorInt integer: Int?) {
    if (this == null) return
    if (integer == null) return
    val drawables: Array<Drawable> = compoundDrawables
    val count = drawables.count()
    // Android returns four slots (left, top, right, bottom), so this guard keeps the index reads
    // at the end in range.
    if (count < 4) {
        LogUtils.i(DesignThemeRes.TAG, "setDrawablesHint count < 4")
        return
    }
    val arrayListOf = ArrayList<Drawable?>(count)
    // Each drawable is mutated before tinting so the tint does not reach other views sharing its
    // state; empty slots stay null.
    compoundDrawables.forEach {
        arrayListOf.add(it?.mutate())
    }
    arrayListOf.forEach { drawable ->
        drawable?.setTint(integer)
    }

    // Passing the slots back in the same order keeps every drawable on its original side.
    setCompoundDrawables(arrayListOf[0], arrayListOf[1], arrayListOf[2], arrayListOf[3])
}

fun Activity?.setLocalNightMode(mode: Int) {
    LogUtils.i(DesignThemeRes.TAG, "setLocalNightMode $mode")
    // Any other activity type is left unchanged after the log, since only the AppCompat delegate
    // holds a local night mode.
    if (this is AppCompatActivity) {
        delegate.localNightMode = mode
    }
}
