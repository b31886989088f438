/*
 * Asks the user to answer a security question and limits wrong answers with a countdown lock whose
 * end time is kept in TeenModeSp. createDialog builds and shows the dialog, then setupDialogViews
 * finds the input field, fills in the question and resumes a lock still stored from earlier.
 * verifyPassword sends a non-empty answer to the view model's checkSecurityAnswer,
 * onPasswordFailed counts a wrong answer, and resetPassword clears the stored lock and closes the
 * dialog. Each wrong answer uses up one of five attempts; at zero a lock starts whose ticks show
 * the locked message and whose end restores all five. Every method that reads inputView does
 * nothing until setupDialogViews has found the field.
 */
package com.melvalor.drama.teenmode.panel

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.coui.appcompat.dialog.widget.COUIMaxHeightNestedScrollView
import com.coui.appcompat.edittext.COUIInputView
import com.heytap.common.utils.getDp
import com.heytap.common.utils.setMarginBottom
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.CountdownController
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.TeenModeSp
import com.melvalor.drama.teenmode.R
import com.melvalor.drama.teenmode.viewmodel.TeenModePasswordViewModel

class SecretSecurityDialog(private val viewModel: TeenModePasswordViewModel) {

    private var inputView: COUIInputView? = null
    private var dialog: AlertDialog? = null
    /**
     * Runs the lock countdown; it is made on first use without locking and is cancelled whenever
     * the dialog is dismissed.
     */
    private val mLockUtils by lazy(LazyThreadSafetyMode.NONE) { CountdownController() }
    /**
     * Wrong answers left before a lock. onPasswordFailed lowers it, and it goes back to 5 when a
     * lock ends or when a new dialog finds it at zero or below.
     */
    private var remainingAttempts = 5

    fun createDialog(activity: Activity, question: String): AlertDialog? {
        // A new dialog goes on with the attempts an earlier one left; all five come back only once
        // they were used up, when the stored lock holds the answers back.
        if (remainingAttempts <= 0) remainingAttempts = 5
        dialog = AlertDialogFactory.Companion
            .build {
                setTheme(R.style.OlGeneralWarningDialog)
                setTitle(ResourceResolver.instance.getString(R.string.pwd_setting_security_question))
                setPositiveButton(
                    ResourceResolver.instance.getString(R.string.confirm),
                    null,
                    ResourceResolver.instance.getColor(R.color.black_color)
                )
                setNegativeButton(
                    ResourceResolver.instance.getString(R.string.cancel),
                    null,
                    ResourceResolver.instance.getColor(R.color.black_color)
                )
                // Stopping the countdown here keeps its callbacks from writing into the input view
                // of a closed dialog.
                setDismissListener {
                    mLockUtils.cancel()
                    dialog = null
                }
            }.showDialog(activity)?.apply {
                setupDialogViews(this, question)
            }
        return dialog
    }

    private fun setupDialogViews(dialog: AlertDialog, question: String) {
        val container = dialog.findViewById<FrameLayout>(androidx.transition.R.id.custom)
        // The field has to be found before startLock runs, since startLock does nothing while
        // inputView is null.
        inputView = container?.findViewById(R.id.inputView)

        // A stored lock time still in the future means an earlier lock is running, so that stored
        // value is handed on to the countdown.
        val timeUnlock = TeenModeSp.secretSecurityLockTime
        if (timeUnlock > System.currentTimeMillis()) {
            startLock(timeUnlock)
        }

        container?.findViewById<TextView>(R.id.input_question)?.text = question

        // Either view may be missing and is then skipped; the scroll view loses its padding and
        // the title gets a 6 dp bottom margin.
        val scrollView = dialog.findViewById<COUIMaxHeightNestedScrollView?>(androidx.transition.R.id.scrollView)
        scrollView?.setPadding(0, 0, 0, 0)

        dialog.findViewById<View?>(androidx.transition.R.id.title_template)?.let {
            val paddingBottom = 6.getDp()
            it.setMarginBottom(paddingBottom)
        }
    }

    fun verifyPassword(activity: Activity, questionIndex: Int) {
        // While locked the answer is not checked at all; only a toast is shown.
        if (TeenModeSp.secretSecurityLockTime > System.currentTimeMillis()) {
            CountdownController.showToast(activity)
            return
        }
        inputView?.let { view ->
            val text = view.editText.text
            if (text.isNullOrEmpty()) return
            // After the early return the stored time is at most now, so this holds unless it
            // equals the current millisecond exactly; a cleared lock of 0 passes.
            if (TeenModeSp.secretSecurityLockTime < System.currentTimeMillis()) {
                viewModel.checkSecurityAnswer(
                    questionIndex,
                    view.editText.text.toString()
                )
            }
        }
    }

    /**
     * Acts only once the field exists. It clears the error and runs the caller's reset, then
     * zeroes the stored lock time and failure count so a later dialog starts unlocked.
     */
    fun resetPassword(resetPwd: () -> Unit) {
        inputView?.let { view ->
            view.setEnableError(false)
            view.showError("")
            resetPwd()
            TeenModeSp.secretSecurityLockTime = 0
            TeenModeSp.secretSecurityExceptionCount = 0
            dialog?.dismiss()
        }
    }

    /**
     * Example: from 5, the first failure leaves 4 and shows that count; the fifth failure brings
     * it to 0 and starts a lock.
     */
    fun onPasswordFailed() {
        inputView?.let { view ->
            remainingAttempts -= 1
            view.setEnableError(true)
            onWrongPassword(view)
        }
    }

    /**
     * When no argument is given, the default calls scheduleRetryAlarm again on every call, and its
     * result goes to the countdown.
     */
    private fun startLock(duration: Long = CountdownController.scheduleRetryAlarm()) {
        inputView?.let { view ->
            mLockUtils.start(duration, tickCallback = {
                view.setEnableError(true)
                view.showError(
                    ResourceResolver.instance.getFormattedString(
                        R.string.pwd_setting_error_account_locked,
                        it
                    )
                )
            }, finishCallback = {
                remainingAttempts = 5
                view.setEnableError(false)
                view.showError("")
                TeenModeSp.secretSecurityLockTime = 0
            })
        }
    }

    /**
     * At zero the second counter in CountdownController is raised before the lock starts; above
     * zero only the remaining count is shown.
     */
    private fun onWrongPassword(view: COUIInputView) {
        if (remainingAttempts <= 0) {
            CountdownController.incrementSecondCounter()
            startLock()
        } else {
            view.showError(
                ResourceResolver.instance.getFormattedString(
                    R.string.pwd_setting_remain_attempts, remainingAttempts
                )
            )
        }
    }

    /**
     * The field is cleared even when the dialog was already hidden, so a later call does nothing.
     */
    fun dismissDialog() {
        dialog?.apply {
            if (isShowing) {
                dismiss()
            }
            dialog = null
        }
    }

}
