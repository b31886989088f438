package com.heytap.mid_kit.common.permission.strategy

import com.heytap.mid_kit.common.permission.constants.PermissionGroupType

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
}
