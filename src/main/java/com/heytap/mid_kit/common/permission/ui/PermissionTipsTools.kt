package com.heytap.mid_kit.common.permission.ui

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.mid_kit.common.R
import com.heytap.yoli.component.utils.ActivityUtils

/**
 * The panel shown when a permission was refused: it guides the user to the app's settings. A
 * button tells [dialogClickListener] which one was pressed, closes the panel and then calls
 * [dismissListener].
 */
class PermissionTipsTools {

    fun createBlockedPanel(
        activity: Activity,
        dismissListener: () -> Unit,
        dialogClickListener: DialogInterface.OnClickListener
    ): AlertDialog? {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return null
        }
        val onClick = DialogInterface.OnClickListener { dialog, which ->
            dialogClickListener.onClick(dialog, which)
            dialog.dismiss()
            dismissListener()
        }
        return COUIAlertDialogBuilder(activity)
            .setTitle(R.string.common_statement_title)
            .setPositiveButton(R.string.yolish_shortcut_approval_dialog_open_settings, onClick)
            .setNegativeButton(R.string.cancel, onClick)
            .create()
            .also { it.show() }
    }
}
