/*
 * Decides when the phone permission statement dialog may show and what it displays.
 * isCheckConditionInvalid suppresses the check when a feature flag says to skip it, or when the
 * stored last-check time for this permission group falls on today. onReadyToCheckPermission stores
 * the current time under the same key, which suppresses later checks that day. No guide dialog
 * follows a denial.
 */
package com.heytap.mid_kit.common.permission.strategy

import com.heytap.common.utils.TimeUtils
import com.heytap.mid_kit.common.permission.constants.PermissionGroupType
import com.dalreren.perftest.AppNameProvider
import com.dalreren.perftest.FeatureFlags2
import com.dalreren.perftest.PermissionCheckTimeStore
import com.dalreren.perftest.ResourceResolver

class CheckImeiStrategy : ICheckPermissionStrategy {

    override fun isCheckConditionInvalid(permissionGroupType: PermissionGroupType): Boolean {
        if (FeatureFlags2.shouldSkipPermissionCheck()) {
            return true
        }

        // 每天弹窗。
        val day: String = permissionGroupType.permissions.toList().toString()
        val lastDate: Long = PermissionCheckTimeStore.getLastCheckTime(day)
        return TimeUtils.isSameDay(System.currentTimeMillis(), lastDate)
    }

    override fun onReadyToCheckPermission(permissionGroupType: PermissionGroupType) {
        val day: String = permissionGroupType.permissions.toList().toString()
        // Storing now makes isCheckConditionInvalid return true for the rest of the calendar day.
        PermissionCheckTimeStore.setLastCheckTime(day, System.currentTimeMillis())
    }

    override fun getFrameId(tabId: Int?, permissionGroupType: PermissionGroupType): String {
        return "10"
    }

    override fun getFrameName(tabId: Int?, permissionGroupType: PermissionGroupType): String {
        return "电话权限申明弹窗"
    }

    override fun getStatementDialogTitle(): Int {
        return R.string.common_statement_title
    }

    override fun getStatementDialogContent(): String {
        return ResourceResolver.getFormattedString(R.string.statement_content_for_imei, AppNameProvider.appName)
    }

    override fun shouldShowGuideDialogWhenNotGranted(permissionGroupType: PermissionGroupType): Boolean {
        return false
    }
}
