/*
 * Shows a full-screen teen-mode lock screen whose state comes from the expiredType extra: 1 for an
 * expired usage limit, 2 for a countdown, and -1 when the extra is missing. On create or on a new
 * intent, the activity stops the usage timer and rebuilds its text and buttons for that type. The
 * bottom button opens the password screen through an activity-result launcher. A verified result
 * restarts tracking in a way that depends on the type, closes this screen and routes to the teen
 * zone page.
 */
package com.melvalor.drama.teenmode.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.commoninterface.teenmodel.constants.TeenModeConstants
import com.heytap.yoli.component.app.swip.SwipeBack
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.dalreren.perftest.ActivityTracker
import com.dalreren.perftest.ClickUtil
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.StatusBarHelper
import com.dalreren.perftest.TeenDownTimeUtils
import com.dalreren.perftest.TeenModeSp
import com.dalreren.perftest.setTranslucentLightStatusBarCompat
import com.melvalor.drama.teenmode.R
import com.melvalor.drama.teenmode.databinding.TeenOverlayScreenLayoutBinding
import com.melvalor.drama.teenmode.utils.TeenLimitUtils

/**
 * 青少年模式弹窗页面
 *
 * 职责：根据 expiredType 展示不同状态（使用锁定/倒计时），
 * 并处理用户操作：密码验证通过后进入青少年专区。
 */
@Route(path = "/teen_mode/overlayScreen")
@SwipeBack(false)
class TeenExpiredScreenActivity : BaseActivity() {

    companion object {
        private const val TAG = "TeenExpiredScreenActivity"

        /**
         * 当前顶层 Activity 是 TeenExpiredScreenActivity 且 expiredType 匹配时，跳转青少年专区并关闭它。
         */
        @JvmStatic
        fun closeIfMatching(expiredType: Int) {
            // Casts the application context to ActivityTracker to find the top activity. Nothing
            // happens when the top activity is another class or has a different expiredType.
            val currentActivity = (ConfigProvider.instance.context as ActivityTracker).getCurrentActivity()
            if (currentActivity is TeenExpiredScreenActivity &&
                currentActivity.expiredType == expiredType
            ) {
                ARouter.getInstance().build("/teen_mode/zonePage")
                    .navigation()
                currentActivity.finish()
            }
        }
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking. The binding is first touched in onCreate on the
     * main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TeenOverlayScreenLayoutBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Public so closeIfMatching can compare it. Values other than 1, 2 and -1 are kept but select
     * no view state.
     */
    var expiredType = -1
    /**
     * Read only by showDefaultErrorAndFinish. When it is true, the error path also routes to the
     * zone page.
     */
    private var shouldNavigateToZone = false

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private var lastBackPressTime: Long = 0

    // ========== 生命周期 ==========

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The launcher is registered inside onCreate because registerForActivityResult must be
        // called before the activity reaches STARTED. The timer is stopped before the views are
        // built so that usage is not counted while this screen covers the app.
        readIntentExtras()
        TeenLimitUtils.stopTimer()
        handleExpiredType()
        setTranslucentLightStatusBarCompat()
        StatusBarHelper.setupToolbarWithTitle(this, binding.overlayRoot,"", ResourceResolver.getColor(R.color.cl_overlay_blue_5683A6_alpha89));
        StatusBarHelper.setHomeIndicatorDark(this, true)
        binding.overlayRoot.setBackgroundColor(ResourceResolver.getColor(R.color.cl_overlay_blue_5683A6_alpha89))
        // The navigation bar colour is applied once, after the first layout pass, instead of
        // immediately with the other colours.
        binding.overlayRoot.runOnceOnGlobalLayout {
            window?.navigationBarColor = ResourceResolver.getColor(R.color.cl_overlay_blue_5683A6_alpha89);
        }
    }

