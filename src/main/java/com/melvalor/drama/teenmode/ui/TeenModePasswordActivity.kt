/*
 * Runs a four-digit numeric keypad for teen mode: setting a new password (openType 1), verifying
 * before exit (2), and plain verification (4 and 5). Each tapped digit goes into both
 * passwordBuilder and the minorsPassword view, and a complete entry is routed either to the
 * two-step confirm flow or to a view model call chosen by openType. LiveData results from the view
 * model are observed in initView and drive attempt counting, the lock countdown, error text and
 * finishing. The lock is a timestamp kept in TeenModeSp, and while it lies in the future all
 * keypad input is refused. Answering a security question correctly switches the screen into the
 * set-new-password flow through the view model's passwordVerified and teenModeActive flags.
 */
package com.melvalor.drama.teenmode.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.coui.appcompat.lockview.COUINumericKeyboard
import com.heytap.common.utils.dp
import com.heytap.common.utils.setMarginTop
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.base.BaseFlexibleActivity
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.dalreren.perftest.ActivityInitializer
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.CountdownController
import com.dalreren.perftest.StatusBarHelper
import com.dalreren.perftest.TeenDownTimeUtils
import com.dalreren.perftest.TeenModeSp
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.isNotNullOrEmpty
import com.melvalor.drama.teenmode.R
import com.melvalor.drama.teenmode.databinding.TeenPasswordLayoutBinding
import com.melvalor.drama.teenmode.manager.TeenDialogManager
import com.melvalor.drama.teenmode.panel.SecretSecurityDialog
import com.melvalor.drama.teenmode.utils.TeenLimitUtils
import com.melvalor.drama.teenmode.viewmodel.TeenModePasswordViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registered with ARouter under this path; callers pass the mode as the "open_type" extra.
 */
@Route(path = "/teen_mode/passwordPage")
class TeenModePasswordActivity : BaseFlexibleActivity() {

    companion object {
        /**
         * Caps how many digits passwordBuilder may hold and decides when an entry counts as
         * complete.
         */
        const val PASSWORD_LENGTH: Int = 4 //默认长度为4

        private const val INPUT_COUNT_KEY = "input_count"
        private const val OPEN_TYPE_KEY = "open_type"
        private const val TITLE_KEY = "title"
        private const val SUB_TITLE_KEY = "sub_title"
        private const val LOG_TAG = "MinorsPwdActivity"

        /**
         * Extra key of the result intent that finishWithResult returns for modes other than 1 and
         * 2.
         */
        const val VERIFY_RESULT_KEY = "verifyResult"
        /**
         * Kept in the companion, so it outlives any single activity instance; handleConfirmInput
         * compares the second entry against it.
         */
        private var firstInputPassword:String =""
    }

    /**
     * Mirrors the digits shown in minorsPassword, so every clear of the view is paired with
     * passwordBuilder.clear().
     */
    private var passwordBuilder = StringBuilder()

    private val binding: TeenPasswordLayoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        TeenPasswordLayoutBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Remaining wrong attempts before a lock; 5 means none have failed, which updateHeader relies
     * on to decide whether to show the remaining-count message.
     */
    private var inputCount = 5

    private val viewModel: TeenModePasswordViewModel by lazy {
        ViewModelProvider(this)[TeenModePasswordViewModel::class.java]
    }

    private var lockManager = CountdownController()

    private var securityDialog: SecretSecurityDialog? = null

    private var securityAlertDialog: AlertDialog? = null

