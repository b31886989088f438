/*
 * Builds and shows the privacy dialogs over an Activity. Each show method creates a
 * NearFullPagePrivacyView, makes its statement links clickable, wires its three buttons and fills
 * the text through one of four bind methods, then shows the view in a non-cancelable
 * COUISecurityAlertDialogBuilder dialog. currentDialog is the single piece of state that every
 * show and dismiss path shares, and only dismissPrivacyDialog2 clears it. showBasicPrivacyDialog
 * and showPrivacyDialog call the listener right after dismissing. showPrivacyDialogWithCallback
 * and showClosablePrivacyDialog only record the choice and report it from the dialog's dismiss
 * listener. A lifecycle observer dismisses the dialog that belongs to a destroyed
 * FragmentActivity.
 */
package com.heytap.yoli.splash.privacy.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.method.LinkMovementMethod
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.coui.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.splash.interfaces.DialogClickType
import com.heytap.yoli.commoninterface.userprofile.provide.connector.IUserProfileServiceProvider
import com.heytap.yoli.component.utils.ContextHelper
import com.heytap.yoli.component.utils.DeviceUtil
import com.heytap.yoli.splash.privacy.PrivacyPassUtils
import com.heytap.yoli.widget.NearFullPagePrivacyView
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.DialogClickListener2
import com.dalreren.perftest.PrivacySpanUtils
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.StringFormatUtils

class UserPrivacyUiHelper {

    /**
     * Holds the AlertDialog returned by the builder's show(). The show methods check its isShowing
     * to decide whether to return it as is or dismiss it first. It becomes null only when
     * dismissPrivacyDialog2 finds it still showing.
     */
    private var currentDialog: AlertDialog? = null

    private var dismissInProgress: Boolean = false


    /**
     * One observer instance is shared by every show call and added to each FragmentActivity passed
     * in. On destroy it dismisses only the dialog tied to that owner and then removes itself from
     * that lifecycle.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            val hash = currentDialog
            ShortDramaLogger.logDebugMsg(
                TAG,
                "onDestroy,hash is:${hash.hashCode()},activity hash is ${owner.hashCode()}"
            )
            // A FragmentActivity owner is a Context, so only a dialog on that same activity is
            // dismissed. If the cast yields null, dismissPrivacyDialog2 skips the activity check
            // and dismisses whatever dialog is showing.
            dismissPrivacyDialog2(owner as? Context)
            owner.lifecycle.removeObserver(this)
        }
    }

    /**
     * For a plain Activity that is not a FragmentActivity, nothing is registered, so this helper
     * does not dismiss that activity's dialog when it is destroyed.
     */
    private fun addLifecycleObserver(activity: Activity) {
        if (activity is FragmentActivity) {
            activity.lifecycle.addObserver(lifecycleObserver)
        }
    }

    /**
     * Fills the view for showBasicPrivacyDialog. The privacy-policy and user-agreement titles are
     * put into the full-description string, and buildSpannable turns those two substrings into
     * clickable links. On a tablet the statement string comes from the tablet resource.
     */
    private fun bindFullPrivacyView(activity: Activity, view: NearFullPagePrivacyView) {
        val childPolicySpan = createPrivacyPolicySpan(activity)
        val userAgreementSpan = createUserAgreementSpan(activity)
        val fullStatementContent = StringFormatUtils.formatString(
            activity,
            R.string.privacy_dialog_full_description,
            childPolicySpan.text,
            userAgreementSpan.text
        )
        view.setAppAdreemnentVisible(true)
        view.setAppAgreement(
            PrivacySpanUtils.buildSpannable(
                fullStatementContent,
                arrayListOf(childPolicySpan, userAgreementSpan)
            )
        )

        if (DeviceUtil.isTablet()) {
            view.setAppStatement(activity.getString(R.string.privacy_dialog_statement_tablet))
        } else {
            view.setAppStatement(activity.getString(R.string.privacy_dialog_statement))
        }

        with(ResourceHelper) {
            view.setTitleText(getString2(R.string.privacy_dialog_title))
            view.setButtonText(getString2(R.string.privacy_dialog_bottom_ok_button))
            view.setExitButtonText(getString2(R.string.privacy_dialog_exit_button))
        }
    }

