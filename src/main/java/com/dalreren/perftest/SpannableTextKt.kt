/*
 * Builds styled text for a TextView by attaching Android text spans. Each with* function copies a
 * CharSequence into a new spannable and sets one span from range.first up to, but not including,
 * range.last, so range.last acts as an exclusive end. indexRange and lastIndexRange build ranges
 * in that form from where a substring is found. The apply* functions on a nullable TextView take
 * the range either from an explicit range or from the first place target occurs, then replace the
 * view's text with the styled copy. The append* functions style a whole new string and add it
 * after the current text. The Res variants first resolve a resource id through ResourceHelper.
 */
package com.dalreren.perftest

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.QuoteSpan
import android.text.style.RelativeSizeSpan
import android.text.style.ScaleXSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.RequiresApi

import com.heytap.common.utils.getPx

/**
 * 对TextView的指定字符串表达式着色。
 */
fun TextView?.applyForegroundColor(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    color: Int
) = this?.apply {
    // Nothing happens when text is empty, or when neither a target nor a range is given, and an
    // explicit range wins over target. target defaults to the view's current text, so leaving out
    // both target and range styles the whole text: for "Hello", indexRange gives 0..5 and the span
    // covers all five characters.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            // range is passed unchecked, and its last value becomes the exclusive span end, so it
            // must not exceed text.length.
            setText(text.withForegroundColor(range, color))
        } else if (target.hasText()) {
            // Only the first occurrence is styled: in "Hello world" with target "world",
            // indexRange returns 6..11 and the span covers characters 6 through 10. The !! rests
            // on hasText having just returned true.
            setText(text.withForegroundColor(text.indexRange(target!!), color))
        }
    }
}

/**
 * Uses the same range selection as applyForegroundColor, but colorRes is a color resource id that
 * ResourceHelper resolves in whichever branch runs.
 */
fun TextView?.applyForegroundColorRes(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    @ColorRes colorRes: Int
) = this?.apply {
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withForegroundColor(range, ResourceHelper.instance.getColor(colorRes)))
        } else if (target.hasText()) {
            setText(
                text.withForegroundColor(
                    text.indexRange(target!!),
                    ResourceHelper.instance.getColor(colorRes)
                )
            )
        }
    }
}

/**
 * Returns a new SpannableStringBuilder and leaves the receiver unchanged. IntRange(2, 5) colors
 * characters 2, 3 and 4, because range.last is the exclusive end. With EXCLUSIVE_EXCLUSIVE, text
 * inserted later at either edge is not colored.
 */
fun CharSequence.withForegroundColor(
    range: IntRange,
    color: Int = Color.RED
): CharSequence = SpannableStringBuilder(this)
    .apply { setSpan(ForegroundColorSpan(color), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * 设置点击事件
 */
fun TextView?.applyClickAction(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    color: Int = Color.RED,
    underline: Boolean = false,
    clickAction: (() -> Unit)
) = this?.apply {
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            // LinkMovementMethod is what sends touch events to a ClickableSpan, and without it
            // onClick never runs. The transparent highlight hides the tint the view would
            // otherwise draw over the span while it is pressed.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            setText(
                text.withClickAction(
                    range,
                    color = color,
                    underline = underline,
                    clickAction = clickAction
                )
            )
        } else if (target.hasText()) {
            // Same view setup as the range branch. It is repeated because each branch installs it
            // only when it is about to set clickable text.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            setText(
                text.withClickAction(
                    text.indexRange(target!!),
                    color = color,
                    underline = underline,
                    clickAction = clickAction
                )
            )
        }
    }
}

/**
 * Like applyClickAction, except that color is a color resource id, resolved through ResourceHelper
 * before the span is built.
 */
fun TextView?.applyClickActionRes(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    @ColorRes color: Int,
    underline: Boolean = false,
    clickAction: (() -> Unit)
) = this?.apply {
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            setText(
                text.withClickAction(
                    range,
                    color = ResourceHelper.instance.getColor(color),
                    underline = underline,
                    clickAction = clickAction
                )
            )
        } else if (target.hasText()) {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            setText(
                text.withClickAction(
                    text.indexRange(target!!),
                    color = ResourceHelper.instance.getColor(color),
                    underline = underline,
                    clickAction = clickAction
                )
            )
        }
    }
}

