/*
 * A radio-style channel tab whose text colour is rebuilt as a three-entry ColorStateList (checked,
 * selected, then wildcard), with optional per-state alpha overrides, and whose left icon can be
 * replaced by a checked/default bitmap pair. Every colour path ends in applyStateColors. The
 * overridden setTextColor variants try applyStatefulColors first and fall back to the platform
 * setter when it declines.
 */
package com.heytap.yoli.shortDrama.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.SparseArray
import android.util.SparseIntArray
import android.util.StateSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.graphics.ColorUtils
import com.heytap.common.utils.getPx
import com.dalreren.perftest.Logger2

class ChannelTabButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "ChannelTabButton"

        val smallTextPx = 9.5f.getPx()
        val largeTextPx = 11.5f.getPx()

        val selectedStates = intArrayOf(android.R.attr.state_selected)
        val checkedStates = intArrayOf(android.R.attr.state_checked)
        /**
         * Serves both as the fallback colour when no entry matches and as the key of the default
         * bitmap in stateBitmaps.
         */
        const val DEFAULT_STATE = 0

    }
    /**
     * Keyed by state attribute: a state_checked key sets the alpha of the checked-state colour,
     * and any other key sets it for the selected and wildcard colours.
     */
    private var stateAlphas: SparseIntArray? = null
    private var hasDrawableIcon = false
    private var stateBitmaps: SparseArray<Bitmap>? = null

    fun applySelectedColor(@ColorInt selectedColor: Int) {
        val oldColorList = textColors
        // Rebuilds only when the current selected-state colour differs.
        if (oldColorList.getColorForState(selectedStates, DEFAULT_STATE) != selectedColor) {
            val defaultColor = oldColorList.defaultColor
            val checkedColor = oldColorList.getColorForState(checkedStates, defaultColor)
            // Keeps the existing checked-state colour and uses selectedColor for both the selected
            // and wildcard entries.
            applyStateColors(selectedColor, checkedColor, selectedColor)
        }
    }

    fun applyColorPair(@ColorInt notCheckedColor: Int, @ColorInt checked: Int) {
        // Keeps the current default colour; notCheckedColor goes to the checked state and checked
        // goes to the selected state.
        applyStateColors(textColors.defaultColor, notCheckedColor, checked)
    }

    fun applyStateColors(@ColorInt defaultColor: Int, @ColorInt notCheckedColor: Int, @ColorInt checked: Int) {
        var notCheckedColor1 = notCheckedColor
        var checked1 = checked
        var defaultColor1 = defaultColor
        // init color state
        val states = arrayOf(checkedStates, selectedStates, StateSet.WILD_CARD)
        // init color list
        val stateColorAlphaSet = stateAlphas
        // Alphas apply only when there are at least two entries. Example: {0→128,
        // state_checked→255} keeps the checked colour opaque and gives the selected and wildcard
        // colours alpha 128.
        if (stateColorAlphaSet != null && stateColorAlphaSet.size() >= 2) {
            var idx = 0
            val end = stateColorAlphaSet.size()
            while (idx < end) {
                val stateKey = stateColorAlphaSet.keyAt(idx)
                val stateValue = stateColorAlphaSet.valueAt(idx)
                if (stateKey == android.R.attr.state_checked) {
                    notCheckedColor1 = ColorUtils.setAlphaComponent(notCheckedColor1, stateValue)
                } else {
                    checked1 = ColorUtils.setAlphaComponent(checked1, stateValue)
                    defaultColor1 = ColorUtils.setAlphaComponent(defaultColor1, stateValue)
                }
                ++idx
            }
        }
        val mixColorList = intArrayOf(notCheckedColor1, checked1, defaultColor1)
        // Calls super directly so the overridden setTextColor does not run applyStatefulColors
        // again.
        super.setTextColor(ColorStateList(states, mixColorList))
    }

    fun createStateDrawable(bitmap: Bitmap?): BitmapDrawable? {
        val drawable: BitmapDrawable?
        if (bitmap == null || bitmap.isRecycled) {
            Logger2.warn(TAG, "the channel btn img is null or recycled")
            drawable = null
        } else {
            drawable = FixedBoundsBitmapDrawable(resources, bitmap)
            drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        }
        return drawable
    }

    fun applyStatefulColors(stateColors: ColorStateList?): Boolean {
        if (stateColors == null) {
            return false
        }
        // Declines when no alpha set is installed or the list is not stateful. Otherwise it takes
        // out the colours and rebuilds the list so the alphas are applied again.
        if (stateAlphas != null && stateColors.isStateful) {
            val defaultColor = stateColors.defaultColor
            val notCheckedColor = stateColors.getColorForState(checkedStates, defaultColor)
            val checked = stateColors.getColorForState(selectedStates, defaultColor)
            applyStateColors(defaultColor, notCheckedColor, checked)
            return true
        }
        return false
    }

    // 用状态图片替换左侧图标，用完后释放图片集合
    fun applyStateBitmaps() {
        val bitmaps = stateBitmaps ?: return
        // Needs at least two bitmaps: the checked one keyed by state_checked and the default one
        // by DEFAULT_STATE.
        if (bitmaps.size() > 1) {
            val checkedBitmap = bitmaps.get(android.R.attr.state_checked)
            val defaultBitmap = bitmaps.get(DEFAULT_STATE)
            val checkedDrawable = createStateDrawable(checkedBitmap)
            val defaultDrawable = createStateDrawable(defaultBitmap)
            val stateDrawable = StateListDrawable()
            stateDrawable.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
            stateDrawable.addState(StateSet.WILD_CARD, defaultDrawable)
            // A default image replaces the label, so the text is cleared; with only a checked
            // image, hasDrawableIcon records whether it exists.
            if (defaultDrawable != null) {
                text = ""
                hasDrawableIcon = false
            } else {
                hasDrawableIcon = checkedDrawable != null
            }
            setCompoundDrawablesWithIntrinsicBounds(stateDrawable, null, null, null)
            // Dropping the set makes later calls return at once.
            bitmaps.clear()
            stateBitmaps = null
        }
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Checking a tab clears its selected flag, so the two are not left set together.
        if (checked && isSelected) {
            isSelected = false
        }
    }

    override fun setTextColor(color: Int) {
        // A single colour is not stateful, so applyStatefulColors returns false here and the
        // plain setter is used.
        if (!applyStatefulColors(ColorStateList.valueOf(color))) {
            super.setTextColor(color)
        }
    }

    fun setTextColorAlphaSet(stateColorAlphaSet: SparseIntArray) {
        // Compared by identity, so passing the same array again after changing it does not reapply
        // the colours.
        if (stateAlphas !== stateColorAlphaSet) {
            stateAlphas = stateColorAlphaSet
            if (stateColorAlphaSet != null) {
                applyStatefulColors(textColors)
            }
        }
    }

    override fun setTextColor(colors: ColorStateList) {
        if (!applyStatefulColors(colors)) {
            super.setTextColor(colors)
        }
    }

    class FixedBoundsBitmapDrawable(resources: Resources?, bitmap: Bitmap?) : BitmapDrawable(resources, bitmap) {
        /**
         * Whatever bounds are requested, a drawable with a bitmap keeps 0,0 to the bitmap size, so
         * a container cannot stretch it.
         */
        override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
            val bitmap = bitmap
            if (bitmap != null) {
                super.setBounds(0, 0, bitmap.width, bitmap.height)
            } else {
                super.setBounds(left, top, right, bottom)
            }
        }
    }
}
