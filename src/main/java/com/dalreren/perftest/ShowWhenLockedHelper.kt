/*
 * Handles the showWhenLocked flag, which is the string "1" carried as an Intent extra or as a
 * query parameter on the Intent's data URI. The helper reads keyguard and screen state from the
 * application context supplied by ConfigProvider. It launches an unlock screen (request code 3000)
 * or an identity-verification screen (request code 4000) through implicit action intents.
 * Verification status comes from a content-provider call. If the unlock screen cannot be started,
 * a snackbar is shown instead. The only state held is pendingSnackBar, which keeps at most one
 * tracked snackbar.
 */
package com.dalreren.perftest

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Pair
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import com.coui.appcompat.snackbar.COUISnackBar

object ShowWhenLockedHelper {
    private const val TAG = "ShowOnLock"

    private const val PICTORIAL_PROVIDER_URI = "content://com.heytap.pictorial.data.provider.PictorialUIProvider"
    private const val QUERY_VERIFY_METHOD = "queryVerify"

    private const val QUERY_VERIFY_RESULT_KEY = "queryVerifyResult"

    const val SHOW_WHEN_LOCKED_KEY = "showWhenLocked"

    const val FLAG_ON_VALUE = "1"


    /**
     * Holds the snackbar currently shown. It is cleared on dismiss and on detach, so a new
     * snackbar can replace the previous one.
     */
    private var pendingSnackBar: COUISnackBar? = null

    /**
     * 判断是否被实名认证，如果没有实名认证，则执行刷脸操作
     */
    fun startIdentityVerifyIfNeeded(context: Context?): Boolean {
        // Only one ContextThemeWrapper layer is unwrapped; any other context that is not an
        // Activity makes the method return false.
        var activity = context
        if (activity is ContextThemeWrapper) {
            activity = activity.baseContext
        }
        var result = false
        if (activity is Activity) {
            val verifyStatus = queryVerifyStatus(activity)
            // The comparison is against false, so a null status (provider call failed or returned
            // no bundle) does not trigger verification. Only an explicit "not verified" result
            // does.
            if (verifyStatus == false) {
                result = startIdentityVerify(activity)
            }
        }
        return result
    }

    /**
     * 如果Intent带有锁屏显示标记，则跳转到解锁页面
     */
    fun startUnlockIfFlagged(context: Context?): Boolean {
        // Only the extra is checked here; a showWhenLocked query parameter on the data URI does
        // not trigger the unlock.
        var activity = context
        if (activity is ContextThemeWrapper) {
            activity = activity.baseContext
        }
        if (activity is Activity) {
            val intent = activity.intent
            if (hasShowWhenLockedExtra(intent)) {
                startUnlockActivity(activity)
                return true
            }
        }
        return false
    }

    /**
     * Any exception from the provider call is logged and turned into null, so callers treat a
     * missing provider the same as an empty reply.
     */
    private fun callProvider(context: Context, method: String): Bundle? {
        return try {
            context.contentResolver.call(Uri.parse(PICTORIAL_PROVIDER_URI), method, null, null)
        } catch (e: Exception) {
            Logger2.error(TAG, "query failed, e: $e")
            null
        }
    }

    /**
     * 查询是否设置过锁屏显示
     *
     * @param activity 你的Activity
     * @return
     * - 设置过锁屏显示返回true, 没有设置过锁屏显示返回false
     */
    private fun hasShowOnLockScreen(activity: Activity): Boolean {
        // Unlike hasShowWhenLockedExtra, this also accepts the flag from the data URI's query
        // string. Either source equal to "1" is enough.
        val intent = activity.intent ?: return false
        return try {
            val showWhenLockedExtraInfo = intent.getStringExtra(SHOW_WHEN_LOCKED_KEY)
            val showWhenLockedParameter = intent.data?.getQueryParameter(SHOW_WHEN_LOCKED_KEY)
            Logger2.info(
                TAG,
                "checkHasShowWhenLockedFlag showWhenLockedExtraInfo = $showWhenLockedExtraInfo showWhenLockedParameter = $showWhenLockedParameter"
            )
            FLAG_ON_VALUE == showWhenLockedExtraInfo || FLAG_ON_VALUE == showWhenLockedParameter
        } catch (e: Throwable) {
            Logger2.error(TAG, "checkShowWhenLockedFlag error:${e.message}")
            false
        }
    }

