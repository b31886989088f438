/*
 * Supplies the text, icon and tracking identifiers for the storage permission dialogs. getFrameId
 * and getFrameName pick their values by the same tab rule. Tabs 1 and 2 map to the settings
 * variant. Any other tab, or no tab, maps to the combined dialog when DeviceUtil reports the
 * storage permission, and to the plain dialog otherwise. The check is never suppressed, a guide
 * dialog is requested after a denial, and the statement and guide content use the same formatted
 * string.
 */
package com.heytap.mid_kit.common.permission.strategy

import com.heytap.mid_kit.common.permission.constants.PermissionGroupType
import com.heytap.yoli.component.utils.DeviceUtil
import com.dalreren.perftest.AppNameProvider
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.ResourceResolver

/**
 * 存储权限检查策略
 */
class CheckStorageStrategy : ICheckPermissionStrategy {

    override fun getFrameId(tabId: Int?, permissionGroupType: PermissionGroupType): String {
        // Example: tabId 2 gives "22". tabId null or 5 gives "21" when the device check passes,
        // and otherwise keeps "04".
        var frameId = "04"
        when (tabId) {
            2 -> {
                frameId = "22"
            }
            1 -> {
                frameId = "22"
            }
            // The null and else branches behave identically. Keep them matched with getFrameName
            // so each id stays paired with its name.
            null -> {
                if (DeviceUtil.isPhoneHasStoragePermission(ConfigProvider.getInstance().appContext)) {
                    frameId = "21"
                }
            }
            else -> {
                if (DeviceUtil.isPhoneHasStoragePermission(ConfigProvider.getInstance().appContext))
                    frameId = "21"
            }
        }
        return frameId
    }

    override fun getFrameName(tabId: Int?, permissionGroupType: PermissionGroupType): String {
        // Pairs with getFrameId: "22" goes with the settings name, "21" with the combined-dialog
        // name, and "04" with this default.
        var frameName = "存储权限弹窗"
        when (tabId) {
            2 -> {
                frameName = "存储权限设置"
            }
            1 -> {
                frameName = "存储权限设置"
            }
            null -> {
                if (DeviceUtil.isPhoneHasStoragePermission(ConfigProvider.getInstance().appContext))
                    frameName = "二合一存储权限弹窗"
            }
            else -> {
                if (DeviceUtil.isPhoneHasStoragePermission(ConfigProvider.getInstance().appContext))
                    frameName = "二合一存储权限弹窗"
            }
        }
        return frameName
    }

    override fun getStatementDialogTitle(): Int {
        return R.string.common_statement_title
    }

    override fun getStatementDialogContent(): String {
        return ResourceResolver.getFormattedString(R.string.statement_content_for_storage, AppNameProvider.appName)
    }

    override fun getGuideDialogTitle(): Int {
        return R.string.guide_title_for_storage
    }

    override fun getGuideDialogPermissionIcon(): Int {
        return R.mipmap.icon_permission_storage
    }

    override fun getGuideDialogContent(): String {
        return ResourceResolver.getFormattedString(R.string.statement_content_for_storage, AppNameProvider.appName)
    }

    override fun isCheckConditionInvalid(permissionGroupType: PermissionGroupType): Boolean {
        // Returning false means the statement is never skipped by date or flag, unlike the
        // phone-state strategy.
        return false
    }

    override fun shouldShowGuideDialogWhenNotGranted(permissionGroupType: PermissionGroupType): Boolean {
        return true
    }

}
