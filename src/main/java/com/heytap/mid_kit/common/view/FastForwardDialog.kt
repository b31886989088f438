package com.heytap.mid_kit.common.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.heytap.browser.video.common.R

/**
 * The tip shown over the player while it plays faster than normal (a long press, or a speed
 * picked from the panel): a description line and the speed, centred at the top of the player.
 * It takes no touches, so the gesture that opened it keeps going to the player.
 */
class FastForwardDialog(context: Context, private val playerWidth: Int) : Dialog(context) {

    private var tipDescription: TextView? = null
    private var tipSpeed: TextView? = null

    /**
     * detailPage picks the layout of the feed and detail pages, otherwise the full-screen one;
     * description replaces the layout's default description when given.
     */
    fun setDialogView(detailPage: Boolean, description: String? = null) {
        setContentView(
            if (detailPage) R.layout.yoli_videocom_fastforward_view_detailpage
            else R.layout.yoli_videocom_fastforward_view_fullscreen
        )
        tipDescription = findViewById(R.id.tv_tip_description)
        tipSpeed = findViewById(R.id.tv_tip_speed)
        if (description != null) {
            tipDescription?.text = description
            tipSpeed?.text = ""
        }
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            setLayout(
                if (playerWidth > 0) playerWidth else WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    fun setTipSpeed(speed: Int) {
        tipSpeed?.text = "${speed}X"
    }
}
