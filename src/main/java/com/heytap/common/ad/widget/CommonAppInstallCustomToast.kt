package com.heytap.common.ad.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import com.heytap.common.ad.databinding.YoliVideocomAppInstallSuccessToastBinding

/**
 * The ad's app-install toast: the app's icon, a message and an action text.
 */
class CommonAppInstallCustomToast(context: Context) : AbsCustomToast(context) {

    private val binding = YoliVideocomAppInstallSuccessToastBinding.inflate(LayoutInflater.from(context))

    override val contentView: View
        get() = binding.root

    fun setMessage(message: String?) {
        binding.toastMessage.text = message
    }

    /** No action text hides the action. */
    fun setActionText(action: String?) {
        binding.clickMessage.text = action
        binding.clickMessage.visibility = if (action.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setTextBold() {
        binding.toastMessage.setTypeface(binding.toastMessage.typeface, Typeface.BOLD)
    }

    /** No icon hides the icon. */
    fun setIcon(icon: Drawable?) {
        binding.imgAppIcon.setImageDrawable(icon)
        binding.imgAppIcon.visibility = if (icon == null) View.GONE else View.VISIBLE
    }
}
