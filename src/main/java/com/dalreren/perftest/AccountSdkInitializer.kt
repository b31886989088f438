/*
 * Sets up the account SDK and then builds an account center agent. The SDK environment comes from
 * the stored secondary environment code. It is logged, passed to AccountAgentClient together with
 * an extension, and the agent builder is then given a fixed app code and one instance of each
 * dispatcher.
 */
package com.dalreren.perftest

import android.content.Context
import com.heytap.usercenter.accountsdk.AcExtension
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.platform.sdk.center.sdk.AcCenterAgent

object AccountSdkInitializer {
    private const val TAG = "AccountInitManager"


    fun initialize(context: Context) {
        val type: Int = AppSpStore.getSecondaryEnvironment()
        var env: AccountSDKConfig.ENV = AccountSDKConfig.ENV.ENV_TEST_1
        // Codes 0 and 2 select release and code 3 selects dev. Any other code keeps ENV_TEST_1, so
        // a stored 1 logs ENV_TEST_1.
        when (type) {
            0, 2 -> env =
                AccountSDKConfig.ENV.ENV_RELEASE

            3 -> env = AccountSDKConfig.ENV.ENV_DEV
            else -> {}
        }

        Logger3.info(TAG, "Init account env:$env")
        AccountAgentClient.get().init(
            AccountSDKConfig.Builder()
                .context(context)
                .env(env)
                .extension(AccountExtensionImpl())
                .create()
        )
        val builder: AcCenterAgent.Builder = AcCenterAgent.Builder(context)
        val agent: AcCenterAgent = builder.setAppCode("com.example.app")
            .setImageLoadDispatcher(ImageLoadDispatcher())
            .setStatisticsDispatcher(StatisticsDispatcher())
            .setInstantDispatcher(InstantDispatcher())
            .setOapsDispatcher(OapsDispatcher())
            .setCommunicationDispatcher(CommunicationDispatcher())
            .setVipMBADispatcher(MbaDialogDispatcher())
            .build()
    }

    /**
     * Both checks return true unconditionally, so the SDK always sees the app as foreground and
     * may always show its account page.
     */
    class AccountExtensionImpl : AcExtension {
        override fun isForeground(): Boolean {
            return true
        }

        override fun isShowAcPage(): Boolean {
            return true
        }
    }


}
