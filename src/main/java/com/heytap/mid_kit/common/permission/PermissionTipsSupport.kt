/*
 * Manages a permission notice dialog for an activity. checkWhetherPermissionRequestCallback posts
 * a delayed check, and that check creates the dialog only when the device supports notice tips, no
 * dialog is showing and the change-subtitle permission is missing. One dialog reference is shared
 * by the show, dismiss, destroy and recreate paths, and the UI-mode flag keeps the destroy path
 * from dismissing it.
 */
package com.heytap.mid_kit.common.permission

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.heytap.mid_kit.common.permission.ui.RuntimePermissionDialog
import com.dalreren.perftest.PermissionUtils
import com.heytap.yoli.component.utils.DeviceVersionUtils
import debug.DebugSwitch
import log.Logger

/**
 * 权限提示弹窗支持
 */
open class PermissionTipsSupport {
    /**
     * All delayed work goes through this handler, so noticeTipsExecutionOnDestroy can cancel it.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())
    private var mPermissionNoticeDialog: AlertDialog? = null
    private var checkPermissionRequestCallback: Boolean = false

    private var isChangeUIModel = false;

    /**
     * return 是否弹出
     */

    private fun checkIfItCanShowPermissionNoticeTips(activity: Activity): Boolean {
        if (DebugSwitch.isEnabled) {
            Logger.info(TAG, "isPermissionNoticeDialogShowing: " + isPermissionNoticeTipsShowing())
            Logger.info(
                TAG,
                "isHasChangeSubTitlePermission: " + PermissionUtils.hasChangeSubTitlePermission(
                    activity
                )
            )
        }

        return (DeviceVersionUtils.isNoticeTipsSupported() && !isPermissionNoticeTipsShowing()
                && !PermissionUtils.hasChangeSubTitlePermission(activity))
    }

    private fun isPermissionNoticeTipsShowing(): Boolean =
        mPermissionNoticeDialog?.isShowing ?: false

    private fun showNoticeTips(activity: Activity) {
        if (!checkIfItCanShowPermissionNoticeTips(activity)) {
            return
        }
        // Overwrites the previous reference without dismissing it; the check above only rules out
        // a dialog that is showing.
        mPermissionNoticeDialog = RuntimePermissionDialog.createNoticeDialog(activity)
    }

    /**
     * 解散权限提示弹窗
     */
    fun noticeTipsDismiss() {
        mPermissionNoticeDialog?.run {
            if (isPermissionNoticeTipsShowing()) {
                dismiss()
            }
        }
    }

    fun noticeTipsExecutionOnDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        // Pending posts are cancelled first, so a delayed show cannot create a dialog after
        // destroy; the reference is nulled only when the dialog is dismissed here.
        if (mPermissionNoticeDialog?.isShowing == true && !isChangeUIModel) {
            mPermissionNoticeDialog?.run {
                dismiss()
                mPermissionNoticeDialog = null
            }
        }
    }

    fun noticeTipsReCreate(activity: Activity) {
        mPermissionNoticeDialog?.run {
            // Only a showing dialog is rebuilt for the new activity, and showNoticeTips rechecks
            // its conditions, which now pass the showing test because the old dialog was just
            // dismissed.
            if (isShowing) {
                dismiss()
                showNoticeTips(activity)
            }
        }
    }

    fun checkWhetherPermissionRequestCallback(activity: Activity) {
        mHandler.postDelayed({
            if (DeviceVersionUtils.isPermissionCallbackSupported()) {
                showNoticeTips(activity)
            } else {
                // On devices without permission-callback support, a recorded callback suppresses
                // the notice; supported devices show it regardless of this flag.
                if (!checkPermissionRequestCallback) {
                    showNoticeTips(activity)
                }
            }
        }, CALLBACK_DELAY)
    }

    fun getCheckPermissionRequestCallback(): Boolean {
        return checkPermissionRequestCallback
    }

    fun setCheckPermissionRequestCallback(checkPermissionRequestCallback: Boolean) {
        this.checkPermissionRequestCallback = checkPermissionRequestCallback
    }

    companion object {
        const val TAG = "PermissionStatementSupport"
        const val CALLBACK_DELAY = 300L
    }

    fun whetherToSwitchUIModel(isChangeUIModel: Boolean){
        this.isChangeUIModel = isChangeUIModel
    }
}
