/*
 * Renders a reserve-style button. Its padding, text size, icon, colors and background depend on a
 * style type read from XML attributes, a day/night flag and an optional color theme. The
 * constructor reads attributes before inflating, so styleType is set before any bind. bindStatus
 * caches its arguments and applies every visual choice, and setDesignThemeData replays that cache
 * when a theme arrives later. setLightColors and setShouldApplyBtnTheme only store flags, which
 * take effect on the next bindStatus call, while showPlainTitle sets title, icon, padding and
 * background directly.
 */
package com.heytap.yoli.component.view.button

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.heytap.common.utils.getDp
import com.heytap.yoli.component.databinding.StButtonReserveViewBinding
import com.heytap.yoli.component.utils.ContextHelper
import com.dalreren.perftest.DeviceUtils
import com.heytap.yoli.component.utils.ViewBackgroundHelper
import com.melvalor.drama.R

class ReserveComponentButton : FrameLayout {

    /**
     * Snapshot of the last bindStatus arguments, replayed by setDesignThemeData so a theme set
     * after binding still updates the button.
     */
    @Keep
    data class CacheButtonStatus(
        val isFeature: Boolean,
        val text: String,
        val isChecked: Boolean
    )

    /**
     * Stays -1 when the view is built without an AttributeSet; with attrs it becomes 0 if the
     * attribute is absent.
     */
    private var styleType: Int = -1
    private var binding: StButtonReserveViewBinding? = null

