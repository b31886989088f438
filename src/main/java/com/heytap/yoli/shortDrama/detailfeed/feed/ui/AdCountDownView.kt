/*
 * Shows the remaining ad-free count and a countdown text inside a FrameLayout whose children come
 * from view binding. The binding is inflated in init, so every setter and getter can use it right
 * after construction. updateAdFreeTimes formats the remaining count into a string, makes the count
 * bold and colours the inner characters. Callers get the inner layouts and text views through
 * getters so they can change them directly.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.AdFreeConfig
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.lastIndexRange
import com.dalreren.perftest.withForegroundColor
import com.dalreren.perftest.withStyle
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.AdCountDownViewBinding

class AdCountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: AdCountDownViewBinding

    init {
        initBinding()
    }

    private fun initBinding() {
        // attachToRoot is true, so the inflated children are added under this FrameLayout and no
        // extra wrapper view is needed.
        binding = AdCountDownViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun updateAdFreeTimes() {
        val freeTimes = AdFreeConfig.instance.getRemainTimes().toString()
        // The count is turned into a string first so the same text can be used both as the format
        // argument and to find its range inside the formatted result.
        val initialText = ResourceHelper.instance.getFormattedString(R.string.short_drama_ad_free_times, freeTimes)
        StViewScaleUtils.attachScaleListeners(this)
        // 次数加粗，去掉首尾字符后的文字着色
        val spannableString = initialText.withStyle(initialText.lastIndexRange(freeTimes), Typeface.BOLD)
            .withForegroundColor(IntRange(1, initialText.length - 2), ResourceHelper.instance.getColor(R.color.ad_free_number_color))
        // The colour span covers indices 1 through length-2. For example, a 10-character text gets
        // characters 1–8 coloured, and its first and last characters keep the default colour.
        binding.adFreeTimes.text = spannableString
    }

    fun setCountDownLayoutVisibility(visibility: Boolean) {
        // false maps to GONE rather than INVISIBLE, so the hidden countdown row takes up no layout
        // space.
        binding.countDownLinearLayout.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun getAdFreeLayout(): LinearLayoutCompat {
        return binding.adFreeLayout
    }

    fun getAdFreeTimeTextView(): TextView {
        return binding.adFreeTimes
    }

    fun getCountDownAnimLayout(): FrameLayout {
        return binding.countDownAnimLayout
    }

    fun setCountDownText(text: CharSequence) {
        binding.countDownTv.text = text
    }

    fun setCountDownTextSize(textSize: Int) {
        // TextView's float textSize setter treats the value as sp, so the Int passed here is read
        // as scaled pixels.
        binding.countDownTv.textSize = textSize.toFloat()
    }
}
