/*
 * Recolors single views: it tints an existing background, a TextView's end compound drawable or an
 * ImageView drawable, or swaps in a recolored GradientDrawable background. Each helper does
 * nothing for a null view. Drawables are mutated before tinting so other users of the same
 * resource keep their colors. The Res variants resolve colors with ContextCompat.getColor against
 * the view's context, then delegate.
 */
package com.dalreren.perftest

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/*
 * View单一主题工具方法
 */

/**
 * 用于改变为背景图的颜色
 */
fun tintBackground(v: View?, @ColorInt nightBackgroundColor: Int) {
    v?.let {
        // A view without a background is left untouched.
        it.background?.let { drawable ->
            val tintBackground = drawable.mutate()
            tintBackground.setTint(nightBackgroundColor)
            it.background = tintBackground
        }
    }
}

/**
 * 用于改变TextView的右侧drawable的颜色
 */
fun tintCompoundEndDrawable(
    view: TextView?,
    @DrawableRes iconDrawableRes: Int,
    @ColorInt compoundEndColor: Int
) {
    view?.let { textView ->
        if (textView.compoundDrawables.size < 4) {
            Logger3.debug(
                "ViewDesignThemeRes",
                "setCompoundEndDrawableTint compoundDrawables.size <4"
            )
            return
        }
        val iconDrawable = ContextCompat.getDrawable(textView.context, iconDrawableRes)?.mutate()
        iconDrawable?.setTint(compoundEndColor)
        // The first, second and fourth current drawables are kept. The third slot gets the newly
        // loaded tinted icon, or is cleared when that icon is null.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            textView.compoundDrawables[0],
            textView.compoundDrawables[1],
            iconDrawable,
            textView.compoundDrawables[3]
        )
    }
}

/**
 * 用于改变为背景图的颜色
 * 部分需要设置边框(strokeWidth、strokeColor)
 */
fun changeGradientDrawableBgColor(
    v: View?,
    @DrawableRes resId: Int,
    @ColorInt bgColor: Int,
    @ColorInt strokeColor: Int,
    strokeWidth: Float
) {
    v?.let {
        // Loads a new drawable rather than reusing the current background, and returns early if it
        // cannot be loaded.
        val drawable = ContextCompat.getDrawable(it.context, resId)?.mutate() ?: return
        if (drawable is GradientDrawable) {
            // The dpToPx result is truncated by toInt, so 2.75 becomes 2.
            drawable.setStroke(it.dpToPx(strokeWidth).toInt(), strokeColor)
            drawable.setColor(bgColor)
        } else {
            Logger3.debug(
                "ViewDesignThemeRes",
                "changeGradientDrawableBgColor background not GradientDrawable"
            )
        }
        // Set even when the drawable is not a GradientDrawable, in which case it keeps its
        // resource colors.
        it.background = drawable
    }
}

/**
 * 用于改变为背景图的颜色
 * 部分需要设置边框(strokeWidth、strokeColorRes)
 */
fun changeGradientDrawableBgColorRes(
    v: View?,
    @DrawableRes drawableResId: Int,
    @ColorRes colorResId: Int,
    @ColorRes strokeResId: Int,
    strokeWidth: Float
) {
    v?.let {
        changeGradientDrawableBgColor(
            v,
            drawableResId,
            ContextCompat.getColor(it.context, colorResId),
            ContextCompat.getColor(it.context, strokeResId),
            strokeWidth
        )
    }
}

/**
 * 用于改变ImageView的drawable的颜色
 */
fun setImageDrawableWithTint(view: ImageView?, @DrawableRes drawableRes: Int, @ColorInt color: Int) {
    view?.let {
        ContextCompat.getDrawable(it.context, drawableRes)?.let { normalDrawable ->
            Logger3.debug("ViewDesignThemeRes", "setImageDrawableWithTint tintDrawable")
            // The mutated drawable goes through tintDrawable before it is set.
            it.setImageDrawable(normalDrawable.mutate().tintDrawable(color))
        }
    }
}

/**
 * Resolves the color resource, then tints through tintBackground.
 */
fun tintBackgroundRes(v: View?, @ColorRes nightBackgroundColorResId: Int) {
    v?.let {
        tintBackground(v, ContextCompat.getColor(it.context, nightBackgroundColorResId))
    }
}

fun setTextColorRes(view: TextView?, @ColorRes colorRes: Int) {
    view?.let {
        view.setTextColor(ContextCompat.getColor(it.context, colorRes))
    }
}
