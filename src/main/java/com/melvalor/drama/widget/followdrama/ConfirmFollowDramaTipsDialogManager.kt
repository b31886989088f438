/*
 * Shows a dialog anchored to the bottom of the screen that offers to add a follow-drama widget for
 * one drama id. showDialog inflates the layout and wires two buttons. The OK button registers a
 * success callback with FollowDramaWidgetManager and then asks it to add the widget. The cancel
 * button reports onCancel and closes the dialog. The followed flag records a tap on OK, so the
 * dismiss listener shows a toast only when the dialog closes some other way. Each show adds one to
 * a stored show count.
 */
package com.melvalor.drama.widget.followdrama

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ConfigProvider
import java.lang.ref.WeakReference

class ConfirmFollowDramaTipsDialogManager(
    context: Context,
    private val dramaId: Int,
    private val callBack: DialogCallback
) {

    private var dialog: AlertDialog? = null
    /**
     * The context is held weakly so the manager does not keep it alive. If it has been collected,
     * showDialog returns without doing anything.
     */
    private val contextRef = WeakReference(context)
    private var followed = false
    private val followDramaUtilsLazy = lazy {
        FollowDramaUtils()
    }

    private fun getFollowDramaUtils(): FollowDramaUtils = followDramaUtilsLazy.value

    interface DialogCallback {
        fun onConfirm()
        fun onCancel()
    }

    fun showDialog(showCallback: () -> (Unit)) {
        // This stops a second dialog from stacking on a visible one. In that case neither
        // showCallback nor the show count runs.
        if (dialog?.isShowing == true) {
            return
        }
        val context = contextRef.get() ?: return
        val inflate = LayoutInflater.from(context).inflate(R.layout.confirm_follow_drama_tips_dialog, null, true).apply {
            findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                FollowDramaWidgetManager.getInstance()
                    .addCallback(
                        object : FollowDramaWidgetManager.WidgetAddCallback {
                            // onConfirm and dismissal wait for the widget manager to report
                            // success. Tapping OK alone does not trigger them.
                            override fun onSuccess(code: Int) {
                                AppSpStore.markFirstAddedWidget()
                                ToastEx.makeText(
                                    ConfigProvider.getInstance().getContext(),
                                    R.string.follow_drama_success,
                                    Toast.LENGTH_SHORT
                                ).show()
                                callBack.onConfirm()
                                dismissDialog()
                                FollowDramaWidgetManager.getInstance().refreshWidget()
                            }
                        }
                    )
                FollowDramaWidgetManager.getInstance().addWidget(context, dramaId)
                // The flag is set as soon as OK is tapped, before any success arrives. A dismiss
                // after the tap therefore skips the toast, whether or not success has been
                // reported yet.
                followed = true
            }
            findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                callBack.onCancel()
                dismissDialog()
            }
        }
        dialog = AlertDialogFactory.DialogParams().apply {
            setView(inflate)
            setCancelable(true)
            setWindowGravity(Gravity.BOTTOM)
        }.build().createDialog(context)
        dialog?.setOnDismissListener {
            // Dismissed without tapping the add-widget button
            if (!followed) {
                ToastEx.makeText(
                    ConfigProvider.getInstance().getContext(),
                    R.string.followed_drama_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // The flag is cleared on every dismissal, so the next showDialog call starts fresh.
            followed = false
        }
        dialog?.show()

        // This lookup comes after show(), once the dialog's content views exist.
        dialog?.findViewById<ViewGroup>(androidx.appcompat.R.id.parentPanel)?.setBackgroundResource(
            R.drawable.bg_premium_unlock_dialog
        )

        showCallback()
        ShortDramaLogger.e(TAG) { "ConfirmFollowDramaTipsDialog show" }
        AppSpStore.setConfirmAddWidgetShowCount(AppSpStore.getConfirmAddWidgetShowCount() + 1)

    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun isDialogShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    companion object {
        private const val TAG = "ConfirmFollowDramaTipsDialogManager"
    }
}
