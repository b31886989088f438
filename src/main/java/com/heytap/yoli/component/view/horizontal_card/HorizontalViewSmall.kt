/*
 * Builds the smaller horizontal card body with the same steps as the middle card: it reads the
 * STHorizontalCardView attributes, inflates its own layout binding and, once during construction,
 * sets the thumbnail border and the visibility of the bottom mask, description and progress bar.
 * It touches no VIP tag, video tag or card overlay views, so tagsAlwaysVisible affects only the
 * description here. Afterwards callers load the thumbnail through the image setters or change the
 * children through the getters.
 */
package com.heytap.yoli.component.view.horizontal_card

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.coui.appcompat.progressbar.COUIHorizontalProgressBar
import com.heytap.common.image.widget.DrawableView
import com.heytap.yoli.component.databinding.StLayoutHorizontalViewSmallBinding
import com.melvalor.drama.R

class HorizontalViewSmall : FrameLayout {
    private var binding: StLayoutHorizontalViewSmallBinding? = null

    private var vipTagEnabled = false
    private var videoTagEnabled = false
    private var describeEnabled = false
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
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Attributes must be read first, because inflateBinding ends by applying the flags to the
        // views.
        readAttributes(attrs)
        inflateBinding()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // Without attributes all flags stay false, so only the thumbnail shows and it has no inner
        // border.
        if (attrs == null) return
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.STHorizontalCardView)
        // Indices refer to attributes within the STHorizontalCardView styleable
        vipTagEnabled =
            typedArray.getBoolean(8, false)
        videoTagEnabled =
            typedArray.getBoolean(7, false)
        describeEnabled =
            typedArray.getBoolean(1, false)
        tagsAlwaysVisible =
            typedArray.getBoolean(0, false)
        maskEnabled =
            typedArray.getBoolean(5, false)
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
        // The values are copied into fields before the typed array is recycled, since it must not
        // be read afterwards.
        typedArray.recycle()
    }

    private fun inflateBinding() {
        val inflater = LayoutInflater.from(context)
        binding = StLayoutHorizontalViewSmallBinding.inflate(inflater)
        addView(binding?.root)
        // This is the only place the flags reach the views, so attributes take effect just once.
        applyViewState()
    }

    private fun applyViewState() {
        binding?.dvThumbnail?.setVisibility(VISIBLE)
        binding?.dvThumbnail?.showInnerBorder(innerBorderEnabled)
        binding?.dvThumbnail?.setInnerBorderWidth(innerBorderWidth)
        binding?.dvThumbnail?.setInnerBorderColor(innerBorderColor)
        binding?.dvThumbnailMask?.setVisibility(if (maskEnabled) VISIBLE else GONE)
        // For example, with describeEnabled false and tagsAlwaysVisible true, the description is
        // VISIBLE; with both false it is GONE.
        binding?.tvVideoDescribe?.setVisibility(if (describeEnabled || tagsAlwaysVisible) VISIBLE else GONE)
        binding?.progress?.setVisibility(if (progressEnabled) VISIBLE else GONE)
    }

    /**
     * The binding is set during construction, so these getters return the inflated children once
     * the view exists.
     */
    val layoutBinding: StLayoutHorizontalViewSmallBinding?
        get() = binding
    val thumbnailImageView: DrawableView?
        get() = binding?.dvThumbnail
    val thumbnailBottomMask: DrawableView?
        get() = binding?.dvThumbnailMask
    val videoDescribeView: TextView?
        get() = binding?.tvVideoDescribe
    val progressBar: COUIHorizontalProgressBar?
        get() = binding?.progress

    /**
     * All three image setters forward to the thumbnail view, and none of them changes its
     * visibility or border.
     */
    fun setImageDrawable(drawable: Drawable?) {
        binding?.dvThumbnail?.setImageDrawable(drawable)
    }

    fun setImageUrl(url: String?) {
        binding?.dvThumbnail?.setImageUrl(url)
    }

    fun setImageResource(resId: Int) {
        binding?.dvThumbnail?.setImageResource(resId)
    }
}
