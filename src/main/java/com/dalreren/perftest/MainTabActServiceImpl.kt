/*
 * Registered with ARouter under "/maintabact/common" as the IMainTabActService implementation.
 * Methods that take an Activity act only when it is a MainActivity and otherwise do nothing. Tab
 * queries read the tab list from the IMainTabService provider.
 */
package com.dalreren.perftest

import android.app.Activity
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.commoninterface.maintabact.provide.connector.IMainTabActService
import com.heytap.yoli.maintabact.MainActivity
import com.melvalor.drama.provider.IMainTabService

@Route(path = "/maintabact/common")
class MainTabActServiceImpl: IMainTabActService  {

    override fun jumpToTab(activity: Activity, path: String) {
        if(activity is MainActivity) {
            activity.tabManager.handleTabDeepLink(path)
        }
    }

    override fun updateImmersive(show: Boolean, activity: Activity) {
        if(activity is MainActivity) {
            activity.setBottomNavDisplay(show)
        }
    }

    override fun updateBottomImmerse(enable: Boolean, activity: Activity) {
        if(activity is MainActivity) {
            activity.setNavMenuItemEnabled(enable)
        }
    }

    override fun setDarkMode(isDarkMode: Boolean) {
        // Acts on the top activity from IAppService rather than a passed one, and passes
        // isDarkMode straight to setTabBarVisible.
        val activity = ProviderRegistry.getProvider(IAppService::class.java).getTopFragmentActivity()
        if(activity is MainActivity) {
            activity.setTabBarVisible(isDarkMode)
        }
    }

    override fun isTabImmersed(): Boolean {
        // True whenever the REWARD tab is present in the tab list.
        return isTabShown(TabTypeHelper.TabType.REWARD.type)
    }

    override fun isTabShown(tabType: String): Boolean {
        // Scans tabs for the first matching tabType; an empty list gives false.
        return ProviderRegistry.getProvider(IMainTabService::class.java)
            .getTabs().firstOrNull {
                it.tabType == tabType
            } != null
    }

    override fun isImmersive(activity: Activity): Boolean {
        // Any MainActivity counts as immersive; other activities never do.
        return activity is MainActivity
    }

}
