/*
 * Permission checks and requests shared by the app. Runtime grants are read through
 * checkSelfPermission, treated as granted below Android 6.0, or through checkPermission with this
 * process's pid and uid. Helpers convert between permission name arrays and grant result arrays,
 * such as those from onRequestPermissionsResult. Others open the app settings and overlay settings
 * screens or read a permission controller metadata flag. Null or empty inputs are handled by each
 * method's own rule, and these rules differ between methods.
 */
package com.dalreren.perftest

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat

object PermissionUtils {

    private const val LOG_TAG = "PermissionCompat"
    private const val packageScheme = "package"

    @JvmStatic
    val storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     *  检查是否有打开悬浮窗的权限，6.0以下直接返回false
     */
    @JvmStatic
    fun isOverlayPermissionGranted(context: Context?): Boolean {
        // The version check runs first, so canDrawOverlays is only reached on API 23 or newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context)
    }

    @JvmStatic
    fun getPermissionResults(context: Context, permissions: Array<String>?): IntArray? {
        // Null or empty input gives null, not an empty array.
        if (isStringArrayEmpty(permissions)) {
            return null
        }
        var results: IntArray? = null
        if (permissions != null) {
            val list = ArrayList<Int>()
            // Results keep the order of the input names, with one GRANTED or DENIED entry per
            // name. Below Android 6.0 every entry is GRANTED.
            for (p in permissions) {
                if (isPermissionGranted(context, p)) {
                    list.add(PackageManager.PERMISSION_GRANTED)
                } else {
                    list.add(PackageManager.PERMISSION_DENIED)
                }
            }
            return list.toIntArray()
        }
        return results
    }

    /**
     * 获取未授权权限
     */
    @JvmStatic
    fun filterDeniedPermissions(
        permissions: Array<String>?, grantResults: IntArray?
    ): Array<String> {
        // Null or empty results give an empty array, as does a null permissions array.
        if (isIntArrayEmpty(grantResults)) {
            return arrayOf()
        }
        var result = arrayOf<String>()
        if (permissions != null) {
            val list = ArrayList<String>()
            for (i in permissions.indices) {
                // Names and results are paired by index, so grantResults must be at least as long
                // as permissions or this throws. For example, ["A","B"] with [0,-1] returns ["B"].
                if (grantResults!![i] != PackageManager.PERMISSION_GRANTED) {
                    list.add(permissions[i])
                }
            }
            result = list.toTypedArray()
        }
        return result
    }

    /**
     * 启动应用的设置
     */
    @JvmStatic
    fun openAppSettings(activity: Activity?) {
        // A null activity does nothing. Otherwise this opens this package's application details
        // screen through a "package:" URI.
        activity?.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                    packageScheme, activity.packageName, null
                )
            )
        )
    }

    @JvmStatic
    fun hasPhoneStatePermission(context: Context?): Boolean {
        // A null context counts as not granted.
        if (context == null) {
            return false
        }
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE)
    }

    @JvmStatic
    fun hasPermission(activity: Context, permission: String): Boolean {
        // This checks the grant for this process's pid and uid, instead of going through
        // checkSelfPermission.
        return checkPermissionForProcess(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun hasStoragePermissions(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return hasAllPermissions(context, storagePermissions)
    }

    /**
     * 是否拥有全部权限，空的权限名称跳过
     */
    @JvmStatic
    fun hasAllPermissions(activity: Context, permissions: Array<String>): Boolean {
        // Empty names are skipped, and an empty array returns true.
        for (p in permissions) {
            if (!TextUtils.isEmpty(p) && !hasPermission(activity, p)) {
                return false
            }
        }
        return true
    }

    // 是否支持修改弹窗的备注文本
    @JvmStatic
    fun hasChangeSubTitlePermission(activity: Activity): Boolean {
        var hasChangeSubTitlePermission = false
        try {

            // The flag is read from the permission controller's application metadata. A missing
            // package or any other exception gives false, and missing metadata or a missing key
            // also gives false.
            val packageItemInfo = activity.packageManager.getApplicationInfo(
                "com.android.permissioncontroller", PackageManager.GET_META_DATA
            )
            val bundle: Bundle? = packageItemInfo.metaData
            hasChangeSubTitlePermission = bundle?.getBoolean("custom_detail_msg_enabled") ?: false

        } catch (e: Exception) {
            Logger2.e(LOG_TAG, "isHasChangeSubTitlePermission check error: $e")
            hasChangeSubTitlePermission = false
        }
        if (DebugConfig.DEBUG) {
            Logger2.d(LOG_TAG, "whether to support edit subTitle: $hasChangeSubTitlePermission")
        }
        return hasChangeSubTitlePermission
    }


    /**
     * 判断权限是否已经被授予。6.0以上需要判断权限
     * @param context 上下文
     * @param permission 权限名称
     * @return 是否获取
     */
    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String): Boolean {
        // Below Android 6.0 permissions are granted at install time, so this returns true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
        } else true
    }


    /**
     * 检查所有的权限是否都已经授予了。6.0以上需要判断权限
     * @param context     上下文
     * @param permissions 权限名称数组
     * @return 是否获取
     */
    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>?): Boolean {
        val isStringArrayEmpty = isStringArrayEmpty(permissions)
        if (isStringArrayEmpty) {
            // A null or empty list counts as all granted, unlike isAllGranted, which returns false
            // for an empty result array.
            return true
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (p in permissions) {
                if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false
            }
        }
        return true
    }

    /**
     * 判断权限集合是否都已经授权
     * @param grantResults 授权结果集
     * @return 是否与授权
     */
    @JvmStatic
    fun isAllGranted(grantResults: IntArray?): Boolean {
        val isIntArrayEmpty = isIntArrayEmpty(grantResults)
        // A null or empty result array counts as not granted, e.g. a cancelled request that
        // returns no results.
        if (isIntArrayEmpty) {
            return false
        }
        if (grantResults != null) {
            for (r in grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) return false
            }
        }
        return true
    }


    /**
     * 授权结果数组是否为空
     *
     * @param grantResults
     */
    @JvmStatic
    fun isIntArrayEmpty(grantResults: IntArray?): Boolean {
        return grantResults == null || grantResults.isEmpty()
    }

    /**
     * 权限名称数组是否为空
     *
     * @param permissions
     */
    @JvmStatic
    fun isStringArrayEmpty(permissions: Array<String>?): Boolean {
        return permissions == null || permissions.isEmpty()
    }

    /**
     * 开启外层悬浮窗权限
     *
     * @param context
     */
    @JvmStatic
    @RequiresApi(api = Build.VERSION_CODES.M)
    fun requestOverlayPermission(context: Activity, requestCode: Int) {
        // When already granted, no toast is shown and nothing is launched. Otherwise the result
        // comes back to the activity's onActivityResult with requestCode.
        if (!isOverlayPermissionGranted(context)) {
            Toast.makeText(context, "请开启悬浮窗权限", Toast.LENGTH_SHORT).show()
            context.startActivityForResult(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(
                        "package:${context.packageName}"
                    )
                ), requestCode
            )
        }

    }

    /**
     * 是否可以提示用户申请权限
     *
     * @param activity
     * @param deniedPermissions
     * @return
     */
    @JvmStatic
    fun shouldShowRationaleForAll(activity: Activity, deniedPermissions: Array<String>): Boolean {
        // This is true only if every denied permission should show a rationale; an empty array
        // gives true.
        for (deniedPermission in deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, deniedPermission)) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    private fun checkPermissionForProcess(context: Context, permission: String): Int {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
    }


}