    private var status: CacheButtonStatus? = null
    private var theme: ReserveComponentButtonTheme? = null
    /**
     * True selects the day drawable and colors; false hands the choice to updateBackground's
     * night-mode check and the alternate color resources in bindStatus.
     */
    private var lightColors = true
    /**
     * When false, bindStatus skips the theme override even if a theme has been set.
     */
    private var applyTheme = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // read attrs
        readAttributes(context, attrs)
        // binding view
        inflateBinding()
    }

    @SuppressLint("CustomViewStyleable")
    private fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.STReserveComponentButton
            )
            // first attribute of the styleable: the button style (0 = small, 1 = large)
            styleType = typedArray.getInt(0, 0)
            // Recycled straight away because only this single value is kept.
            typedArray.recycle()
        }
    }

    private fun inflateBinding() {
        // Inflated with no parent, so addView gives the root this FrameLayout's default layout
        // params.
        binding = StButtonReserveViewBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)
    }

    private fun updateBackground() {
        // lightColors is checked first; the system night mode only matters when it is false.
        val backgroundId = if (lightColors) {
            R.drawable.bg_st_explore_reserve_item_btn_day
        } else {
            if (DeviceUtils.isNightMode(context)) {
                R.drawable.bg_st_explore_reserve_item_btn_night
            } else {
                2131232503
            }
        }
        binding?.buttonRoot?.setBackgroundResource(backgroundId)
    }

    fun bindStatus(isFeature: Boolean, text: String, isChecked: Boolean) {
        //缓存状态
        status = CacheButtonStatus(
            isFeature = isFeature,
            text = text,
            isChecked = isChecked
        )

        // The status is cached before this return, so a later theme update can still replay it.
        val buttonBinding = binding ?: return
        buttonBinding.buttonTitle.text = text
        val textColor: Int
        var iconColor = 0
        // Values other than 0 and 1, such as the -1 default, match neither branch and keep the
        // padding and text size already on the views.
        when (styleType) {
            0 -> {
                // Checked hides the icon and uses symmetric 10dp sides; unchecked uses a narrower
                // left and wider right inset (6dp vs 8dp).
                if (isChecked) {
                    buttonBinding.buttonRoot.setPadding(
                        getDp(10),
                        getDp(4),
                        getDp(10),
                        getDp(4)
                    )
                } else {
                    buttonBinding.buttonRoot.setPadding(
                        getDp(6),
                        getDp(4),
                        getDp(8),
                        getDp(4)
                    )
                }
                buttonBinding.buttonTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f
                )
            }

            // The large style follows the same pattern: 12dp symmetric when checked, 9/11dp when
            // unchecked, with 14dp text.
            1 -> {
                if (isChecked) {
                    buttonBinding.buttonRoot.setPadding(
                        getDp(12),
                        getDp(6),
                        getDp(12),
                        getDp(6)
                    )
                } else {
                    buttonBinding.buttonRoot.setPadding(
                        getDp(9),
                        getDp(6),
                        getDp(11),
                        getDp(6)
                    )
                }
                buttonBinding.buttonTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    14f
                )
            }
        }
        // The default background is set before the theme block so a theme's corner background can
        // replace it.
        updateBackground()
        // Checked only picks a text color. Unchecked shows a reserve icon for features or a
        // download icon otherwise, tinted with the same color resource as the text.
        if (isChecked) {
            buttonBinding.buttonImage.visibility = View.GONE
            if (lightColors) {
                textColor = R.color.color_on_background_primary_a_65
            } else {
                textColor = R.color.color_on_background_primary_a_64
            }
        } else {
            if (lightColors) {
                textColor = R.color.color_on_background_primary_a_85
                iconColor = R.color.color_on_background_primary_a_85
            } else {
                textColor = 2131102324
                iconColor = 2131102324
            }
            val buttonImage = buttonBinding.buttonImage
            if (isFeature) {
                buttonImage.setImageResource(com.heytap.yoli.component.R.drawable.ic_st_reserve)
            } else {
                buttonImage.setImageResource(com.heytap.yoli.component.R.drawable.ic_st_lovely_download)
            }
            buttonImage.setColorFilter(
                ContextCompat.getColor(
                    buttonImage.context,
                    iconColor
                )
            )
            buttonImage.visibility = View.VISIBLE
        }

        // The text color is resolved through ContextHelper.colorProvider, while the icon tint
        // above uses ContextCompat with the view's context.
        buttonBinding.buttonTitle.setTextColor(ContextHelper.colorProvider.getColor(textColor))
        // A theme overrides the icon tint only while the icon is visible (the unchecked case),
        // then the text color and the background, drawn in its color with corner value 14.0f.
        if (applyTheme) {
            val localTheme = theme
            if (localTheme != null) {
                if (buttonBinding.buttonImage.visibility == View.VISIBLE) {
                    buttonBinding.buttonImage.setColorFilter(localTheme.iconFilterColorInt)
                }
                buttonBinding.buttonTitle.setTextColor(localTheme.textColorInt)
                ViewBackgroundHelper.applyCornerBackground(
                    buttonBinding.buttonRoot,
                    localTheme.backgroundColorInt,
                    14.0f
                )
            }
        }
    }

    /**
     * Leaves the cached status and theme untouched, so a later setDesignThemeData replays
     * bindStatus over this look; bindStatus never resets the bold typeface.
     */
    fun showPlainTitle(text: String, backgroundResId: Int) {
        val buttonBinding = binding ?: return
        with(buttonBinding.buttonTitle) {
            setText(text)
            setTextColor(ContextCompat.getColor(this.context, R.color.color_on_background_surface_a_54))
            typeface = Typeface.DEFAULT_BOLD
        }
        with(buttonBinding.buttonImage) {
            visibility = View.GONE
        }
        with(buttonBinding.buttonRoot) {
            setPadding(getDp(10), getDp(4), getDp(10), getDp(4))
        }
        with(buttonBinding.root) {
            setBackgroundResource(backgroundResId)
            setOnClickListener(null)
        }
    }

    /**
     * Passing null drops the override on the replay. Without a prior bindStatus, the theme only
     * waits for the first bind.
     */
    fun setDesignThemeData(data: ReserveComponentButtonTheme?) {
        theme = data
        status?.let {
            bindStatus(it.isFeature, it.text, it.isChecked)
        }
    }

    /**
     * Returns this for chaining; the flag is read only by the next bindStatus or theme replay.
     */
    fun setLightColors(isDay: Boolean): ReserveComponentButton {
        lightColors = isDay
        return this
    }

    fun getButtonImage() = binding?.buttonImage
    fun getButtonTitle() = binding?.buttonTitle

    fun setShouldApplyBtnTheme(apply: Boolean) {
        applyTheme = apply
    }
}