/**
 * Unlike the other with* functions, this one wraps the text in a SpannableString, whose length is
 * fixed. The anonymous ClickableSpan captures color, underline and clickAction, so one call yields
 * one independent clickable region.
 */
fun CharSequence.withClickAction(
    range: IntRange,
    color: Int = Color.RED,
    underline: Boolean = false,
    clickAction: (() -> Unit)
): CharSequence = SpannableString(this)
    .apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Runs the caller's lambda on each tap inside the span; the tapped view is
                // ignored.
                clickAction.invoke()
            }

            // Replacing updateDrawState drops ClickableSpan's default link look. The text is
            // painted in color, and it is underlined only when underline is true.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
            }
        }, range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }


/**
 * 设置url
 */
fun TextView?.applyUrl(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    url: String
) = this?.apply {
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            // URLSpan handles its own tap by opening url, but it gets touches only once
            // LinkMovementMethod is installed. Unlike the click helpers, this one leaves the
            // highlight color as it is.
            movementMethod = LinkMovementMethod.getInstance()
            setText(text.withUrl(range, url))
        } else if (target.hasText()) {
            movementMethod = LinkMovementMethod.getInstance()
            setText(text.withUrl(text.indexRange(target!!), url))
        }
    }
}

/**
 * A tap on the covered characters is handed to URLSpan's own click handling with url.
 */
fun CharSequence.withUrl(range: IntRange, url: String): CharSequence =
    SpannableStringBuilder(this)
        .apply { setSpan(URLSpan(url), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * 对TextView的指定字符串表达式设置字体。
 */
@RequiresApi(Build.VERSION_CODES.P)
fun TextView?.applyTypeface(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    font: Typeface
) = this?.apply {
    // API 28 is required because the TypefaceSpan constructor that takes a Typeface object exists
    // only from that level. applyFontFamily, which takes a family name, carries no such
    // annotation.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withTypeface(range, font))
        } else if (target.hasText()) {
            setText(text.withTypeface(text.indexRange(target!!), font))
        }
    }
}

/**
 * Uses the same range selection as applyTypeface, but font is a family name such as "serif" or
 * "monospace" rather than a Typeface object.
 */
fun TextView?.applyFontFamily(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    font: String
) = this?.apply {
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withFontFamily(range, font))
        } else if (target.hasText()) {
            setText(text.withFontFamily(text.indexRange(target!!), font))
        }
    }
}

/**
 * @throws NoSuchMethodError 如果SDK版本小于28
 */
@RequiresApi(Build.VERSION_CODES.P)
fun CharSequence.withTypeface(range: IntRange, font: Typeface): CharSequence = SpannableStringBuilder(this)
    .apply { setSpan(TypefaceSpan(font), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * TypefaceSpan(String) selects a font family by name and carries no RequiresApi annotation, unlike
 * withTypeface.
 */
fun CharSequence.withFontFamily(range: IntRange, font: String): CharSequence = SpannableStringBuilder(this)
    .apply { setSpan(TypefaceSpan(font), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * 对TextView的背景色表达式设置颜色。
 */
fun TextView?.applyBackgroundColor(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    color: Int
) = this?.apply {
    // Same guard and range selection as applyForegroundColor; color fills the area behind the
    // chosen characters.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withBackgroundColor(range, color))
        } else if (target.hasText()) {
            setText(text.withBackgroundColor(text.indexRange(target!!), color))
        }
    }
}

fun TextView?.applyBackgroundColorRes(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    @ColorRes colorRes: Int
) = this?.apply {
    // colorRes is resolved to a color through ResourceHelper, in whichever branch runs.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withBackgroundColor(range, ResourceHelper.instance.getColor(colorRes)))
        } else if (target.hasText()) {
            setText(
                text.withBackgroundColor(
                    text.indexRange(target!!),
                    ResourceHelper.instance.getColor(colorRes)
                )
            )
        }
    }
}

/**
 * Paints a background fill behind the characters from range.first up to range.last, using
 * Color.RED when no color is passed.
 */
fun CharSequence.withBackgroundColor(
    range: IntRange,
    color: Int = Color.RED
): CharSequence = SpannableStringBuilder(this)
    .apply { setSpan(BackgroundColorSpan(color), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * 对TextView设置字体风格。
 */
fun TextView?.applyStyle(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    style: Int
) = this?.apply {
    // style is passed straight to StyleSpan, so it takes the Typeface style constants, such as
    // Typeface.BOLD or Typeface.BOLD_ITALIC.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withStyle(range, style))
        } else if (target.hasText()) {
            setText(text.withStyle(text.indexRange(target!!), style))
        }
    }
}

