/*
 * Builds and shows bottom-anchored AlertDialogs from a DialogInfo, using
 * AlertDialogFactory.DialogParams as the builder. There are two entry points: createDialog takes
 * separate lambdas for the cancel, neutral and negative actions, while showWithListener routes
 * those events to a DialogClickListener. Both paths fill the params the same way, with gravity, an
 * optional title and message, two buttons that dismiss the dialog before running their action, and
 * a cancel listener. They then build, create and show the dialog. The last dialog shown is kept in
 * mDialog so dismiss can close it; showing another replaces that reference without closing the
 * earlier one.
 */
package com.heytap.yoli.component.utils.deleteInfo

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity

import androidx.appcompat.app.AlertDialog

import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.DialogClickListener
import com.dalreren.perftest.DialogInfo

class DeleteDialogHelper {
    companion object {
        /**
         * Used whenever a caller passes no window gravity, so dialogs sit at the bottom of the
         * window by default.
         */
        const val DEFAULT_WINDOW_GRAVITY = Gravity.BOTTOM
    }

    /**
     * Holds the most recently shown dialog, or null if none was shown, creation returned null, or
     * dismiss already cleared it.
     */
    private var mDialog: AlertDialog? = null

    private fun buildAndShowWithListener(
        context: Context,
        dialogInfo: DialogInfo,
        listener: DialogClickListener,
        windowGravity: Int = DEFAULT_WINDOW_GRAVITY
    ): AlertDialog? {
        val dialogParams = AlertDialogFactory.DialogParams().apply {
            // 使用 setters 设置参数，覆盖默认值
            setWindowGravity(windowGravity)
            // An empty title or message is left unset, so the params keep their defaults instead
            // of getting blank text.
            if (dialogInfo.title.isNotEmpty()) {
                setTitle(dialogInfo.title)
            }
            if (dialogInfo.message.isNotEmpty()) {
                setMessage(dialogInfo.message)
            }
            bindButtons(dialogInfo, this, listener)
        }

        val config = dialogParams.build()
        // createBuilder may return null; in that case nothing is shown, and null is stored and
        // returned.
        mDialog = config.createBuilder(context)?.show()
        return mDialog
    }

    // 辅助函数，用于绑定按钮点击事件
    private fun bindButtons(
        dialogInfo: DialogInfo,
        dialogParams: AlertDialogFactory.DialogParams,
        listener: DialogClickListener
    ) {

        // Each button handler dismisses the dialog first and then calls the listener, so listener
        // code runs while the dialog is already closing.
        dialogParams.setNeutralButton(
            dialogInfo.neutralText,
            { dialog, which ->
                dialog.dismiss()
                listener.onNegativeClick(dialog, which)
            }, dialogInfo.neutralTextColor
        )
        dialogParams.setNegativeButton(
            dialogInfo.negativeText,
            { dialog, which ->
                dialog.dismiss()
                listener.onPositiveClick(dialog, which)
            }, dialogInfo.negativeTextColor
        )
        // The cancel listener's DialogInterface argument is passed straight through to onCancel.
        dialogParams.setCancelListener { listener.onCancel(it) }
    }

    /**
     * Builds the dialog the same way as buildAndShowWithListener but with lambdas instead of a
     * listener; each lambda defaults to a no-op, so callers pass only the actions they need.
     */
    private fun fillingDialogInfo(
        context: Context,
        windowGravity: Int = DEFAULT_WINDOW_GRAVITY,
        dialogInfo: DialogInfo,
        cancelEvent: () -> Unit = {},
        neutralEvent: (DialogInterface, Int) -> Unit = { _, _ -> },
        negativeEvent: (DialogInterface, Int) -> Unit = { _, _ -> },
    ): AlertDialog? {
        // 创建 DialogParams 并进行配置
        val dialogParams = AlertDialogFactory.DialogParams().apply {
            // 使用 setters 设置参数，覆盖默认值
            setWindowGravity(windowGravity)
            if (dialogInfo.title.isNotEmpty()) {
                setTitle(dialogInfo.title)
            }
            if (dialogInfo.message.isNotEmpty()) {
                setMessage(dialogInfo.message)
            }
            setNeutralButton(
                dialogInfo.neutralText,
                { dialog, which ->
                    dialog.dismiss()
                    neutralEvent(dialog, which)
                }, dialogInfo.neutralTextColor
            )
            setNegativeButton(
            dialogInfo.negativeText,
            { dialog, which ->
               dialog.dismiss()
               negativeEvent(dialog, which)
            }, dialogInfo.negativeTextColor
            )
            // The dialog argument is ignored here because cancelEvent takes no parameters.
            setCancelListener { cancelEvent() }
        }

        // 使用 AlertDialogFactory 构建 AlertDialog
        val config = dialogParams.build()
        mDialog = config.createBuilder(context)?.show()
        return mDialog
    }

    /**
     * Only a dialog that is still showing is dismissed and cleared; if a button already closed it,
     * mDialog keeps that reference until the next show replaces it.
     */
    fun dismiss() {
        mDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                mDialog = null
            }
        }
    }

    fun createDialog(
        context: Context,
        windowGravity: Int = DEFAULT_WINDOW_GRAVITY,
        info: DialogInfo,
        cancelEvent: () -> Unit = {},
        onNeutralEvent: (DialogInterface, Int) -> Unit = { _, _ -> },
        onNegativeEvent: (DialogInterface, Int) -> Unit = { _, _ -> },
    ): AlertDialog? {
        // fillingDialogInfo has already stored the dialog in mDialog, so this assignment writes
        // the same value again.
        mDialog =
            fillingDialogInfo(context, windowGravity, info, cancelEvent, onNeutralEvent, onNegativeEvent)
        return mDialog
    }

    fun showWithListener(
        context: Context,
        info: DialogInfo,
        listener: DialogClickListener
    ): AlertDialog? {
        // This entry point takes no gravity argument, so the dialog always uses the default bottom
        // gravity.
        return buildAndShowWithListener(context, info, listener)
    }
}
