/*
 * Checks whether the poster app is installed and whether it has been unlocked or verified, and
 * opens its unlock and verify screens for a result. Two result launchers are registered at
 * construction; each request stores its callback in a field, and the matching launcher reports to
 * whichever callback was stored last. Status queries go through a content provider and default to
 * true when the answer can't be read.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

class PictorialVerifier(activity: ComponentActivity) {

    interface ResultCallback {
        fun success()
        fun failed()
    }

    private var unlockCallback: ResultCallback? = null
    private var verifyCallback: ResultCallback? = null

    private var unlockLauncher: ActivityResultLauncher<Intent>? = null
    private var verifyLauncher: ActivityResultLauncher<Intent>? = null

    private val host: ComponentActivity = activity

    /**
     * Launchers must be registered before the host activity starts, so this verifier has to be
     * constructed during the activity's creation; registering later throws.
     */
    init {
        unlockLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result?.resultCode == Activity.RESULT_OK && result.data?.getIntExtra("unlock_result", 0) == 1) {
                unlockCallback?.success()
            } else {
                unlockCallback?.failed()
            }
        }
        verifyLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result?.resultCode == Activity.RESULT_OK && result.data?.getIntExtra("verify_result", 0) == 1) {
                verifyCallback?.success()
            } else {
                verifyCallback?.failed()
            }
        }
    }

    companion object {
        const val TAG = "PictorialSDK"
        const val PROVIDER_URI = "content://com.heytap.pictorial.data.provider.PictorialUIProvider"

        /**
         * 检测poster 是否存在且版本满足要求
         */
        fun isPictorialInstalled(context: Context): Boolean {
            return try {
                var result: Boolean
                // Without either permission this returns false without any package lookup. The
                // first package name is tried before the second; if the second is also absent its
                // lookup throws and the outer catch returns false.
                if (context.checkSelfPermission("oppo.permission.OPPO_COMPONENT_SAFE") == PackageManager.PERMISSION_GRANTED
                    || context.checkSelfPermission("com.oplus.permission.safe.SECURITY") == PackageManager.PERMISSION_GRANTED) {
                    var info = try {
                        context.packageManager.getPackageInfo("com.heytap.pictorial", 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                        null
                    }
                    if (info == null) {
                        info = context.packageManager.getPackageInfo("com.coloros.pictorial", 0)
                    }
                    result = if (info == null) {
                        false
                    } else {
                        "isSupport info code = ${info.versionCode}"
                        // An installed app below this version code counts as not installed.
                        info.versionCode >= 90501
                    }
                } else {
                    result = false
                }
                result
            } catch (t: Throwable) {
                "isSupport Throwable ${t.message}"
                false
            }
        }
    }

    /**
     * Pictorial是否应用解锁，查询失败时默认返回true
     */
    fun isUnlocked(context: Context): Boolean {
        try {
            // A null bundle returns true, but a bundle lacking the key returns false because
            // Bundle.getBoolean defaults to false; exceptions fall through to the final true.
            val result = context.contentResolver.call(
                Uri.parse(PROVIDER_URI), "queryUnlock",
                null, null
            )?.getBoolean("queryUnlockResult") ?: return true
            return result
        } catch (t: Throwable) {
            "error call queryUnlock ${t.message}"
        }
        return true
    }

    /**
     * Pictorial是否应用验证，查询失败时默认返回true
     */
    fun isVerified(context: Context): Boolean {
        try {
            // Same defaults as isUnlocked, using the verify method and key.
            val result = context.contentResolver.call(
                Uri.parse(PROVIDER_URI), "queryVerify",
                null, null
            )?.getBoolean("queryVerifyResult") ?: return true
            return result
        } catch (t: Throwable) {
            "error call queryVerify ${t.message}"
        }
        return true
    }

    /**
     * 打开锁屏的解锁界面
     */
    fun requestUnlock(callBack: ResultCallback) {
        // The callback is stored before the package lookup so the launcher result reaches it; if
        // neither package is installed it fails at once and nothing is launched.
        unlockCallback = callBack
        val pkg = pictorialPackage() ?: run { callBack.failed(); return }
        val intent = Intent()
        intent.action = "com.heytap.pictorial.UnlockActivity"
        intent.setPackage(pkg)
        unlockLauncher?.launch(intent)
    }

    fun requestVerify(appName: String, callBack: ResultCallback) {
        verifyCallback = callBack
        val pkg = pictorialPackage() ?: run { callBack.failed(); return }
        val intent = Intent()
        // The caller's app name reaches the verify screen under APP_NAME.
        intent.putExtra("APP_NAME", appName)
        intent.action = "com.heytap.pictorial.action.VerifyActivity"
        intent.setPackage(pkg)
        verifyLauncher?.launch(intent)
    }

    private fun pictorialPackage(): String? =
        listOf("com.heytap.pictorial", "com.coloros.pictorial").firstOrNull {
            try {
                host.packageManager.getPackageInfo(it, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
}