/**
 * Each call stacks one more StyleSpan on a fresh copy. Calling this twice with BOLD and ITALIC on
 * the same range gives text that is both bold and italic.
 */
fun CharSequence.withStyle(range: IntRange, style: Int): CharSequence = SpannableStringBuilder(this)
    .apply { setSpan(StyleSpan(style), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * 设置添加下划线
 */
fun TextView?.applyUnderline(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null
) = this?.apply {
    // Same guard and range selection as the other apply* functions, with no parameters beyond the
    // range.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withUnderline(range))
        } else if (target.hasText()) {
            setText(text.withUnderline(text.indexRange(target!!)))
        }
    }
}

/**
 * Adds an underline over the range, without changing the text color.
 */
fun CharSequence.withUnderline(range: IntRange): CharSequence = SpannableStringBuilder(this)
    .apply {
        setSpan(UnderlineSpan(), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }


/**
 * 设置上标。
 */
fun TextView?.applySuperscript(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null
) = this?.apply {
    // Same guard and range selection; the chosen characters are raised above the baseline.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withSuperscript(range))
        } else if (target.hasText()) {
            setText(text.withSuperscript(text.indexRange(target!!)))
        }
    }
}

/**
 * SuperscriptSpan shifts the baseline up without shrinking the glyphs; pairing it with
 * applyRelativeSize makes the raised text smaller.
 */
fun CharSequence.withSuperscript(range: IntRange): CharSequence = SpannableStringBuilder(this)
    .apply { setSpan(SuperscriptSpan(), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * 设置下标。
 */
fun TextView?.applySubscript(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null
) = this?.apply {
    // Same guard and range selection; the chosen characters are lowered below the baseline.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withSubscript(range))
        } else if (target.hasText()) {
            setText(text.withSubscript(text.indexRange(target!!)))
        }
    }
}

/**
 * SubscriptSpan shifts the baseline down and keeps the text size unchanged.
 */
fun CharSequence.withSubscript(range: IntRange): CharSequence = SpannableStringBuilder(this)
    .apply { setSpan(SubscriptSpan(), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * 设置删除线
 */
fun TextView?.applyStrikethrough(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null
) = this?.apply {
    // Same guard and range selection; the chosen characters get a line through them.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withStrikethrough(range))
        } else if (target.hasText()) {
            setText(text.withStrikethrough(text.indexRange(target!!)))
        }
    }
}

/**
 * Draws a line through the middle of the characters in the range.
 */
fun CharSequence.withStrikethrough(range: IntRange): CharSequence = SpannableStringBuilder(this)
    .apply { setSpan(StrikethroughSpan(), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * 文字绝对大小
 */
fun TextView?.applyAbsoluteSize(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    size: Float
) = this?.apply {
    // A size of 0f counts as "no change", and then the call does nothing. Any other size goes
    // through getPx before AbsoluteSizeSpan receives it.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null) && size != 0f) {
        if (range != null) {
            setText(text.withAbsoluteSize(range, size.getPx()))
        } else if (target.hasText()) {
            setText(text.withAbsoluteSize(text.indexRange(target!!), size.getPx()))
        }
    }
}

fun TextView?.applyAbsoluteSizeRes(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    @DimenRes sizeRes: Int
) = this?.apply {
    // A resource id of 0 is skipped. Otherwise ResourceHelper turns sizeRes into the integer size
    // the span needs.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null) && sizeRes != 0) {
        if (range != null) {
            setText(text.withAbsoluteSize(range, ResourceHelper.instance.getDimensionSize(sizeRes)))
        } else if (target.hasText()) {
            setText(
                text.withAbsoluteSize(
                    text.indexRange(target!!),
                    ResourceHelper.instance.getDimensionSize(sizeRes)
                )
            )
        }
    }
}

/**
 * AbsoluteSizeSpan(Int) is built without its dip flag, so sizePx is read as pixels.
 */
