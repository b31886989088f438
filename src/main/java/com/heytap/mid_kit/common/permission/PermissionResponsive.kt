/*
 * Sends the user to a screen for granting this app's permissions. It uses the security-permission
 * app's detail page when that app's metadata allows it, and otherwise a caller-supplied fallback,
 * which by default opens the standard app-details settings screen. jumpToPermissionPage refreshes
 * the shared cannavigateToAppPermissions flag on each call, and the default fallback reads that
 * flag.
 */
package com.heytap.mid_kit.common.permission

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import log.Logger
import java.util.ArrayList

object PermissionResponsive {
    private const val TAG = "PermissionResponsive"
    private const val PACKAGE_NAME_SECURITY_PERMISSION =
        "com.oplus.securitypermission"
    private const val META_DATA_PACKAGE_KEY = "packageName"
    private const val META_DATA_NAVIGATE_TO_APP_PERMISSION_KEY = "navigateToAppPermissions"
    private const val DEFAULT_PACKAGE_KEY = "package"
    private const val PERMISSION_KEY = "permissionList"
    private const val ACTION_SAFE_CENTER_PERMISSION = "oplus.intent.action.PERMISSION_APP_DETAIL"

    /**
     * Shared across calls, and cleared when starting the detail page fails with a
     * SecurityException.
     */
    private var cannavigateToAppPermissions :Boolean = false

    private fun isCannavigateToAppPermissions(activity: Activity): Boolean {
        try {
            // A missing metaData bundle gives false. On NameNotFoundException the assignment is
            // skipped and the previous value stays.
            cannavigateToAppPermissions = activity.packageManager.getApplicationInfo(
                PACKAGE_NAME_SECURITY_PERMISSION, PackageManager.GET_META_DATA
            ).metaData?.getBoolean(META_DATA_NAVIGATE_TO_APP_PERMISSION_KEY, false) ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.warn(TAG, "securityPermission not found")
        }
        Logger.info(TAG, "cannavigateToAppPermissions: $cannavigateToAppPermissions")
        return cannavigateToAppPermissions
    }
    private fun jumpToDefaultPermissionsPage(activity: Activity) {
        if (!cannavigateToAppPermissions) {
            // Uri.fromParts with the "package" scheme and this app's package name points the
            // settings screen at this app.
            val settingIntent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts(DEFAULT_PACKAGE_KEY, activity.packageName, null)
            )
            activity.startActivity(settingIntent)
        }
    }

    @JvmStatic
    fun
            jumpToPermissionPage(
            activity: Activity,
            permission: Array<String>,
            prevention: () -> Unit = { jumpToDefaultPermissionsPage(activity) })
    {
        if (isCannavigateToAppPermissions(activity)) {
            val intent = Intent(ACTION_SAFE_CENTER_PERMISSION)
            val bundle = Bundle()
            // The extras carry the requested permissions under permissionList and the app's
            // package name under packageName.
            val list = ArrayList<String>()
            for (s in permission) {
                list.add(s)
            }
            bundle.putStringArrayList(PERMISSION_KEY, list)
            bundle.putString(META_DATA_PACKAGE_KEY, activity.packageName)
            intent.putExtras(bundle)
            try {
                activity.startActivity(intent)
            } catch (e: SecurityException) {
                // The flag is reset before prevention runs, so the default fallback, which checks
                // it, opens app settings.
                cannavigateToAppPermissions = false
                prevention.invoke()
                Logger.warn(TAG, "$ACTION_SAFE_CENTER_PERMISSION permission error")
            }
        } else {
            prevention.invoke()
        }
    }

}