    /**
     * 清除锁屏显示
     *
     * @param activity 你的Activity
     */
    @JvmStatic
    fun disableShowWhenLocked(activity: Activity) {
        // From API 27 the Activity method is used. Older versions clear the FLAG_SHOW_WHEN_LOCKED
        // bit and reassign the attributes so the window applies the change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(false)
        } else {
            activity.window.attributes.let {
                it.flags = it.flags.and(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED.inv())
                activity.window.attributes = it
            }
        }
    }

    /**
     * 判断是否有锁屏显示Extra
     */
    fun hasShowWhenLockedExtra(intent: Intent?): Boolean {
        // The value must be exactly "1"; a missing extra, "0" or any other string counts as unset.
        if (intent == null || FLAG_ON_VALUE != intent.getStringExtra(SHOW_WHEN_LOCKED_KEY)) {
            return false
        } else {
            return true
        }
    }

    /**
     * 如果使用锁屏显示，再次执行onResume时重置扩展信息
     *
     * @param activity 你的Activity
     */
    @JvmStatic
    fun refreshOnResume(activity: Activity) {
        val intent = activity.intent
        val appContext = ConfigProvider.getInstance().getContext()
        val isKeyguardLocked: Boolean = (appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
        // The flag is kept only when it is set and the device is still locked. In every other case
        // show-when-locked is turned off and the extra is rewritten to "0", so later
        // hasShowWhenLockedExtra checks return false.
        if (hasShowOnLockScreen(activity) && isKeyguardLocked) {
            //do nothing
        } else {
            Logger2.info(TAG, "refreshShowWhenOnResume clear isKeyguardLocked = $isKeyguardLocked showWhenLocked = ${intent.getStringExtra(SHOW_WHEN_LOCKED_KEY)}")
            disableShowWhenLocked(activity)
            intent.putExtra(SHOW_WHEN_LOCKED_KEY, "0")
        }
    }

    fun startUnlockActivity(activity: Activity) {
        try {
            val intent = Intent().apply {
                action = "com.heytap.pictorial.UnlockActivity"
            }
            // When starting the unlock screen throws, for example because no activity handles the
            // action, a snackbar on the decor view is shown instead.
            activity.startActivityForResult(intent, 3000)
        } catch (e: Exception) {
            val view = activity.window.decorView
            showSnackBar(view, activity)
        }
    }

    private fun startIdentityVerify(activity: Activity): Boolean {
        try {
            val intent = Intent().apply {
                action = "com.heytap.pictorial.action.VerifyActivity"
            }
            // The app label is passed as APP_NAME. If the label cannot be resolved, the exception
            // is caught and the method returns false.
            val appName = activity.resources.getString(activity.applicationInfo.labelRes)
            intent.putExtra("APP_NAME", appName)
            activity.startActivityForResult(intent, 4000)
            return true
        } catch (e: Exception) {
            Logger2.error(ShowWhenLockedHelper.TAG, "go to identity verify failed, e: $e")
            return false
        }
    }

    private fun queryVerifyStatus(context: Context): Boolean? {
        val bundle = callProvider(context, QUERY_VERIFY_METHOD)
        // Bundle.getBoolean yields false when the key is absent, so a reply bundle without the key
        // reads as "not verified".
        return bundle?.getBoolean(QUERY_VERIFY_RESULT_KEY)
    }
    fun showSnackBar(view: View, context: Context) {
        // Any snackbar already shown is dismissed first, so only one is tracked at a time.
        pendingSnackBar?.dismiss()
        pendingSnackBar = null

        val snackBar = COUISnackBar.make(view, context.getString(R.string.guide_dialog_desc), 3000)
        snackBar.setOnAction(context.getString(R.string.i_konw)) { v: View ->
            dismissSnackBar(snackBar, v)
        }
        pendingSnackBar = snackBar
        // On detach the listener removes itself. It clears pendingSnackBar only if that field
        // still points to this snackbar, so a newer one is not lost.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                if (pendingSnackBar === snackBar) pendingSnackBar = null
            }
        })
        snackBar.show()
    }

    private fun dismissSnackBar(snackBar: COUISnackBar, v: View) {
        snackBar.dismiss()
        pendingSnackBar = null
    }
    /**
     * 判断带锁屏显示标记的Intent是否处于熄屏且锁屏状态
     */
    fun handleScreenStateIntent(intent: Intent?): Boolean {
        //异常情况
        if (intent == null) {
            return false
        }
        // Returns true only for a flagged intent while the screen is off and the keyguard is
        // locked. With the screen on and unlocked, the flag is reset to "0". The other two
        // combinations leave the intent untouched.
        val hasShowWhenLockedExtra = hasShowWhenLockedExtra(intent)
        if (hasShowWhenLockedExtra) {
            val context = ConfigProvider.getInstance().getContext()
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val isScreenOn: Boolean = powerManager.isInteractive
            val isKeyguardLocked: Boolean = keyguardManager.isKeyguardLocked
            if (!isScreenOn && isKeyguardLocked) {
                return true
            } else if (isScreenOn && !isKeyguardLocked) {
                intent.putExtra(SHOW_WHEN_LOCKED_KEY, "0")
            }
        }
        return false
    }

    /**
     * 获取showWhenLocked参数
     */
    fun getShowWhenLockedPair(): Pair<String, String>? {
        val appContext = ConfigProvider.getInstance().getContext()
        val isKeyguardLocked: Boolean = (appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
        // Returns the key and "1" only while the keyguard is locked; otherwise it returns null.
        return if (isKeyguardLocked) Pair(SHOW_WHEN_LOCKED_KEY, FLAG_ON_VALUE) else null
    }

    /**
     * 判断是否锁屏，如果锁屏则执行跳转到解锁页面
     */
    fun unlockIfKeyguardLocked(activity: Activity): Boolean {
        val keyguardLocked: Boolean = isKeyguardLocked2()
        if (keyguardLocked) {
            startUnlockActivity(activity)
            return true
        }
        return false
    }
    /**
     * Reads the keyguard state from the application context, not from any activity.
     */
    fun isKeyguardLocked2(): Boolean {
        val context = ConfigProvider.getInstance().getContext()
        return (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
    }
}