fun CharSequence.withAbsoluteSize(range: IntRange, sizePx: Int): CharSequence = SpannableStringBuilder(this)
    .apply { setSpan(AbsoluteSizeSpan(sizePx), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * 设置对齐方式。
 */
fun TextView?.applyAlignment(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    align: Layout.Alignment
) = this?.apply {
    // Same guard and range selection; align is one of ALIGN_NORMAL, ALIGN_OPPOSITE or
    // ALIGN_CENTER.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withAlignment(range, align))
        } else if (target.hasText()) {
            setText(text.withAlignment(text.indexRange(target!!), align))
        }
    }
}

/**
 * 文字相对大小
 */
fun TextView?.applyRelativeSize(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    proportion: Float
) = this?.apply {
    // Same guard and range selection; proportion scales the chosen characters relative to the
    // view's text size.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withRelativeSize(range, proportion))
        } else if (target.hasText()) {
            setText(text.withRelativeSize(text.indexRange(target!!), proportion))
        }
    }
}

/**
 * 文字横向缩放
 */
fun TextView?.applyScaleX(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    proportion: Float
) = this?.apply {
    // Same guard and range selection; proportion stretches the chosen characters horizontally
    // only.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withScaleX(range, proportion))
        } else if (target.hasText()) {
            setText(text.withScaleX(text.indexRange(target!!), proportion))
        }
    }
}

/**
 * 设置引用样式。
 */
fun TextView?.applyQuote(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    color: Int
) = this?.apply {
    // Same guard and range selection; color is the stripe color of the quote marker.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withQuote(range, color))
        } else if (target.hasText()) {
            setText(text.withQuote(text.indexRange(target!!), color))
        }
    }
}

fun TextView?.applyQuoteRes(
    text: CharSequence? = this?.text,
    target: CharSequence? = this?.text,
    range: IntRange? = null,
    @ColorRes colorRes: Int
) = this?.apply {
    // colorRes is resolved to a color through ResourceHelper before QuoteSpan is created.
    if (!text.isNullOrEmpty() && (!target.isNullOrEmpty() || range != null)) {
        if (range != null) {
            setText(text.withQuote(range, ResourceHelper.instance.getColor(colorRes)))
        } else if (target.hasText()) {
            setText(
                text.withQuote(
                    text.indexRange(target!!),
                    ResourceHelper.instance.getColor(colorRes)
                )
            )
        }
    }
}

/**
 * Picks one of two sizes by string length, always setting plain text with no spans. With
 * maxLengthNormalSize 10, a 12-character text gets largeTextSize and top padding paddingTopPx. A
 * 10-character text gets textSize and no padding.
 */
fun TextView.setTextWithPadding(
    text: String,
    textSize: Float,
    largeTextSize: Float,
    maxLengthNormalSize: Int,
    paddingTopPx: Int = 0
) = apply {
    setText(text)
    // 文本超过指定长度时使用另一字号并设置顶部内边距
    val finalSize: Float
    // The test is strictly greater than, so a text exactly maxLengthNormalSize characters long
    // keeps the normal size.
    if (text.length > maxLengthNormalSize) {
        // Both branches set all four paddings, so any left, right or bottom padding the view had
        // before is reset to 0.
        setPadding(0, paddingTopPx, 0, 0)
        finalSize = largeTextSize
    } else {
        setPadding(0, 0, 0, 0)
        finalSize = textSize
    }

    // The size is applied in dp, not sp, so it does not follow the user's font scale setting.
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, finalSize)
}

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendForegroundColor(text: String?, color: Int) = this@appendForegroundColor?.apply {
    // A null text appends nothing. Otherwise IntRange(0, it.length) makes the span cover the whole
    // string, and append adds it after the view's current text.
    text?.let {
        append(it.withForegroundColor(IntRange(0, it.length), color))
    }
}

/**
 * Same as appendForegroundColor, with colorRes resolved through ResourceHelper.
 */
fun TextView?.appendForegroundColorRes(text: String?, @ColorRes colorRes: Int) = this@appendForegroundColorRes?.apply {
    text?.let {
        append(it.withForegroundColor(IntRange(0, it.length), ResourceHelper.instance.getColor(colorRes)))
    }
}

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendBackgroundColor(text: String?, color: Int) = this@appendBackgroundColor?.apply {
    // Styles the whole appended string with a background fill; a null text appends nothing.
    text?.let {
        append(it.withBackgroundColor(IntRange(0, it.length), color))
    }
}

/**
 * Same as appendBackgroundColor, with colorRes resolved through ResourceHelper.
 */
