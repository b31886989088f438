/*
 * Checks and opens the app's notification settings on Android. Opening tries the notification
 * settings screen and falls back to the app details page if the launch throws. The enabled check
 * uses NotificationManager when FeatureFlags2 allows it and otherwise uses reflection on
 * AppOpsManager. The system check queries a notification center content provider on OS version 6
 * and above, and below that delegates to the enabled check. Each check returns false when its
 * lookup fails.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.heytap.browser.tools.SystemFeature
import java.lang.reflect.InvocationTargetException

/**
 * 通知相关的权限
 */
object NotificationUtils {

    private const val TAG = "SystemNotificationUtils"

    /**
     * Names of the static AppOpsManager field and method, which isNotificationEnabled looks up
     * through reflection.
     */
    private const val OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"
    private const val CHECK_OP_NO_THROW = "checkOpNoThrow"

    /**
     * 跳转至系统中该应用的通知设置页面，失败时跳转至应用详情页
     */
    @JvmStatic
    fun openAppNotificationSettings(context: Context) {
        try {
            val intent = Intent()
            if (FeatureFlags2.isAppNotificationSettingsSupported()) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            }
            // Package and uid are each put under two extra names: the
            // android.provider/android.intent keys and the plain app_package/app_uid keys.
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            intent.putExtra("android.intent.extra.CHANNEL_ID", context.applicationInfo.uid)
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger3.info(TAG, "go2SystemNotification: %s", e.message)
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            // The fallback adds NEW_TASK so it can start from a non-Activity context. An exception
            // thrown here is not caught and reaches the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        }
    }

    /**
     * 判断应用的通知是否开启
     */
    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean {
        var res = false
        if (FeatureFlags2.isNotificationManagerCheckSupported()) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // If the service lookup gives null, execution falls through to the reflection path
            // instead of returning.
            if (manager != null) {
                return manager.areNotificationsEnabled()
            }
        }
        val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val applicationInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        // Despite its name, this holds the app uid, which is passed as the uid argument of
        // checkOpNoThrow.
        val targetVersion = applicationInfo.uid
        try {
            val spiClass = Class.forName(AppOpsManager::class.java.name)
            val paramsTypes =
                arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, String::class.java)
            val method = spiClass.getMethod(
                CHECK_OP_NO_THROW, *paramsTypes
            )
            val opField = spiClass.getDeclaredField(OP_POST_NOTIFICATION)
            // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
            val value = opField.get(Integer.TYPE) as Int
            (method.invoke(
                manager, value, targetVersion, pkg
            ) as Int).apply {
                // Only MODE_ALLOWED counts as enabled; any other mode leaves res false.
                res = (this == AppOpsManager.MODE_ALLOWED)
            }
        } catch (e: ClassNotFoundException) {
            // Each caught reflection failure is only logged, so the method then returns false.
            Logger3.info(TAG, "isNotificationEnabled: ${e.message}")
        } catch (e: NoSuchMethodException) {
            Logger3.info(TAG, "isNotificationEnabled: ${e.message}")
        } catch (e: NoSuchFieldException) {
            Logger3.info(TAG, "isNotificationEnabled: ${e.message}")
        } catch (e: InvocationTargetException) {
            Logger3.info(TAG, "isNotificationEnabled: ${e.message}")
        } catch (e: IllegalAccessException) {
            Logger3.info(TAG, "isNotificationEnabled: ${e.message}")
        }
        return res
    }

    private val NOTIFICATION_CENTER_URI = Uri.parse("content://com.oppo.notification_center/powers")

    /**
     * 通过系统通知中心判断该应用的通知、锁屏与横幅开关是否全部开启
     */
    @JvmStatic
    @SuppressLint("Recycle")
    fun isSystemNotifyEnabled(context: Context): Boolean {
        // Below OS version 6 the provider query is skipped and the generic check is used.
        if (SystemFeature.getOsVersion(context) < 6) {
            return isNotificationEnabled(context)
        }
        var isEnabled = false
        try {
            context.contentResolver.query(
                NOTIFICATION_CENTER_URI,
                null,
                "pkg=?",
                arrayOf(context.packageName),
                null
            )?.let { cursor ->
                if (cursor.count == 1) {
                    // This branch runs only when exactly one row matches the package. Zero rows or
                    // several rows go to the else branch, which closes the cursor and leaves the
                    // result false.
                    cursor.moveToFirst()
                    val notificationUser = cursor.getInt(cursor.getColumnIndex("notification_user"))
                    val lockscreenUser = cursor.getInt(cursor.getColumnIndex("lockscreen_user"))
                    val bannerUser = cursor.getInt(cursor.getColumnIndex("banner_user"))
                    cursor.close()
                    // All three switches must be 1. For example, notification 1, lockscreen 0 and
                    // banner 1 gives false.
                    if (notificationUser == 1 && lockscreenUser == 1 && bannerUser == 1) {
                        isEnabled = true
                    }
                } else {
                    cursor.close()
                }
            }
        } catch (e: Exception) {
            Logger3.info(TAG, "isSystemNotifyEnabled exception:${e.message}")
        }
        // A null cursor, or any exception from the query or the column reads, leaves isEnabled
        // false.
        return isEnabled
    }
}