    /**
     * 1 sets a password, 2 exits teen mode, 4 and 5 verify, and -1 means the extra was missing,
     * which updateHeader treats as an error and finishes.
     */
    var openType: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInitializer.init(this)
        setContentView(binding.root)
        // A fresh launch has no saved state, so the count starts at 5; after recreation the saved
        // count is restored.
        inputCount = savedInstanceState?.getInt(INPUT_COUNT_KEY) ?: 5
        // The saved mode wins over the intent extra, so recreation keeps the mode.
        openType = savedInstanceState?.getInt(OPEN_TYPE_KEY) ?: intent.getIntExtra(
            OPEN_TYPE_KEY,
            -1
        )
        // Both are null on a fresh launch; after recreation they hold the last shown texts, which
        // updateHeader applies over the per-mode defaults.
        val title = savedInstanceState?.getString(TITLE_KEY)
        val subTitle = savedInstanceState?.getString(SUB_TITLE_KEY)
        initView()
        // The lock time is persisted, so a lock begun earlier resumes its countdown when the
        // screen reopens.
        if (isLockActive()) {
            startLockCountdown(TeenModeSp.getPwdLockTime())
        }
        updateHeader(title, subTitle)
        initWindowTypeObserver()
        setupWindowInsets()
        securityDialog = SecretSecurityDialog(viewModel)
        StatusBarHelper.instance.setupToolbarWithTitleText(this,binding.minorsSmartLayout,"")
        StatusBarHelper.instance.setHomeIndicatorDark(this,true)
    }
    /**
     * Stops the lock countdown and dismisses the security dialog along with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        lockManager.cancel()
        securityDialog?.dismissDialog()
    }



    /**
     * The shown title and subtitle may be error or lock messages, and they are saved so
     * updateHeader can restore them.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(INPUT_COUNT_KEY, inputCount)
        outState.putInt(OPEN_TYPE_KEY, openType)
        outState.putString(TITLE_KEY, binding.title.text.toString())
        outState.putString(SUB_TITLE_KEY, binding.subTitle.text.toString())
    }

    /**
     * 初始化视图和状态
     */
    private fun initView() {
        if (openType != 1) {
            binding.minorsPassword.setMarginTop(76.dp)
        }
        // When the questions are not yet loaded this only requests them; the securityQuestions
        // observer shows the dialog once they arrive.
        binding.minorsForgetPwd.setOnClickListener {
            val questions = viewModel.securityQuestions.value
            if (questions.isNullOrEmpty()) {
                viewModel.loadSecurityQuestions()
            } else {
                showSecurityDialog()
            }
        }
        binding.minorsKeyboards.setRightStyle(binding.minorsKeyboards.mDeleteStyle)
        // isSuccess means the request worked and isMatch means the password was right; a failed
        // request shows a network toast and clears the entry without using up an attempt.
        viewModel.passwordCheckResult.observe(this) { (isSuccess, isMatch) ->
            if (!isSuccess) {
                showToastMessage()
                return@observe
            }

            if (isMatch) {
                inputCount = 5
                finishWithResult()
                TeenModeSp.setPwdCount(0)
            } else {
                // Example: the first wrong entry takes 5 to 4 and shows four remaining; the fifth
                // reaches 0, bumps the controller's counter and starts a lock with the default
                // duration.
                inputCount--
                if (inputCount <= 0) {
                    CountdownController.incrementFirstCounter()
                    startLockCountdown()
                } else {
                    //未解锁 剩余机会
                    showErrorMessage(
                        ResourceResolver.instance.getFormattedString(
                            R.string.verify_input_times,
                            inputCount
                        )
                    )
                }
            }
        }

        // A correct answer runs resetPassword's callback, which cancels any lock and sets both
        // flags, so the next four digits reach handleConfirmInput as the first entry of a new
        // password.
        viewModel.securityAnswerResult.observe(this) { (isSuccess, isValid) ->
            if (!isSuccess) {
                // false keeps the typed digits after a network failure here.
                showToastMessage(false)
                return@observe
            }

            if (isValid) {
                securityDialog?.resetPassword {
                    if (isLockActive()) lockManager.cancel()

                    viewModel.passwordVerified = true
                    viewModel.teenModeActive = true
                    passwordBuilder.clear()
                    binding.title.text = ResourceResolver.instance.getString2(R.string.verify_set_new_password)
                    binding.subTitle.visibility = View.GONE
                    binding.minorsPassword.reset()
                    inputCount = 5
                    binding.minorsForgetPwd.visibility = View.GONE

                    TeenModeSp.setPwdLockTime(0L)
                    TeenModeSp.setPwdCount(0)
                }
            } else {
                securityDialog?.onPasswordFailed()
            }
        }

        // isConfirm true means the new password was saved; false shows the mismatch toast and asks
        // for the new password again.
        viewModel.setPasswordResult.observe(this) { (isSuccess, isConfirm) ->
            if (!isSuccess) {
                showToastMessage()
                return@observe
            }

            if (isConfirm) {
                restartPasswordSetup()
            } else {
                binding.title.setText(R.string.verify_set_new_password)
                val errorTip = resources.getString(R.string.verify_password_not_match)
                showErrorMessage(errorTip, delayedToast = true)
            }
        }
        binding.minorsKeyboards.setOnClickItemListener(object : COUINumericKeyboard.OnClickItemListener {
            override fun onClickNumber(index: Int) {
                // While locked, a toast explains why and the digit is ignored.
                if (isLockActive()) {
                    CountdownController.showToast(this@TeenModePasswordActivity)
                    return
                }
                if (passwordBuilder.length < PASSWORD_LENGTH) {
                    // Both the builder and the view must have room, so extra taps after four
                    // digits do nothing.
                    binding.minorsPassword.takeIf { it.mCodeNumber < PASSWORD_LENGTH }?.run {
                        passwordBuilder.append(index)
                        setOneCode(index)
                        // 密码输入完成
                        if (mCodeNumber == PASSWORD_LENGTH - 1) {
                            // passwordVerified is set only by the security-answer reset, so that
                            // path always goes through the two-entry confirm flow whatever
                            // openType is.
                            if (viewModel.passwordVerified) {
                                handleConfirmInput(passwordBuilder.toString())
                            } else {
                                onPasswordEntered(passwordBuilder.toString())
                            }
                        }
                    }
                }
            }

            override fun onClickLeft() {}

            // Deletes the last digit from both the builder and the view; on an empty entry nothing
            // happens.
            override fun onClickRight() {
                if (isLockActive()) {
                    CountdownController.showToast(this@TeenModePasswordActivity)
                    return
                }
                if (passwordBuilder.isEmpty()) return
                passwordBuilder.deleteCharAt(passwordBuilder.length-1)
                binding.minorsPassword.setDeleteLast(true)
            }
        })
        // Fires on every emission, including the load requested from the forget-password click.
        viewModel.securityQuestions.observe(this) {
            showSecurityDialog()
        }
    }

    /**
     * A null securityAlertDialog makes the comparison with false fail, so the keyboard is hidden
     * only when that dialog exists but is not showing. The insets are returned unchanged.
     */
    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            val isShow = insets.isVisible(WindowInsetsCompat.Type.ime())
            ShortDramaLogger.i(LOG_TAG, "is keyboard display = $isShow")

            if (isShow && securityAlertDialog?.isShowing == false) {hideSoftInput()}
            insets
        }
    }

    /**
     * 检查锁定状态
     */
    private fun isLockActive() = TeenModeSp.getPwdLockTime() > System.currentTimeMillis()

    /**
     * 启动锁定倒计时
     */
    private fun startLockCountdown(duration: Long = CountdownController.scheduleNextAlarm()) {
        // The default duration comes from scheduleNextAlarm; each tick puts the remaining time in
        // the subtitle, and finishing clears the stored lock time, restores 5 attempts and resets
        // the subtitle text and color.
        lockManager.start(duration, tickCallback = { remaining ->
            showErrorMessage(ResourceResolver.instance.getFormattedString(R.string.verify_locked_tip, remaining))
        }, finishCallback = {
            TeenModeSp.setPwdLockTime(0L)
            inputCount = 5
            // 重置UI状态
            binding.subTitle.text = ResourceResolver.instance.getString2(R.string.find_secret_id_tip)
            binding.subTitle.setTextColor(ResourceResolver.instance.getDefaultColorStateList(R.color.usercenter_secondary_text))
        })
    }

    private fun onPasswordEntered(password: String) {
        // Values outside 1, 2, 4 and 5 make a complete entry do nothing.
        when (openType) {
            1 -> handleConfirmInput(password)
            4, 5 -> viewModel.checkPassword(password)
            2 -> viewModel.exitTeenMode(password)
        }
    }

    // 重置密码流程
    private fun restartPasswordSetup() {
        // After a reset via the security answer, the screen goes back to its per-mode header
        // instead of finishing; since inputCount was reset to 5, no attempt message appears.
        if (viewModel.passwordVerified) {
            viewModel.passwordVerified = false
            passwordBuilder.clear()
            if (binding.subTitle.visibility != View.VISIBLE){
                binding.subTitle.visibility = View.VISIBLE
            }
            binding.subTitle.setTextColor(ResourceResolver.instance.getDefaultColorStateList(R.color.usercenter_secondary_text))
            binding.minorsPassword.setClearAll(true)
            updateHeader()
        } else {
            // In the normal set flow, saving the password ends the screen.
            finishWithResult()
        }
    }

    private fun handleConfirmInput(input: String) {
        // teenModeActive marks that a first entry is awaited; example: 1234 is stored and the
        // confirm prompt shows, then 1243 fails and clears the entry, and because the flag stays
        // false the next entry is compared with 1234 again.
        when {
            viewModel.teenModeActive -> {
                viewModel.teenModeActive = false
                firstInputPassword = input
                showConfirmPrompt()
            }
            firstInputPassword.isNotNullOrEmpty() && firstInputPassword == input -> {
                viewModel.setPassword(input)
            }
            else -> { // 确认密码不一致
                val errorTip = resources.getString(R.string.verify_password_not_match)
                showErrorMessage(errorTip, delayedToast = true)
            }
        }
    }

    /**
     * Mode defaults come first and restored texts are applied after them; an unlisted mode keeps
     * the layout's texts.
     */
    private fun updateHeader(title: String? = null,subTitle: String? = null) {
        binding.minorsPassword.setRectanglePadding(14.dp)
        when (openType) {
            5 -> {
                binding.title.text = ResourceResolver.instance.getString2(R.string.password_verify)
                binding.minorsForgetPwd.visibility = View.VISIBLE
                binding.subTitle.text = ResourceResolver.instance.getString2(R.string.input_first_password)
                binding.subTips.visibility = View.GONE
            }
            4 -> {
                binding.title.text = ResourceResolver.instance.getString2(R.string.password_verify)
                binding.minorsForgetPwd.visibility = View.VISIBLE
                binding.subTitle.text = ResourceResolver.instance.getString2(R.string.password_update_hite)
                binding.subTips.visibility = View.GONE
            }
            2 -> {
                binding.title.text = ResourceResolver.instance.getString2(R.string.password_verify)
                binding.minorsForgetPwd.visibility = View.VISIBLE
                binding.subTitle.text = ResourceResolver.instance.getString2(R.string.password_open_exit)
                binding.subTips.visibility = View.GONE
            }
            1 -> {
                binding.title.text = ResourceResolver.instance.getString2(R.string.password_set_new)
                binding.minorsForgetPwd.visibility = View.GONE
                binding.subTitle.text = ResourceResolver.instance.getString2(R.string.password_input_hint)
                binding.subTips.visibility = View.VISIBLE
            }
            -1 -> {
                // With no valid mode the screen cannot work, so it shows an error and finishes
                // without applying restored texts.
                ToastEx.makeText(ConfigProvider.getInstance().context, R.string.parameter_error, 0)
                    .show()
                finish()
                return
            }
        }
        // 处理动态恢复的标题和副标题
        title?.let { binding.title.text = it }
        subTitle?.let { binding.subTitle.text = it }

        // Example: a restored count of 3 shows three remaining in red, with no vibration since
        // vibrate is false; this replaces any restored subtitle.
        if (inputCount != 5) {
            showErrorMessage(
                ResourceResolver.instance.getFormattedString(R.string.verify_input_times,inputCount),
                false
            )
        }
    }

    /**
     * shouldReset false keeps the digits, as the security-answer observer needs.
     */
    private fun showToastMessage(shouldReset: Boolean = true) {
        val message = ResourceResolver.instance.getString2(R.string.common_netError_tip_v2)
        ToastEx.makeText(ConfigProvider.getInstance().context, message, 0).show()
        if (shouldReset) {
            binding.minorsPassword.setClearAll(true)
            passwordBuilder.clear()
        }
    }

    /**
     * Switches the header to the confirmation step and empties the entry for the second input.
     */
    private fun showConfirmPrompt() {
        binding.title.setText(R.string.password_set)
        binding.subTitle.setText(R.string.password_confirm_hint)
        binding.minorsPassword.setClearAll(true)
        passwordBuilder.clear()
    }

    private fun finishWithResult(verifySuccess: Boolean = true) {
        // Modes 1 and 2 change the stored teen mode state instead of returning a result; the other
        // modes return RESULT_OK with the verify flag and close.
        if (openType == 2 || openType == 1) {
            val isEnableTeen = openType == 1
            confirmModeChange(this, if (isEnableTeen) 1 else 0,isEnableTeen)
        } else {
            Intent().apply {
                putExtra(
                    VERIFY_RESULT_KEY,
                    verifySuccess
                )
            }.also { intent ->
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun confirmModeChange(
        activity: Activity,
        actionType:Int, // 0 exit 1 open
        isEnableTeen: Boolean
    ) {
        // onVerifySuccess runs once right away and again from the dialog's callback, so the stored
        // state changes before the dialog is answered.
        TeenDialogManager.createTeenModeDialogByType(actionType, activity) {
            onVerifySuccess(isEnableTeen)
        }
        onVerifySuccess(isEnableTeen)
    }

    /**
     * Saves the new teen mode state, resets the unlock and time-limit state, selects the home tab,
     * records the current time and stops the limit timer.
     */
    private fun onVerifySuccess(isEnableTeen: Boolean) {
        AppSpStore.setTeenModeState(isEnableTeen)
        TeenDownTimeUtils.updateUnlockState(false)
        AppSpStore.setMainTabRecentSelected(TabTypeHelper.TabType.HOME.type)
        TeenModeSp.setDisabledTimeUnlockTime(System.currentTimeMillis())
        TeenModeSp.setRemainingLimitTime(TeenLimitUtils.defaultOrDelayTime)
        TeenLimitUtils.stopTimer()
    }

    private fun showErrorMessage(
        msg: String,
        vibrate: Boolean = true,
        delayedToast: Boolean = false,
    ) {
        // The delayed path leaves the subtitle as is and shows the mismatch string in a toast
        // after 500 ms; lifecycleScope drops the toast if the activity is destroyed first.
        if (delayedToast) {
            lifecycleScope.launch {
                delay(500)
                ToastEx.makeText(this@TeenModePasswordActivity,ResourceResolver.instance.getString2(R.string.verify_password_not_match)).show()
            }
        } else {
            binding.subTitle.text = msg
            binding.subTitle.setTextColor(resources.getColor(com.support.appcompat.R.color.coui_color_primary_text_red))
            if (binding.subTitle.visibility != View.VISIBLE) {
                binding.subTitle.visibility = View.VISIBLE
            }
        }

        // Every error path plays the failure effect and empties both the view and the builder.
        binding.minorsPassword.setFailed(vibrate)
        binding.minorsPassword.setClearAll(true)
        passwordBuilder.clear()
    }

    private fun hideSoftInput() {
        ShortDramaLogger.i(LOG_TAG, "hideInputSoft")
        val decorView = window.decorView
        // An EditText found focused loses focus first; the window token comes from the focused
        // view, or from the decor view when nothing has focus.
        val currentFocus: View? = decorView.findFocus() ?: this.currentFocus
        val editText = currentFocus as? EditText
        editText?.clearFocus()
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus ?: decorView
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 显示密保验证弹窗
     */
    private fun showSecurityDialog() {
        // Setting the positive button's listener directly replaces AlertDialog's default dismiss,
        // so the dialog stays open while the answer is checked against question.
        val (question,tip) = viewModel.getDefaultSecurityQuestion()
        securityAlertDialog = securityDialog?.createDialog(this@TeenModePasswordActivity,tip)?.apply {
            getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener{
                securityDialog?.verifyPassword(this@TeenModePasswordActivity, question)
            }
        }
    }

}
