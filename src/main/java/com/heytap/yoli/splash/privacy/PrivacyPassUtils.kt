/*
 * Stores the user's privacy choice and the basic-function mode in AppSpStore and starts the work
 * that follows from them. On agreement it saves the agree key and a true state, then calls
 * finishAllActivities on IAppService and onPrivacyAllowedAsync on AppInitiator, and gives the
 * login service the ADULT session token. On refusal it saves an empty key and a false state.
 * Basic-function mode is saved at once, and a config report then runs on an IO coroutine,
 * sometimes after a delay.
 */
package com.heytap.yoli.splash.privacy

import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.heytap.yoli.repository.ConfigReportRepository
import com.dalreren.perftest.AppInitiator
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.EmptyScope
import com.dalreren.perftest.ProviderRegistry
import kotlinx.coroutines.delay

object PrivacyPassUtils {

    const val PRIVACY_AGREE_KEY: String = "privacyAgree"
    private const val DELAY_MILLIS: Long = 20000

    @JvmStatic
    fun applyPrivacyAgreement(agree: Boolean) {
        if (agree) {
            AppSpStore.setPrivacyAgree(PRIVACY_AGREE_KEY)
            AppSpStore.saveAgreeState(true, true)
            ProviderRegistry.getProvider(IAppService::class.java).finishAllActivities()
            AppInitiator.getInstance().onPrivacyAllowedAsync()
            notifyUniformLoginAdult()
        } else {
            AppSpStore.setPrivacyAgree("")
            AppSpStore.saveAgreeState(false, false)
        }
    }

    @JvmStatic
    fun updateBasicFunctionMode(basicFunctionMode: Boolean, needDelay: Boolean = false) {
        AppSpStore.setBasicFunctionMode(basicFunctionMode)
        val configReportRepository = ConfigReportRepository()
        CoroutineBuilders.launch(EmptyScope, DispatcherProvider2.io()) {
            // With needDelay true the report waits 20000 ms and with false it goes out at once; in
            // both cases the mode flag was already saved before the coroutine started.
            delay(if (needDelay) DELAY_MILLIS else 0)
            //上报下后台
            configReportRepository.configReport()
        }
    }

    @JvmStatic
    fun isBasicFunctionMode(): Boolean {
        return AppSpStore.isBasicFunctionMode()
    }

    private fun notifyUniformLoginAdult() {
        val provider = ProviderRegistry.getProvider(IUniformLoginService::class.java)
        provider.setSessionToken("ADULT")
    }
}
