package com.dalreren.perftest

import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.widget.TextView

/**
 * 获取默认字体
 *
 * @return 默认字体
 */
fun getDefaultTypeface(): Typeface {
    val fontName = ResourceResolver.getString2(R.string.os_font_family_medium)
    // Below Android P there is no weight API, so the medium family is faked with BOLD style.
    val font = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Typeface.create(fontName, Typeface.NORMAL)
    } else {
        Typeface.create(fontName, Typeface.BOLD)
    }
    return font
}

/**
 * 获取具有不同字重的字体
 *
 * @param weight 字重
 * @param defaultStyle 低于 Android P 时使用的字体样式
 * @return 字体
 */
fun getTypefaceWithWeight(weight: Int, defaultStyle: Int = Typeface.NORMAL): Typeface {
    val fontName = ResourceResolver.getString2(R.string.os_font_family_medium)
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val temp = Typeface.create(fontName, Typeface.NORMAL)
        // The typeface is built from the family first, then a weight from 1 to 1000 is applied
        // without italics. This works only on P and above.
        Typeface.create(temp, weight, false)
    } else {
        // Here weight is ignored and defaultStyle is used instead.
        Typeface.create(fontName, defaultStyle)
    }
}

/**
 * 获取普通字体
 *
 * @return 普通字体
 */
fun getNormalTypeface(): Typeface {
    val familyName = ResourceResolver.getString2(R.string.os_font_family_regular)
    return Typeface.create(familyName, Typeface.NORMAL)
}

/**
 * 设置默认字体
 */
fun TextView.setDefaultTypeface() {
    typeface = getDefaultTypeface()
}

/**
 * 设置普通字体
 */
fun TextView.setNormalTypeface() {
    // This gives the same result as getNormalTypeface, the regular family in NORMAL style.
    val fontName = ResourceResolver.getString2(R.string.os_font_family_regular)
    typeface = Typeface.create(fontName, Typeface.NORMAL)
}

/**
 * 设置普通字体
 */
fun TextView.setNormalTypefaceBold() {
    // Despite the name, no bold style is applied. The regular NORMAL typeface is used.
    typeface = getNormalTypeface()
}

/**
 * 应用默认字体到TextView
 */
fun TextView.applyDefaultTypeface() {
    typeface = getDefaultTypeface()
}

/**
 * 应用普通字体到TextView
 */
fun TextView.applyNormalTypeface() {
    typeface = getNormalTypeface()
}

/**
 * Sets the text size in pixels (not scaled by the font size setting) with the default typeface.
 */
fun TextView.setPxSizeDefaultFont(px: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
    setDefaultTypeface()
}
