/*
 * Builds solid-colour rounded-rectangle backgrounds from colour strings, returning null when
 * parsing fails.
 */
package com.heytap.common.image.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.dalreren.perftest.Logger3

object DrawableUtils {

    private val TAG = "DrawableUtils"

    /**
     * 用色值字符串生成圆角矩形的Drawable对象，解析失败时返回null
     */
    @JvmStatic
    fun createRoundedDrawable(s: String?, f: Float): Drawable? {
        try {
            val backgroundDrawable = GradientDrawable().apply {
                // Color.parseColor accepts forms like "#RRGGBB", "#AARRGGBB" or colour names and
                // throws IllegalArgumentException otherwise, which the catch turns into null.
                setColor(Color.parseColor(s))
                shape = GradientDrawable.RECTANGLE
                // The radius f applies to all four corners.
                cornerRadius = f
            }
            return backgroundDrawable
        } catch (e: Exception) {
            Logger3.error(TAG, "createRoundedDrawable:${e.message}")
            return null
        }
    }
}
