/*
 * Handles back presses on the short drama detail page: it exits when the detail entity isn't
 * focused, otherwise it runs the new-user welfare check or sets bottom visibility.
 */
package com.heytap.yoli.shortDrama.fragment

import androidx.activity.OnBackPressedCallback
import com.heytap.config.business.NewUserDialogShowConfig
import com.heytap.yoli.shortDrama.utils.NewUserWelfareHelper

class ShortDramaBackPressedCallback(private val fragment: ShortDramaDetailFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Disabled first, so this callback takes only one back press until something enables it
        // again.
        isEnabled = false
        if (!fragment.checkDetailEntityFocused()) {
            fragment.exitPage()
            return
        }
        val isInnerFlowInside = NewUserWelfareHelper.getInstance().inDetailActivity
        if (NewUserDialogShowConfig.showInnerFlowBack() && !isInnerFlowInside) {
            NewUserWelfareHelper.getInstance().checkNewUserWelfare(callback = fragment.welfareCallback)
        } else {
            fragment.setBottomVisible(isInnerFlowInside)
        }
    }
}