    /**
     * expiredType is updated here and the views are rebuilt for the new type.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        ShortDramaLogger.i(TAG, "onNewIntent")
        // A null intent leaves expiredType and the views unchanged. The password launcher
        // registered in onCreate is reused, not registered again.
        TeenLimitUtils.stopTimer()
        intent?.let {
            expiredType = it.getIntExtra(TeenModeConstants.EXPIRED_OPEN_TYPE_KEY, -1)
            handleExpiredType()
        }
    }

    override fun onBackPressed() {
        // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 passes
        // because 12000 > 11500, so the session is reset. A press at 12500 shows the toast again.
        // super is never called, so back does not finish this screen by itself.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            (ConfigProvider.instance.context as ActivityTracker).resetSession()
        } else {
            ToastEx.makeText(ConfigProvider.instance.context, R.string.press_again_exit_wan_cheng, Toast.LENGTH_SHORT)
                .show()
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    // ========== 初始化 ==========

    private fun readIntentExtras() {
        expiredType = intent.getIntExtra(TeenModeConstants.EXPIRED_OPEN_TYPE_KEY, -1)
        passwordLauncher = registerPasswordLauncher(this)
    }

    private var passwordLauncher: androidx.activity.result.ActivityResultLauncher<Intent>? = null

    private fun handleExpiredType() {
        // Only 1, 2 and -1 have branches. Any other value leaves the layout as inflated and does
        // not finish.
        when (expiredType) {
            1 -> showExpiredState()
            2 -> showCountdownState()
            -1 -> showDefaultErrorAndFinish()
        }
    }

    private fun showExpiredState() {
        binding.downTimeContainer.visibility = View.GONE
        binding.overlayScreenSubTitle.text =
            ResourceResolver.getString(R.string.overlay_screen_subtitle_expiration)
        binding.bottomView.text = ResourceResolver.getString(R.string.overlay_screen_btn_text_expiration)
        binding.bottomView.setOnClickListener { onExpiredButtonClick() }
    }

    private fun showCountdownState() {
        binding.downTimeContainer.visibility = View.VISIBLE
        binding.overlayScreenSubTitle.text =
            ResourceResolver.getString(R.string.overlay_screen_subtitle)
        binding.bottomView.text = ResourceResolver.getString(R.string.overlay_screen_btn_text)
        binding.bottomView.setOnClickListener { onCountdownButtonClick() }
    }

    private fun showDefaultErrorAndFinish() {
        ToastEx.makeText(
            ConfigProvider.instance.context,
            R.string.module_teen_limits_error_parameter,
            Toast.LENGTH_SHORT
        ).show()
        // finish only schedules the close, so navigation started afterwards still runs.
        finish()
        if (shouldNavigateToZone) {
            navigateToZonePage()
        }
    }

    // ========== 交互 ==========

    private fun onExpiredButtonClick() {
        if (ClickUtil.isFastClick()) return
        // Open type 4 marks the expired case for the password screen. The countdown button passes
        // 5.
        openPasswordScreen(4)
    }

    private fun onCountdownButtonClick() {
        if (ClickUtil.isFastClick()) return
        openPasswordScreen(5)
    }

    private fun openPasswordScreen(@TeenModeConstants.MinorsOpenType openType: Int) {
        // If no launcher has been registered, the click does nothing.
        val launcher = passwordLauncher ?: return
        val intent = Intent(this, TeenModePasswordActivity::class.java)
        intent.putExtra(TeenModeConstants.OPEN_TYPE_KEY, openType)
        launcher.launch(intent)
    }

    /**
     * Only RESULT_OK with verifyResult true leads on. A missing data intent or extra counts as
     * false, and a cancelled or failed check leaves this screen open.
     */
    fun registerPasswordLauncher(activity: ComponentActivity): ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val verifyResult = result.data?.getBooleanExtra(
                    "verifyResult", false
                ) ?: false
                if (verifyResult) {
                    navigateToZonePage()
                }
            }
        }

    private fun navigateToZonePage() {
        // Type 1 resets the stored remaining limit to defaultOrDelayTime and tracks from it. Type
        // 2 resumes from remainingTime and marks the downtime as unlocked. Any other type only
        // resumes from remainingTime.
        when (expiredType) {
            1 -> {
                TeenModeSp.setRemainingLimitTime(
                    TeenLimitUtils.defaultOrDelayTime
                )
                TeenLimitUtils.startTracking(
                    TeenLimitUtils.defaultOrDelayTime
                )
            }
            2 -> {
                TeenLimitUtils.startTracking(TeenLimitUtils.remainingTime)
                TeenDownTimeUtils.updateUnlockState(true)
            }
            else -> {
                TeenLimitUtils.startTracking(TeenLimitUtils.remainingTime)
            }
        }

        // The screen is closed before the zone page is routed to, so it does not stay below the
        // zone page in the back stack.
        finish()
        ARouter.getInstance().build("/teen_mode/zonePage")
            .navigation()
    }
}