fun TextView?.appendBackgroundColorRes(text: String?, @ColorRes colorRes: Int) = this@appendBackgroundColorRes?.apply {
    text?.let {
        append(it.withBackgroundColor(IntRange(0, it.length), ResourceHelper.instance.getColor(colorRes)))
    }
}

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendClickAction(
    text: String?,
    color: Int = Color.RED,
    underline: Boolean = false,
    clickAction: (() -> Unit)
) = this@appendClickAction?.apply {
    // This does not install LinkMovementMethod. The appended span reacts to taps only if the view
    // already has one, for example from an earlier applyClickAction.
    text?.let {
        append(
            it.withClickAction(
                range = IntRange(0, it.length),
                color = color,
                underline = underline,
                clickAction = clickAction
            )
        )
    }
}

fun TextView?.appendClickActionRes(
    text: String?,
    @ColorRes colorRes: Int,
    underline: Boolean = false,
    clickAction: (() -> Unit)
) = this@appendClickActionRes?.apply {
    // As in appendClickAction, no movement method is set here, and colorRes is resolved through
    // ResourceHelper.
    text?.let {
        append(
            it.withClickAction(
                range = IntRange(0, it.length),
                color = ResourceHelper.instance.getColor(colorRes),
                underline = underline,
                clickAction = clickAction
            )
        )
    }
}

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendFontFamily(text: String?, font: String) =
    this@appendFontFamily?.apply {
        // Applies the named font family to the whole appended string.
        text?.let {
            append(it.withFontFamily(IntRange(0, it.length), font))
        }
    }

/**
 * Carries the same API 28 requirement as withTypeface, which it calls.
 */
@RequiresApi(Build.VERSION_CODES.P)
fun TextView?.appendTypeface(text: String?, font: Typeface) =
    this@appendTypeface?.apply {
        text?.let {
            append(it.withTypeface(IntRange(0, it.length), font))
        }
    }

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendUnderline(text: String?) =
    this@appendUnderline?.apply {
        // Underlines the whole appended string.
        text?.let {
            append(it.withUnderline(IntRange(0, it.length)))
        }
    }

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendStyle(text: String?, style: Int) =
    this@appendStyle?.apply {
        // Uses a Typeface style constant, as in withStyle, for the whole appended string.
        text?.let {
            append(it.withStyle(IntRange(0, it.length), style))
        }
    }

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendSuperscript(text: String?) =
    this@appendSuperscript?.apply {
        // Raises the whole appended string; a null text appends nothing.
        text?.let {
            append(it.withSuperscript(IntRange(0, it.length)))
        }
    }

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendSubscript(text: String?) =
    this@appendSubscript?.apply {
        // Lowers the whole appended string; a null text appends nothing.
        text?.let {
            append(it.withSubscript(IntRange(0, it.length)))
        }
    }

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendStrikethrough(text: String?) =
    this@appendStrikethrough?.apply {
        // Strikes through the whole appended string.
        text?.let {
            append(it.withStrikethrough(IntRange(0, it.length)))
        }
    }

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendAbsoluteSize(text: String?, sizePx: Float) =
    this@appendAbsoluteSize?.apply {
        // sizePx goes through getPx before use, the same conversion that applyAbsoluteSize
        // applies.
        text?.let {
            append(it.withAbsoluteSize(IntRange(0, it.length), sizePx.getPx()))
        }
    }

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendAbsoluteSizeRes(text: String?, @DimenRes sizeRes: Int) =
    this@appendAbsoluteSizeRes?.apply {
        // ResourceHelper resolves sizeRes to the integer size passed to AbsoluteSizeSpan.
        text?.let {
            append(it.withAbsoluteSize(IntRange(0, it.length), ResourceHelper.instance.getDimensionSize(sizeRes)))
        }
    }

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendQuote(text: String?, color: Int) =
    this@appendQuote?.apply {
        // Adds a quote stripe in color beside the appended string.
        text?.let {
            append(it.withQuote(IntRange(0, it.length), color))
        }
    }

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendQuoteRes(text: String?, @ColorRes colorRes: Int) =
    this@appendQuoteRes?.apply {
        // Same as appendQuote, with colorRes resolved through ResourceHelper.
        text?.let {
            append(it.withQuote(IntRange(0, it.length), ResourceHelper.instance.getColor(colorRes)))
        }
    }

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendAlignment(text: String?, align: Layout.Alignment) =
    this@appendAlignment?.apply {
        // Alignment is a paragraph style, so the appended string shares its paragraph with any
        // text before it that has no line break between them.
        text?.let {
            append(it.withAlignment(IntRange(0, it.length), align))
        }
    }

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendRelativeSize(text: String?, proportion: Float) =
    this@appendRelativeSize?.apply {
        // Scales the appended string by proportion against the view's text size.
        text?.let {
            append(it.withRelativeSize(IntRange(0, it.length), proportion))
        }
    }

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendScaleX(text: String?, proportion: Float) =
    this@appendScaleX?.apply {
        // Stretches the appended string horizontally by proportion.
        text?.let {
            append(it.withScaleX(IntRange(0, it.length), proportion))
        }
    }

