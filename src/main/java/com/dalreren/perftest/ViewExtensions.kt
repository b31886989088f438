/*
 * Extension helpers that turn COUI widget calls into simpler ones. Most of them tolerate a null
 * receiver or a failing reflective lookup, and return null or do nothing instead of throwing.
 */
package com.dalreren.perftest

import android.graphics.Color
import android.view.View
import androidx.appcompat.view.menu.MenuView
import com.coui.appcompat.bottomnavigation.COUINavigationItemView
import com.coui.appcompat.bottomnavigation.COUINavigationView
import com.coui.appcompat.checkbox.COUICheckBox
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.reddot.COUIHintRedDot
import com.coui.appcompat.snackbar.COUISnackBar
import com.heytap.yoli.component.statistic_api.stat.AppUtilsVideo

/**
 * In dark mode the mask keeps its own alpha (alpha 128 gives 128/255 ≈ 0.502 and then 128 again);
 * otherwise it is drawn at 0.2, which is 51.
 */
fun COUIBottomSheetDialog?.applyDialogMask() {
    this?.let {
        val color = ResourceResolver.getColor(com.support.appcompat.R.color.coui_color_mask)
        it.setOutsideMaskColor(
            color.withAlpha(
                if (AppUtilsVideo.isDarkMode(it.context)) Color.alpha(color) / 255f
                else 0.2f
            )
        )
    }
}

/**
 * Rebuilds the colour from its RGB bytes and drops the old alpha; for example 0x80FF0000 with 0.5f
 * gives 255*0.5 = 127.5, truncated to 127, so 0x7FFF0000.
 */
fun Int.withAlpha(alpha: Float = 1f): Int {
    return Color.argb(
        (255 * alpha).toInt(),
        (this shr 16) and 0xff,
        (this shr 8) and 0xff,
        this and 0xff
    )
}

/**
 * Only state 2 reads as checked, and setCheckedState writes 2 or 0, so any other state reads as
 * unchecked.
 */
fun COUICheckBox.isCheckedState(): Boolean = getState() == 2

fun COUICheckBox.setCheckedState(checked: Boolean) {
    setState(if (checked) 2 else 0)
}

/**
 * Any count other than 1, including 0, turns single-line mode off.
 */
fun COUISnackBar.setSnackBarSingleLine(lines: Int) {
    contentView.setSingleLine(lines == 1)
}

/**
 * Reads the private mButtons field by reflection; a missing field, a wrong type or an out-of-range
 * index all end in the catch and give null.
 */
fun COUINavigationView.getNavigationItemView(i: Int) : MenuView.ItemView ?{
    return try {
        val buttonsField = ReflectionUtils.getFieldValue(COUINavigationView::class.java, "mButtons", this)
        val buttons = buttonsField as? Array<COUINavigationItemView>
        buttons?.get(i)
    }catch (e: Throwable) {
        null
    }
}


fun COUIHintRedDot?.setRedDotPoint(pointMode: Int, pointNum: String?) {
    if (this == null) return
    setPointMode(pointMode)
    // Null or empty text shows the number 0 rather than text.
    if(pointNum.isNullOrEmpty()){
        setPointNumber(0)
    } else {
        setPointText(pointNum)
    }
    // An INVISIBLE dot still animates; only GONE, or a dot neither laid out nor attached, falls
    // back to requestLayout.
    if (visibility != View.GONE && (getIsLaidOut() || isAttachedToWindow)) {
        executeScaleAnim(true)
    } else {
        requestLayout()
    }
}