    /**
     * Used by showPrivacyDialog. It builds the same two-link agreement paragraph as
     * bindFullPrivacyView, but uses the content-statement strings and the agree and disagree
     * button labels.
     */
    private fun bindAlternatePrivacyView(activity: Activity, view: NearFullPagePrivacyView) {
        val childPolicySpan = createPrivacyPolicySpan(activity)
        val userAgreementSpan = createUserAgreementSpan(activity)
        val fullStatementContent = StringFormatUtils.formatString(
            activity,
            R.string.privacy_dialog_full_description,
            childPolicySpan.text,
            userAgreementSpan.text
        )
        view.setAppAdreemnentVisible(true)
        view.setAppAgreement(
            PrivacySpanUtils.buildSpannable(
                fullStatementContent,
                arrayListOf(childPolicySpan, userAgreementSpan)
            )
        )

        if (DeviceUtil.isTablet()) {
            view.setAppStatement(activity.getString(R.string.privacy_dialog_content_statement_tablet))
        } else {
            view.setAppStatement(activity.getString(R.string.privacy_dialog_content_statement))
        }

        with(ResourceHelper) {
            view.setTitleText(getString2(R.string.privacy_native_dialog_description_title))
            view.setButtonText(getString2(R.string.privacy_dialog_agree_button))
            view.setExitButtonText(getString2(R.string.privacy_dialog_disagree_button))
        }
    }

    /**
     * Used by showPrivacyDialogWithCallback. Only the statement carries a link, the children's
     * privacy span, and this is the only bind method here that sets the middle button label.
     */
    private fun bindStatementPrivacyView(activity: Activity, view: NearFullPagePrivacyView) {
        val childPolicySpan = createChildPolicySpan(activity)
        view.setAppStatement(
            PrivacySpanUtils.buildSpannable(
                StringFormatUtils.formatString(
                    activity,
                    if (DeviceUtil.isTablet()) {
                        R.string.privacy_content_statement_tablet
                    } else {
                        R.string.privacy_content_statement
                    },
                    childPolicySpan.text
                ),
                arrayListOf(childPolicySpan)
            )
        )
        with(ResourceHelper) {
            view.setTitleText(getString2(R.string.privacy_statement))
            view.setButtonText(getString2(R.string.how_to_start_using_button))
            view.setMiddleButtonText(getString2(R.string.privacy_dialog_bottom_ok_button))
            view.setExitButtonText(getString2(R.string.privacy_dialog_agree_no_button))
        }
    }

    /**
     * Used by showClosablePrivacyDialog. It has a single children's privacy link and the simple
     * statement, with no separate tablet string.
     */
    private fun bindSimplePrivacyView(activity: Activity, view: NearFullPagePrivacyView) {
        val childPolicySpan = createChildPolicySpan(activity)
        view.setAppStatement(
            PrivacySpanUtils.buildSpannable(
                StringFormatUtils.formatString(
                    activity,
                    R.string.privacy_statement_simple,
                    childPolicySpan.text
                ),
                arrayListOf(childPolicySpan)
            )
        )
        with(ResourceHelper) {
            view.setTitleText(getString2(R.string.privacy_statement))
            view.setButtonText(getString2(R.string.privacy_dialog_agree_button_simple))
            view.setExitButtonText(getString2(R.string.privacy_dialog_agree_no_button_simple))
        }
    }

    /**
     * Each span captures the activity it was built for, so a click opens the page from that
     * activity.
     */
    private fun createUserAgreementSpan(activity: Activity): PrivacySpanUtils.PrivacySpan {
        val title = ResourceHelper.getString2(R.string.user_agreement)
        return PrivacySpanUtils.PrivacySpan(title) {
            jumpToUserAgreement(activity)
        }
    }

    private fun jumpToUserAgreement(activity: Activity) {
        val providerService: IUserProfileServiceProvider =
            ProviderRegistry.getProvider(IUserProfileServiceProvider::class.java)
        // Type 2 is the user agreement; the privacy-policy link passes 1.
        providerService.jumpToUserPrivacyActivity(activity, 2)
        // Passing 0 for both the enter and exit resources disables the pending window transition
        // animation.
        activity.overridePendingTransition(0, 0)
    }

