/*
 * Base activity for short drama screens that asks the home module to refresh its page on creation
 * when the new-user dialog config allows it, and finishes itself on stop when the screen has
 * turned off.
 */
package com.heytap.yoli.playlet.ui.base

import android.os.Bundle
import com.heytap.config.business.NewUserDialogShowConfig
import com.heytap.mid_kit.common.base.BaseActivity
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ShowWhenLockedHelper
import com.melvalor.drama.provider.IHomeModuleProvider

/**
 * Base class for short drama activities.
 */
open class BaseShortDramaActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 新人弹框需要展示时，通知首页模块刷新
        if (NewUserDialogShowConfig.showInnerFlowExposure()) {
            val provider = ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
            provider.refreshHomePage()
        }
    }

    override fun onStop() {
        super.onStop()

        // This check runs on every stop against the activity's current intent, and a true result
        // ends the activity.
        val screenOff = ShowWhenLockedHelper.handleScreenStateIntent(intent)
        if (screenOff) {
            finish()
        }
    }

}
