/*
 * A switch widget that reads its checked and unchecked bar colours from the YoliSwitch styleable
 * attributes once, at construction, and applies them. When an attribute is missing, the checked
 * bar falls back to the primary red colour and the unchecked bar to the app's unchecked background
 * colour.
 */
package com.heytap.yoli.component.view.switchbutton

import android.content.Context
import android.util.AttributeSet
import com.coui.appcompat.couiswitch.COUISwitch
import com.melvalor.drama.R

class YoliSwitch @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.support.appcompat.R.attr.couiSwitchStyle,
) : COUISwitch(context, attrs, defStyleAttr) {
    init {
        applyStyleAttributes(attrs)
    }

    private fun applyStyleAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.YoliSwitch)

        val checkedBarColor = typedArray.getColor(
            R.styleable.YoliSwitch_checkedBarColor,
            resources.getColor(com.support.appcompat.R.color.coui_color_primary_red)
        )
        val uncheckedBarColor = typedArray.getColor(
            R.styleable.YoliSwitch_unCheckedBarColor,
            resources.getColor(com.melvalor.drama.R.color.colorSwitchUncheckBg)
        )
        // The typed array is recycled before the setters run, because both colours have already
        // been copied into locals.
        typedArray.recycle()
        setBarUnCheckedColor(uncheckedBarColor)
        setBarCheckedColor(checkedBarColor)
    }
}