    private fun createPrivacyPolicySpan(activity: Activity): PrivacySpanUtils.PrivacySpan {
        val title = ResourceHelper.getString2(R.string.user_privacy)
        return PrivacySpanUtils.PrivacySpan(title) {
            jumpToPrivacyPolicy(activity)
        }
    }

    private fun jumpToPrivacyPolicy(activity: Activity) {
        val providerService: IUserProfileServiceProvider =
            ProviderRegistry.getProvider(IUserProfileServiceProvider::class.java)
        providerService.jumpToUserPrivacyActivity(activity, 1)
        activity.overridePendingTransition(
            0,
            0
        )
    }

    private fun createChildPolicySpan(activity: Activity): PrivacySpanUtils.PrivacySpan {
        val title = ResourceHelper.getString2(R.string.children_privacy_protection)
        return PrivacySpanUtils.PrivacySpan(title) { jumpToChildPolicy(activity) }
    }

    /**
     * The children's privacy link passes type 1, the same value as the privacy-policy link.
     */
    private fun jumpToChildPolicy(activity: Activity) {
        val providerService: IUserProfileServiceProvider =
            ProviderRegistry.getProvider(IUserProfileServiceProvider::class.java)
        providerService.jumpToUserPrivacyActivity(activity, 1)
        activity.overridePendingTransition(
            0,
            0
        )
    }

    /**
     * With a context, returns early unless it resolves to the tracked dialog's activity; with none,
     * dismisses whatever is showing. currentDialog is cleared only when the dialog was showing, so
     * a hidden dialog stays referenced.
     */
    fun dismissPrivacyDialog2(context: Context? = null) {
        // Example: a dialog shown on activity A and A's onDestroy resolve to the same activity, so
        // the method goes on; activity B's onDestroy resolves to B, which differs, so it returns
        // and A's dialog stays.
        if (context != null && ContextHelper.findActivity(currentDialog?.context) != ContextHelper.findActivity(context)) {
            return
        }
        if (currentDialog != null && currentDialog?.isShowing == true) {
            // For dialogs from showPrivacyDialogWithCallback or showClosablePrivacyDialog,
            // dismiss() leads to their OnDismissListener, which reports the choice that was
            // recorded.
            currentDialog?.dismiss()
            ShortDramaLogger.logDebugMsg(TAG, "dismissPrivacyDialog(),dialog is ${currentDialog.hashCode()}")
            dismissInProgress = false
            currentDialog = null
        }
    }

    /**
     * Shows the dialog whose middle and bottom buttons both switch on basic-function mode and
     * report INCOGNITO; the exit button reports DISAGREE and leaves the mode alone. If a dialog is
     * already showing, that dialog is returned and this call's callback is never used.
     */
    fun showBasicPrivacyDialog(
        context: Activity,
        callback: DialogClickListener2
    ): AlertDialog? {
        if (currentDialog?.isShowing == true) {
            return currentDialog
        }
        addLifecycleObserver(context)
        val privacyView = NearFullPagePrivacyView(context)
        /**
         * TextView后加
         * setHighlightColor：配置点击字符后的底色，默认是系统底色
         * setMovementMethod:使点击span生效
         */
        privacyView.getAppStatementView()?.highlightColor = Color.TRANSPARENT
        privacyView.getAppStatementView()?.movementMethod = LinkMovementMethod.getInstance()
        privacyView.setButtonListener(object : NearFullPagePrivacyView.ButtonListener {
            override fun onMiddleButtonClick() {
                // needDelay true: the mode flag is saved right away, but the config report is sent
                // 20 seconds later.
                PrivacyPassUtils.updateBasicFunctionMode(true, true)
                dismissInProgress = false
                // The dialog is dismissed before the callback runs, so currentDialog is already
                // null and the callback can open another dialog without hitting the early return.
                dismissPrivacyDialog2()
                callback.onDialogClick(DialogClickType.INCOGNITO)
            }

            override fun onBottomButtonClick() {
                PrivacyPassUtils.updateBasicFunctionMode(true, true)
                dismissInProgress = false
                dismissPrivacyDialog2()
                callback.onDialogClick(DialogClickType.INCOGNITO)
            }

            override fun onExitButtonClick() {
                dismissInProgress = false
                dismissPrivacyDialog2()
                callback.onDialogClick(DialogClickType.DISAGREE)
            }
        })
        bindFullPrivacyView(context, privacyView)
        val customDialog = COUISecurityAlertDialogBuilder(context)
            .setView(privacyView)
            .setTitle(ResourceHelper.getString2(R.string.privacy_dialog_title))
            .setCancelable(false)
        currentDialog = customDialog.show()
        return currentDialog
    }

