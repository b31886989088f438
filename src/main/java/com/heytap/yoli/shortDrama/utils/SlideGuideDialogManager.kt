/*
 * Shows a slide-gesture guide as a centered dialog with a transparent panel and a Lottie
 * animation, in a horizontal or vertical variant. The dialog closes after three seconds, on a tap
 * on its root, on the back key, or through hide. The current dialog and binding are kept as state,
 * and show returns early while a dialog is showing. A main-looper handler runs the delayed
 * dismissal, which hide and the dismiss listener both cancel.
 */
package com.heytap.yoli.shortDrama.utils

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.heytap.common.utils.dp
import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ResourceResolver
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.SlideGuideDialogBinding

class SlideGuideDialogManager {

    companion object{
        const val TAG = "SlideGuideDialogManager"
    }

    private var binding: SlideGuideDialogBinding? = null
    private var dialog: AlertDialog? = null
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Posted by show with a 3000 ms delay.
     */
    private val dismissRunnable = Runnable {
        dismissDialog()
    }

    private fun dismissDialog() {
        // The reference is cleared only if the dialog is still showing. A dialog closed by the
        // back key or an outside touch keeps its reference, but it no longer blocks the next show.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
            dialog = null
        }
    }

    fun hide() {
        // The pending timer is removed first so that it cannot fire after a manual hide.
        handler.removeCallbacks(dismissRunnable)
        dismissDialog()
    }

    fun show(
        inflater: LayoutInflater,
        orientation: Orientation = Orientation.HORIZONTAL,
        verticalNickName: String? = null
    ) {
        if (dialog?.isShowing == true) {
            return
        }

        // A fresh binding replaces the previous one on every show.
        binding = SlideGuideDialogBinding.inflate(inflater)
        val tempDialog = AlertDialogFactory.DialogParams().apply {
            setView(binding?.root)
            setCanceledOnTouchOutside(true)
            setWindowGravity(Gravity.CENTER)
            // Only the back key is consumed, and it dismisses the dialog; other keys get default
            // handling.
            setKeyListener { dialog, keyCode, event ->
                var isConsumed = false
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                    isConsumed = true
                }
                isConsumed
            }
        }.build().showDialog(inflater.context)
        // If showDialog returns null, no listeners or timer are set, and dialog becomes null.
        tempDialog?.let {
            ShortDramaLogger.logDebug(TAG) { "slideGuide show" }
            it.window?.let { window ->
                window.findViewById<View>(androidx.appcompat.R.id.parentPanel)
                    ?.setBackgroundResource(R.color.transparent)
            }
            binding?.slideGuideRoot?.setOnClickListener {
                hide()
            }
            if (orientation == Orientation.HORIZONTAL) {
                // Only the horizontal variant records in AppSpStore that the tip was shown.
                AppSpStore.markSlideGuideTipShown()
                binding?.dialogContent?.text = ResourceResolver.instance.getString(
                    R.string.short_drama_slide_guide_tip
                )
                binding?.slideGuideLottie?.setAnimation(R.raw.short_drama_slide_guide_horizontal)
            } else {
                binding?.dialogContent?.text = verticalNickName
                binding?.slideGuideLottie?.apply {
                    setAnimation(R.raw.short_drama_slide_guide_vertical)
                    val layoutParams = this.layoutParams
                    layoutParams?.width = 94.dp
                    layoutParams?.height = 156.dp
                    this.layoutParams = layoutParams
                }
                val contentLayoutParams =
                    (binding?.dialogContent?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = 24.dp
                    }
                binding?.dialogContent?.layoutParams = contentLayoutParams
            }
            binding?.slideGuideLottie?.playAnimation()
            // This listener runs on every dismissal path: it cancels the timer and stops the
            // animation.
            it.setOnDismissListener {
                ShortDramaLogger.logDebug(TAG) { "slideGuide dismiss" }
                handler.removeCallbacks(dismissRunnable)
                binding?.slideGuideLottie?.cancelAnimation()
            }
            it.window?.setDimAmount(0.6f)
            // Schedules the automatic dismissal 3000 ms after the dialog appears.
            handler.postDelayed(dismissRunnable, 3000L)
        }
        dialog = tempDialog
    }

    enum class Orientation {
        VERTICAL,
        HORIZONTAL
    }
}
