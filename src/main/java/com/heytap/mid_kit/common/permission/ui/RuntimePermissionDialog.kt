package com.heytap.mid_kit.common.permission.ui

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.heytap.mid_kit.common.R
import com.heytap.mid_kit.common.permission.listener.DialogClickListener
import com.heytap.mid_kit.common.permission.strategy.ICheckPermissionStrategy
import com.heytap.yoli.component.utils.ActivityUtils

/**
 * The dialogs around a runtime permission request: the notice shown at the top of the screen
 * while the system prompt is up, and the statement sheet shown before the prompt where the
 * system does not explain the permission itself.
 */
object RuntimePermissionDialog {

    /** Shows the notice at the top of the screen; null when the page is gone. */
    @JvmStatic
    fun createNoticeDialog(activity: Activity): AlertDialog? {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return null
        }
        return COUIAlertDialogBuilder(activity)
            .setWindowGravity(Gravity.TOP)
            .setTitle(R.string.common_statement_title)
            .create()
            .also { it.show() }
    }

    /**
     * Shows the strategy's statement (its title in txt_title, its content) in a bottom sheet; the
     * button closes it and tells [clickCallBack] to go on to the request.
     */
    @JvmStatic
    fun showPermissionStatementDialog(
        context: Context,
        strategy: ICheckPermissionStrategy,
        clickCallBack: DialogClickListener
    ): COUIBottomSheetDialog? {
        if (context is Activity && !ActivityUtils.isActivityAlive(context)) {
            return null
        }
        val dialog = COUIBottomSheetDialog(context)
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(context).apply {
            id = com.support.appcompat.R.id.txt_title
            setText(strategy.getStatementDialogTitle())
        })
        content.addView(TextView(context).apply { text = strategy.getStatementDialogContent() })
        content.addView(Button(context).apply {
            setText(R.string.confirm)
            setOnClickListener {
                dialog.dismiss()
                clickCallBack.onPositive()
            }
        }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setContentView(content)
        dialog.show()
        return dialog
    }
}
