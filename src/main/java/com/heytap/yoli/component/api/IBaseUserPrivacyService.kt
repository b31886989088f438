/*
 * Declares a routed service contract for privacy agreement screens and consent checks, with each
 * result returned through a Boolean callback.
 */
package com.heytap.yoli.component.api

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service

@Service(path = "/splash/service")
interface IBaseUserPrivacyService : IProvider {

    /**
     * This empty default for the provider's init hook means implementations need not override it.
     */
    override fun init(context: Context) {
    }

    fun showPrivacyAgreement(activity: Activity, callback: (success: Boolean) -> Unit)

    fun requestPrivacyConsent(activity: Activity?, callback: (success: Boolean) -> Unit)

    /**
     * Both query defaults return false unless an implementation overrides them.
     */
    fun needsPrivacyConsent(): Boolean = false

    fun isPrivacyAgreed(): Boolean = false

    fun showPrivacyPolicy(activity: Activity, callback: (success: Boolean) -> Unit)

    fun showPrivacyDialog(activity: Activity, callback: (success: Boolean) -> Unit)
}
