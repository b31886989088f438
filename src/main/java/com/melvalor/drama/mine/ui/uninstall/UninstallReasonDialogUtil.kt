/*
 * Shows a dialog that asks why the user wants to uninstall and lists the reasons in a two-column
 * grid. Selecting reasons enables the confirm button. showDialog builds and shows the dialog, then
 * wires up the list, and the adapter's change callback re-evaluates the selection each time. When
 * some reason is selected, submitFeedback opens this app's system details screen, reports the
 * chosen reasons and dismisses the dialog. All methods share the dialog field, which is cleared on
 * dismiss.
 */
package com.melvalor.drama.mine.ui.uninstall

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.utils.dp
import com.heytap.yoli.component.stat.bean.PageParams
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.FastClickUtil
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.StatReporter2
import com.melvalor.drama.R
import com.melvalor.drama.mine.adapter.UninstallReasonAdapter
import java.util.LinkedHashMap

class UninstallReasonDialogUtil {



    /**
     * Created on first use and reused for every dialog this object shows; its callback runs
     * updateConfirmButton whenever the adapter reports a change.
     */
    private val reasonAdapter: UninstallReasonAdapter by lazy {
        UninstallReasonAdapter {
            updateConfirmButton()
        }
    }
    private var dialog: AlertDialog? = null
    /**
     * Result of the last updateConfirmButton call, which submitFeedback reads instead of scanning
     * the reasons again.
     */
    private var hasSelectedReason = false

    private fun updateConfirmButton() {
        // With no dialog the button lookup is null, and only the flag is updated.
        val isEnable = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
        hasSelectedReason = reasonAdapter.getReasons().any { it.isSelect }
        isEnable?.isEnabled = hasSelectedReason
        if (hasSelectedReason) {
            isEnable?.setTextColor(ResourceHelper.getColor(R.color.common_color_FFF73859))
        } else {
            isEnable?.setTextColor(ResourceHelper.getColor(R.color.common_color_FFC7CAD2))
        }

    }

    private fun openAppSettings() {
        val context = dialog?.context ?: return
        // runCatching swallows a failure to start the settings screen, so submitFeedback still
        // reports and dismisses.
        runCatching {
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                data = Uri.fromParts("package", context.packageName, null)
            }
            context.startActivity(intent)
        }

    }

    private fun reportFeedback(pageParams: PageParams?) {
        // Builds text like {'A'，'B'} for reasons A and B: each selected reason adds a quoted name
        // and a full-width comma, and deleteCharAt drops the last comma. With nothing selected the
        // result is {} and nothing is deleted.
        val sb = StringBuilder("{")
        var isFeedbackFlag = false
        reasonAdapter.getReasons().forEach {
            if (it.isSelect) {
                sb.append("'${it.reason}'")
                sb.append("，")
                isFeedbackFlag = true
            }
        }
        if (isFeedbackFlag) {
            sb.deleteCharAt(sb.length - 1)
        }
        sb.append("}")
        val eventProperties = LinkedHashMap<String, String>()
        eventProperties["uninstallReason"] = sb.toString()
        StatReporter2.reportFunctionClick(
            pageParams,
            "uninstall_feedback",
            ResourceHelper.getString2(R.string.common_uninstall_confirm_button),
            clickType = "click",
            extra = eventProperties
        )
    }

    private fun setDialogShowView(dialog: AlertDialog) {
        // If the custom panel or the recycler view is missing, the list is left unset and the
        // button is not updated.
        val contentView = dialog.findViewById<FrameLayout>(androidx.transition.R.id.custom) ?: return
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.reason_recycler) ?: return
        recyclerView.apply {
            adapter = reasonAdapter
            val context = this.context
            layoutManager = object : GridLayoutManager(context, 2) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            reasonAdapter.reloadReasons()
            addItemDecoration(ReasonItemDecoration(8.dp))
        }
        updateConfirmButton()
    }

    fun submitFeedback(pageParams: PageParams?) {
        // A fast repeat click and a call with no reason selected are both ignored.
        if (!FastClickUtil.isFastClick() && hasSelectedReason) {
            openAppSettings()
            reportFeedback(pageParams)
            dialog?.dismiss()
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    fun showDialog(activity: Activity): AlertDialog? {
        val dialog = AlertDialogFactory.DialogParams().apply {
            setTheme(R.style.OplusCUINonExitAlertDialogWithCustomViewTheme)
            setTitle(ResourceHelper.getString2(R.string.common_uninstall_dialog_title))

            setPositiveButton(
                ResourceHelper.getString2(R.string.common_uninstall_confirm_button),
                null,
                ResourceHelper.getColor(R.color.common_color_FFC7CAD2),
            )
            setNegativeButton(
                ResourceHelper.getString2(R.string.common_button_cancel),
                null,
                ResourceHelper.getColor(R.color.common_color_FFF73859),
            )
            // Clears the field however the dialog closes, so later calls see no dialog.
            setDismissListener{
                this@UninstallReasonDialogUtil.dialog = null
            }
        }.build().showDialog(activity)
        dialog?.let {
            setDialogShowView(it)
        }
        // The field is assigned only after setDialogShowView, so the updateConfirmButton call made
        // there sees the previous field value.
        this@UninstallReasonDialogUtil.dialog = dialog
        return dialog
    }


    /**
     * Splits itemSpace across the gap between the two columns. Example: with itemSpace 24 px,
     * position 0 gets 12 px on its right and position 1 gets 12 px on its left, a 24 px gap; outer
     * edges get none.
     */
    class ReasonItemDecoration(private var itemSpace: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {

            // NO_POSITION is -1 and -1 % 2 is -1, so a view without a position takes the
            // right-column offsets.
            val position = parent.getChildAdapterPosition(view)
            val totalCount = state.itemCount

            if (position  % 2 == 0) { // 左列
                outRect.set(0, 0, itemSpace/2, 0)
            } else { // 右列
                outRect.set(itemSpace/2, 0, 0, 0)

            }
        }


    }
}
