/*
 * Drives the user privacy consent flow with a full privacy dialog and a basic-mode fallback
 * dialog. Consent state comes from AppSpStore: a stored agree value means agreed, and the basic
 * function mode flag means consent is still needed. init must run before any dialog method,
 * because the dialog helper is created there. Disagreeing in the full dialog opens the basic
 * dialog, whose incognito choice turns the user into a guest. Agreeing through showPrivacyPolicy
 * leaves basic mode, informs the login service and refreshes the teen mode and welfare data.
 */
package com.heytap.yoli.splash.service

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.yoli.commoninterface.splash.interfaces.DialogClickType
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.heytap.yoli.shortDrama.utils.WelfareTabLabelHelper
import com.heytap.yoli.splash.privacy.PrivacyPassUtils
import com.heytap.yoli.splash.privacy.ui.UserPrivacyUiHelper
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.DialogClickListener2
import com.dalreren.perftest.FastClickGuard
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.StringUtils2
import com.melvalor.drama.provider.ITeenModelProvider
import kotlinx.coroutines.launch

@Route(path = "/splash/service")
class BaseUserPrivacyServiceImpl : IBaseUserPrivacyService {

    /**
     * This is lateinit and only init assigns it, so calling a dialog method before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userPrivacyHelper: UserPrivacyUiHelper

    override fun showPrivacyDialog(activity: Activity, callBack: (isAgreed: Boolean) -> Unit) {
        // If the agree value is stored and basic mode is off, this returns without calling
        // callBack at all.
        if (isPrivacyAgreed() && !needsPrivacyConsent()) {
            return
        }
        userPrivacyHelper.showPrivacyDialog(activity, object : DialogClickListener2 {
            override fun onDialogClick(clickType: DialogClickType) {
                if (clickType == DialogClickType.DISAGREE) {
                    // Ignore repeated taps on "disagree"
                    val fastClick = FastClickGuard.isFastClick()
                    if (fastClick) {
                        return
                    }
                    // The caller's callBack is handed on, so the basic dialog gives the final
                    // answer; if basic mode is already on, that method returns early and callBack
                    // is never called.
                    showPrivacyAgreement(activity, callBack)
                } else if (clickType == DialogClickType.AGREE) {
                    // The dialog has recorded consent (basic mode is left as it is); login is
                    // told, as showPrivacyPolicy's agree tells it.
                    ProviderRegistry.getProvider(IUniformLoginService::class.java)
                        .setPrivacyConfirmed(activity, true)
                    callBack.invoke(true)
                }
            }
        })
    }

    /**
     * A null activity does nothing and never calls callBack; unlike showPrivacyDialog, an
     * already-consented user still gets callBack(true).
     */
    override fun requestPrivacyConsent(activity: Activity?, callBack: (isAgreed: Boolean) -> Unit) {
        activity?.let {
            if (isPrivacyAgreed() && !needsPrivacyConsent()) {
                callBack.invoke(true)
            } else {
                showPrivacyPolicy(it, callBack)
            }
        }
    }

    override fun showPrivacyAgreement(
        activity: Activity,
        callBack: (isAgreed: Boolean) -> Unit
    ) {
        // When basic mode is already on, this returns without calling callBack.
        if (needsPrivacyConsent()) {
            return
        }
        userPrivacyHelper.showBasicPrivacyDialog(activity, object : DialogClickListener2 {
            override fun onDialogClick(clickType: DialogClickType) {
                if (clickType == DialogClickType.INCOGNITO) {
                    // For incognito, the agreement is recorded and the account becomes a guest.
                    // Pending login UI is closed, privacy is reported as unconfirmed, and the
                    // account change is announced, all before the caller gets true.
                    PrivacyPassUtils.applyPrivacyAgreement(true)
                    AccountAgent.setGuest(true)
                    ProviderRegistry.getProvider(IUniformLoginService::class.java)
                        .dismissLoginDialog()
                    ProviderRegistry.getProvider(IUniformLoginService::class.java)
                        .clearPendingLogin()
                    ProviderRegistry.getProvider(IUniformLoginService::class.java)
                        .setPrivacyConfirmed(activity as AppCompatActivity, false, true)
                    ProviderRegistry.getProvider(IUniformLoginService::class.java)
                        .onAccountChanged()
                    callBack.invoke(true)
                } else {
                    callBack.invoke(false)
                }
            }
        })
    }

    override fun showPrivacyPolicy(activity: Activity, callBack: (isAgreed: Boolean) -> Unit) {
        if (isPrivacyAgreed() && !needsPrivacyConsent()) {
            return
        }
        userPrivacyHelper.showPrivacyDialog(activity, object : DialogClickListener2 {
            override fun onDialogClick(clickType: DialogClickType) {
                if (clickType == DialogClickType.AGREE) {
                    // On agree, guest mode is cleared and confirmation is sent before
                    // onAccountChanged, so listeners see the new state. Basic mode is then left
                    // before the caller is told.
                    AccountAgent.setGuest(false)
                    ProviderRegistry.getProvider(IUniformLoginService::class.java)
                        .setPrivacyConfirmed(activity as AppCompatActivity, true, true)
                    ProviderRegistry.getProvider(IUniformLoginService::class.java)
                        .onAccountChanged()
                    PrivacyPassUtils.updateBasicFunctionMode(false)
                    callBack.invoke(true)
                    (activity as LifecycleOwner).lifecycleScope.launch {
                        ProviderRegistry.getProvider(ITeenModelProvider::class.java).isTeenModeOn()
                    }
                    // The helper is reset first so the task config is fetched again from a clean
                    // state.
                    WelfareTabLabelHelper.getInstance().reset()
                    WelfareTabLabelHelper.getInstance().getTaskConfig()
                } else {
                    callBack.invoke(false)
                }
            }
        })
    }

    override fun isPrivacyAgreed(): Boolean {
        // Any non-empty stored agree value counts as agreed.
        return !StringUtils2.isEmpty(AppSpStore.getPrivacyAgree())
    }


    override fun init(context: Context) {
        userPrivacyHelper = UserPrivacyUiHelper()
    }



    override fun needsPrivacyConsent(): Boolean {
        // True while basic function mode is on, which every consent check treats as consent still
        // being needed.
        return AppSpStore.isBasicFunctionMode()
    }
}
