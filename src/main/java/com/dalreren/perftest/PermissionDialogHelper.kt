/*
 * Holds permission-dialog codes and Chinese labels for the notice, storage, phone-declaration,
 * combined storage and storage-settings dialogs; both tracking and showing have empty bodies, so
 * calls do nothing.
 */
package com.dalreren.perftest

import android.content.Context
import com.heytap.yoli.component.stat.bean.SourcePageInfo

object PermissionDialogHelper {
    const val CODE_02 = "02"
    const val CODE_04 = "04"
    const val CODE_10 = "10"
    const val CODE_21 = "21"
    const val CODE_22 = "22"
    const val PERMISSION_NOTICE_DIALOG = "权限知悉弹窗"
    const val STORAGE_PERMISSION_DIALOG = "存储权限弹窗"
    const val PHONE_PERMISSION_DIALOG = "电话权限申明弹窗"
    const val DUAL_STORAGE_PERMISSION_DIALOG = "二合一存储权限弹窗"
    const val STORAGE_PERMISSION_SETTINGS = "存储权限设置"

    /**
     * JvmStatic lets Java call these methods directly on PermissionDialogHelper without INSTANCE.
     */
    @JvmStatic

    fun trackDialog(context: Context, pageInfo: SourcePageInfo?, code: String?, type: String?) {
        // No-op.
    }

    @JvmStatic

    fun showDialog(
        context: Context?,
        pageInfo: SourcePageInfo?,
        code: String?,
        type: String?,
        reason: String?
    ) {
        // No-op.
    }
}
