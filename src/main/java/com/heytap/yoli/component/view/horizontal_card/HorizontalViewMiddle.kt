/*
 * Builds a horizontal card body by reading STHorizontalCardView attributes into private flags,
 * inflating its layout binding, and then setting child visibility and the thumbnail's inner border
 * from those flags once, during construction. Afterwards callers load the thumbnail through the
 * image setters, drive the card mask and state icon through setDownloadState and hideCardOverlays,
 * or reach each child directly through the read-only getters. Every constructor delegates to the
 * four-argument one, where attributes must be read before inflation because inflation applies the
 * view state.
 */
package com.heytap.yoli.component.view.horizontal_card

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.coui.appcompat.progressbar.COUIHorizontalProgressBar
import com.heytap.common.image.widget.DrawableView
import com.heytap.yoli.component.databinding.StLayoutHorizontalViewMiddleBinding
import com.melvalor.drama.R

class HorizontalViewMiddle: FrameLayout {
    private var binding: StLayoutHorizontalViewMiddleBinding? = null

    private var vipTagEnabled = false
    private var videoTagEnabled = false
    private var describeEnabled = false
    /**
     * When true, this forces the VIP tag, video tag and description visible even where their own
     * flags are false.
     */
    private var tagsAlwaysVisible = false
    private var maskEnabled = false
    private var progressEnabled = false
    private var innerBorderEnabled = false
    private var innerBorderWidth = 0f
    private var innerBorderColor = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int
    )
            : super(context, attrs, defStyleAttr, defStyleRes) {
        // Keep this order: inflateBinding calls applyViewState, which reads the flags, so swapping
        // the calls would apply only the defaults.
        readAttributes(attrs)
        inflateBinding()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // With no attributes every flag stays false, the border width stays 0 and the color stays
        // 0, so only the thumbnail is shown and it has no inner border.
        if (attrs == null) return
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.STHorizontalCardView)
        // Indices refer to attributes within the STHorizontalCardView styleable
        vipTagEnabled = typedArray.getBoolean(8, false)
        videoTagEnabled = typedArray.getBoolean(7, false)
        describeEnabled = typedArray.getBoolean(1, false)
        tagsAlwaysVisible = typedArray.getBoolean(0, false)
        maskEnabled = typedArray.getBoolean(5, false)
        progressEnabled = typedArray.getBoolean(
            6,
            false
        )
        innerBorderEnabled = typedArray.getBoolean(
            4,
            false
        )
        innerBorderWidth = typedArray.getDimension(
            3,
            0f
        )
        innerBorderColor = typedArray.getColor(
            2,
            0
        )
        // The typed array must not be used after recycle, so all values are copied into fields
        // first.
        typedArray.recycle()
    }

    /**
     * The flags are not read again after construction, so later visibility changes have to go
     * through the getters.
     */
    private fun inflateBinding() {
        val inflater = LayoutInflater.from(context)
        // The binding is inflated without a parent and then attached with addView.
        binding = StLayoutHorizontalViewMiddleBinding.inflate(inflater)
        addView(binding?.root)
        applyViewState()
    }

    private fun applyViewState() {
        binding?.dvThumbnail?.setVisibility(VISIBLE)
        binding?.dvThumbnail?.showInnerBorder(innerBorderEnabled)
        binding?.dvThumbnail?.setInnerBorderWidth(innerBorderWidth)
        binding?.dvThumbnail?.setInnerBorderColor(innerBorderColor)
        binding?.dvThumbnailMask?.setVisibility(if (maskEnabled) VISIBLE else GONE)
        // For example, with vipTagEnabled false and tagsAlwaysVisible true, the condition is true
        // and the VIP tag is VISIBLE.
        binding?.dvVipTag?.setVisibility(if (vipTagEnabled || tagsAlwaysVisible) VISIBLE else GONE)
        binding?.tvVideoTag?.setVisibility(if (videoTagEnabled || tagsAlwaysVisible) VISIBLE else GONE)
        binding?.tvVideoDescribe?.setVisibility(if (describeEnabled || tagsAlwaysVisible) VISIBLE else GONE)
        binding?.progress?.setVisibility(if (progressEnabled) VISIBLE else GONE)
    }

    /**
     * The binding is assigned in every constructor path, so once construction has finished these
     * getters return the inflated views.
     */
    val layoutBinding: StLayoutHorizontalViewMiddleBinding?
        get() = binding
    val thumbnailImageView: DrawableView?
        get() = binding?.dvThumbnail
    val cardMaskView: DrawableView?
        get() = binding?.dvCardMask
    val cardStateView: DrawableView?
        get() = binding?.dvCardState
    val thumbnailBottomMask: DrawableView?
        get() = binding?.dvThumbnailMask

    val vipTagView: DrawableView?
        get() = binding?.dvVipTag

    val videoTagView: TextView?
        get() = binding?.tvVideoTag

    val videoDescribeView: TextView?
        get() = binding?.tvVideoDescribe

    val progressBar: COUIHorizontalProgressBar?
        get() = binding?.progress

    fun setImageDrawable(drawable: Drawable?) {
        binding?.dvThumbnail?.setImageDrawable(drawable)
    }

    fun setImageUrl(url: String?) {
        binding?.dvThumbnail?.setImageUrl(url)
    }

    fun setImageResource(resId: Int) {
        binding?.dvThumbnail?.setImageResource(resId)
    }

    /**
     * The card mask and state views are not touched by applyViewState, so their visibility comes
     * from the layout until this method or setDownloadState is called.
     */
    fun hideCardOverlays() {
        cardMaskView?.setVisibility(GONE)
        cardStateView?.setVisibility(GONE)
    }

    /**
     * Shows both overlays and picks the state drawable: true gives the loading selector, false
     * gives the play selector.
     */
    fun setDownloadState(isDownloading: Boolean) {
        cardMaskView?.setVisibility(VISIBLE)
        cardStateView?.setVisibility(VISIBLE)
        cardStateView?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (isDownloading) R.drawable.st_download_loading_bg_selector else R.drawable.st_download_play_bg_selector
            )
        )
    }
}
