package com.heytap.common.ad.mobad.nativead

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.heytap.common.ad.databinding.UniAdUserInteractionViewBinding

/**
 * The interaction module of a union native ad: icon, title, description, the click button and a
 * cancel mark. BaseUniAdView shows it twice, as the static bar near the bottom and as the
 * enlarged (intensive) card.
 */
class UniAdUserInteractionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        UniAdUserInteractionViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val buttonRadius = 16 * resources.displayMetrics.density

    fun setAdInfo(title: String?, desc: String?, clickBtnText: String?, iconUrl: String?) {
        binding.uniAdTvTitle.text = title.orEmpty()
        binding.uniAdTvDesc.text = desc.orEmpty()
        binding.uniAdBtnClickText.text = clickBtnText.orEmpty()
        if (iconUrl.isNullOrEmpty()) {
            binding.uniAdCardAdIcon.visibility = View.GONE
        } else {
            binding.uniAdCardAdIcon.visibility = View.VISIBLE
            Glide.with(binding.uniAdImageAdIcon).load(iconUrl).into(binding.uniAdImageAdIcon)
        }
    }

    fun setClickBtnShow(show: Boolean) {
        binding.uniAdBtnClickText.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Space in pixels kept below this view. */
    fun setBottomMargin(bottomMargin: Int) {
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (params.bottomMargin != bottomMargin) {
            params.bottomMargin = bottomMargin
            layoutParams = params
        }
    }

    fun setCancelOnClickListener(listener: OnClickListener?) {
        binding.uniAdImageCancel.setOnClickListener(listener)
    }

    fun setClickTextBackgroundColor(color: Int) {
        binding.uniAdBtnClickText.background = GradientDrawable().apply {
            cornerRadius = buttonRadius
            setColor(color)
        }
    }

    fun setInteractionBgColor(color: Int) {
        setBackgroundColor(color)
    }
}