/**
 * 追加专用，添加额外规则。
 */
fun TextView?.appendUrl(text: String?, url: String) =
    this@appendUrl?.apply {
        // As with appendClickAction, no LinkMovementMethod is installed here, so the link opens on
        // tap only if the view already has one.
        text?.let {
            append(it.withUrl(IntRange(0, it.length), url))
        }
    }

/**
 * True for a non-null, non-empty sequence; the apply* functions use it to guard their target!!
 * lookups.
 */
fun CharSequence?.hasText() = !isNullOrEmpty()

/** The text has at least one character (the same test as [hasText]). */
fun CharSequence?.isNotNullOrEmpty() = !isNullOrEmpty()

/**
 * 含有最后设置的字符串的位置.
 */
fun CharSequence.lastIndexRange(target: CharSequence) =
    lastIndexOf(target.toString()).let { if (it < 0) IntRange(0, 0) else IntRange(it, it + target.length) }

/**
 * 含有首次设置的字符串的位置.
 */
fun CharSequence.indexRange(target: CharSequence) =
    indexOf(target.toString()).let { if (it < 0) IntRange(0, 0) else IntRange(it, it + target.length) }

/**
 * AlignmentSpan.Standard is a paragraph style, which the layout applies per paragraph rather than
 * per character.
 */
fun CharSequence.withAlignment(range: IntRange, align: Layout.Alignment): CharSequence = SpannableStringBuilder(this)
    .apply { setSpan(AlignmentSpan.Standard(align), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * proportion multiplies the current text size: 1.5f draws the range at 150% and 0.5f at half size.
 */
fun CharSequence.withRelativeSize(range: IntRange, proportion: Float): CharSequence = SpannableStringBuilder(this)
    .apply { setSpan(RelativeSizeSpan(proportion), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * Only glyph widths change: 2f makes characters twice as wide at the same height.
 */
fun CharSequence.withScaleX(range: IntRange, proportion: Float): CharSequence = SpannableStringBuilder(this)
    .apply { setSpan(ScaleXSpan(proportion), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * QuoteSpan is a paragraph style that draws a vertical stripe in color at the leading margin.
 * Color.RED is the default.
 */
fun CharSequence.withQuote(range: IntRange, color: Int = Color.RED): CharSequence = SpannableStringBuilder(this)
    .apply { setSpan(QuoteSpan(color), range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * Gives the view's text a vertical color gradient after its next layout pass. Both arguments are
 * color resource ids, resolved through ResourceHelper inside the callback.
 */
fun TextView.applyVerticalGradient(
    startColorRes: Int,
    endColorRes: Int
) {
    // 确保 View 测量完成后设置渐变
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first, so the gradient is built once, from the height at
            // the first layout. A later layout that changes the height keeps the old gradient.
            viewTreeObserver.removeOnGlobalLayoutListener(this)

            // The gradient starts at 30% of the height and ends at the bottom. For a 100px-tall
            // view, startY is 30 and endY is 100. With CLAMP, rows above 30 use the start color.
            val startY = height * 0.3f
            val endY = height.toFloat()

            val gradient = LinearGradient(
                0f, startY,
                0f, endY,
                intArrayOf(
                    ResourceHelper.instance.getColor(startColorRes),
                    ResourceHelper.instance.getColor(endColorRes)
                ),
                null,
                Shader.TileMode.CLAMP
            )

            // A shader on the view's own paint overrides the solid text color for every glyph, and
            // invalidate redraws the view with it.
            paint.shader = gradient
            invalidate()
        }
    })
}