    /**
     * The bottom button records agreement, the middle button reports INCOGNITO without saving
     * anything, and the exit button reports DISAGREE. A dialog that is already showing is returned
     * unchanged.
     */
    fun showPrivacyDialog(
        context: Activity,
        callback: DialogClickListener2
    ): AlertDialog? {
        if (currentDialog?.isShowing == true) {
            ShortDramaLogger.logDebugMsg(TAG, "showPrivacyDialog,dialog is showing, return directly. hash is:${currentDialog.hashCode()}")
            return currentDialog
        }
        addLifecycleObserver(context)
        val privacyView = NearFullPagePrivacyView(context)
        privacyView.getAppStatementView()?.highlightColor = Color.TRANSPARENT
        privacyView.getAppStatementView()?.movementMethod = LinkMovementMethod.getInstance()
        privacyView.setButtonListener(object : NearFullPagePrivacyView.ButtonListener {
            override fun onMiddleButtonClick() {
                dismissInProgress = false
                dismissPrivacyDialog2()
                callback.onDialogClick(DialogClickType.INCOGNITO)
            }

            override fun onBottomButtonClick() {
                dismissInProgress = false
                // The agreement is saved before dismissal and before the callback, so an AGREE
                // handler reads the agreed state that has already been stored.
                PrivacyPassUtils.applyPrivacyAgreement(true)
                dismissPrivacyDialog2()
                callback.onDialogClick(DialogClickType.AGREE)
                // This is set only after the callback returns, so code inside the callback still
                // reads the previous personalized-switch value.
                AppSpStore.setPersonalizedSwitch(true)
            }

            override fun onExitButtonClick() {
                dismissInProgress = false
                dismissPrivacyDialog2()
                callback.onDialogClick(DialogClickType.DISAGREE)
                // As with agreement, the switch is turned off only after the DISAGREE callback has
                // run.
                AppSpStore.setPersonalizedSwitch(false)
            }
        })
        bindAlternatePrivacyView(context, privacyView)
        val customDialog = COUISecurityAlertDialogBuilder(context)
            .setView(privacyView)
            .setTitle(ResourceHelper.getString2(R.string.privacy_native_dialog_description_title))
            .setCancelable(false)
        currentDialog = customDialog.show()
        ShortDramaLogger.logDebugMsg(TAG, "showPrivacyDialog,hash is:${currentDialog.hashCode()}")
        return currentDialog
    }

