package com.heytap.mid_kit.common.permission

import android.app.Activity
import android.content.DialogInterface
import com.heytap.mid_kit.common.permission.constants.PermissionGroupType
import com.dalreren.perftest.PermissionUtils

/**
 * The refused-permission panel's buttons: "open settings" opens the app's settings page; each
 * button reports its click for the group (1 settings, 2 refused).
 */
class PermissionTipsListener(
    private val activity: Activity,
    private val helper: RuntimePermissionHelper,
    private val type: PermissionGroupType
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PermissionUtils.openAppSettings(activity)
            helper.permissionDialogClickStat(GUIDE_SETTINGS, type)
        } else {
            helper.permissionDialogClickStat(GUIDE_REFUSED, type)
        }
    }

    companion object {
        const val GUIDE_SETTINGS = 1
        const val GUIDE_REFUSED = 2
    }
}
