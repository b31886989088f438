package com.heytap.mid_kit.common.permission.strategy

import com.heytap.mid_kit.common.permission.constants.PermissionGroupType
import com.heytap.yoli.commoninterface.splash.interfaces.DialogClickType

/**
 * How one permission group is asked for: when the check is skipped, the statement dialog shown
 * before the request, the guide dialog shown when it is refused, and the frame id and name its
 * dialogs are reported under. A group with no guide dialog keeps the defaults (none).
 */
interface ICheckPermissionStrategy {

    /** True skips the check this time. */
    fun isCheckConditionInvalid(permissionGroupType: PermissionGroupType): Boolean

    /** Called just before the permissions are asked for. */
    fun onReadyToCheckPermission(permissionGroupType: PermissionGroupType) {}

    fun getFrameId(tabId: Int?, permissionGroupType: PermissionGroupType): String

    fun getFrameName(tabId: Int?, permissionGroupType: PermissionGroupType): String

    fun getStatementDialogTitle(): Int

    fun getStatementDialogContent(): String

    fun getGuideDialogTitle(): Int = 0

    fun getGuideDialogPermissionIcon(): Int = 0

    fun getGuideDialogContent(): String = ""

    fun shouldShowGuideDialogWhenNotGranted(permissionGroupType: PermissionGroupType): Boolean

    /**
     * The click a dialog answer reports: granted (0) and "open settings" on the guide panel (1)
     * agree; refused (-1) and the guide panel's refusal (2) disagree.
     */
    fun getDialogClickType(dialogID: Int): DialogClickType =
        if (dialogID == 0 || dialogID == 1) DialogClickType.AGREE else DialogClickType.DISAGREE
}