    /**
     * 隐私弹窗
     */
    fun showPrivacyDialogWithCallback(
        context: Activity,
        callback: DialogClickListener2
    ): AlertDialog? {
        // dismiss a dialog that is still showing before showing a new one
        if (currentDialog?.isShowing == true) {
            // If the replaced dialog came from this method or from showClosablePrivacyDialog, its
            // dismiss listener fires and reports that dialog's recorded choice, which is DISAGREE
            // unless one of its buttons was pressed.
            dismissPrivacyDialog2()
        }
        addLifecycleObserver(context)
        val privacyView = NearFullPagePrivacyView(context)
        privacyView.getAppStatementView()?.highlightColor = Color.TRANSPARENT
        privacyView.getAppStatementView()?.movementMethod = LinkMovementMethod.getInstance()

        // This value is captured by the button handlers and by the dismiss lambda. It starts as
        // DISAGREE, so a dismissal that no button caused, such as from the destroy observer or a
        // replacing show call, reports DISAGREE.
        var isAgree = DialogClickType.DISAGREE

        privacyView.setButtonListener(object : NearFullPagePrivacyView.ButtonListener {
            override fun onMiddleButtonClick() {
                dismissInProgress = false
                // Unlike showBasicPrivacyDialog, choosing INCOGNITO here does not switch on
                // basic-function mode; it only turns off the personalized switch.
                isAgree = DialogClickType.INCOGNITO
                AppSpStore.setPersonalizedSwitch(false)
                // The buttons never call the listener themselves; the callback is delivered from
                // the dismiss listener, so every way of dismissing the dialog reports a choice.
                dismissPrivacyDialog2()
            }

            override fun onBottomButtonClick() {
                dismissInProgress = false
                isAgree = DialogClickType.AGREE
                // The agreement and the personalized switch are both saved before dismissal, so
                // they are in place when the dismiss listener delivers AGREE.
                PrivacyPassUtils.applyPrivacyAgreement(true)
                AppSpStore.setPersonalizedSwitch(true)
                dismissPrivacyDialog2()
            }

            override fun onExitButtonClick() {
                dismissInProgress = false
                isAgree = DialogClickType.DISAGREE
                AppSpStore.setPersonalizedSwitch(false)
                dismissPrivacyDialog2()
            }
        })
        bindStatementPrivacyView(context, privacyView)
        val customDialog = COUISecurityAlertDialogBuilder(context).apply {
            // Phones get the glass window animation style, while tablets keep the builder's
            // default.
            if (!DeviceUtil.isTablet()) {
                setWindowAnimStyle(R.style.Widget_Glass_Dialog_Custom)
            }
        }
            .setView(privacyView)
            .setTitle(ResourceHelper.getString2(R.string.privacy_statement))
            .setCancelable(false)
            .setOnDismissListener {
                // isAgree is read when the dismiss happens, so it reports the last value a button
                // set, or DISAGREE.
                notifyDismissCallback(callback, isAgree, it)
            }
        currentDialog = customDialog.show()
        return currentDialog
    }

    /**
     * 隐私弹窗
     */
    fun showClosablePrivacyDialog(
        context: Activity,
        callback: DialogClickListener2
    ): AlertDialog? {
        // dismiss a dialog that is still showing before showing a new one
        if (currentDialog?.isShowing == true) {
            dismissPrivacyDialog2()
        }
        addLifecycleObserver(context)
        val privacyView = NearFullPagePrivacyView(context)
        privacyView.getAppStatementView()?.highlightColor = Color.TRANSPARENT
        privacyView.getAppStatementView()?.movementMethod = LinkMovementMethod.getInstance()

        var isAgree = DialogClickType.DISAGREE

        privacyView.setButtonListener(object : NearFullPagePrivacyView.ButtonListener {
            override fun onMiddleButtonClick() {
                dismissInProgress = false
                isAgree = DialogClickType.CLOSE
                dismissPrivacyDialog2()
            }

            override fun onBottomButtonClick() {
                dismissInProgress = false
                isAgree = DialogClickType.AGREE
                // The agreement is saved before dismissal, so it is already stored when the
                // dismiss listener reports AGREE.
                PrivacyPassUtils.applyPrivacyAgreement(true)
                dismissPrivacyDialog2()
            }

            override fun onExitButtonClick() {
                dismissInProgress = false
                isAgree = DialogClickType.DISAGREE
                dismissPrivacyDialog2()
            }
        })
        bindSimplePrivacyView(context, privacyView)
        val customDialog = COUISecurityAlertDialogBuilder(context)
            .setView(privacyView)
            .setTitle(ResourceHelper.getString2(R.string.privacy_statement))
            .setCancelable(false)
            .setOnDismissListener {
                notifyClosableDismissCallback(callback, isAgree, it)
            }
        currentDialog = customDialog.show()
        return currentDialog
    }

    private fun notifyDismissCallback(
        callback: DialogClickListener2,
        isAgree: DialogClickType,
        di: DialogInterface
    ) {
        // Passes on the choice recorded at dismiss time without changing it.
        callback.onDialogClick(isAgree)
    }

    private fun notifyClosableDismissCallback(
        callback: DialogClickListener2,
        isAgree: DialogClickType,
        di: DialogInterface
    ) {
        callback.onDialogClick(isAgree)
    }

    companion object {
        private const val TAG = "MemTest"
    }
}
