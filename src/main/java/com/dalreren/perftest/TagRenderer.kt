package com.dalreren.perftest

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * Shows a drama's corner tag (ShortDramaInfo.tag, tinted with tagColor) on a card's tag view; a drama
 * without a tag hides the view.
 */
object TagRenderer {

    fun render(view: TextView, drama: ShortDramaInfo?) {
        val tag = drama?.tag
        if (tag.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.text = tag
        view.visibility = View.VISIBLE
        val color = drama.tagColor?.let { runCatching { Color.parseColor(it) }.getOrNull() }
        if (color != null) {
            view.backgroundTintList = ColorStateList.valueOf(color)
        }
    }
}
