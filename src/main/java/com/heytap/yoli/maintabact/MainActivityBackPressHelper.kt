/*
 * Decides what the back key does on the main tab screen. An overlay fragment that is showing is
 * dismissed first. A reward fragment may then consume the press, either through its return value
 * or later through onRewardConsumed. Unconsumed presses go to a two-press exit: the first press
 * re-shows a hidden tab bar, or else shows a toast and may jump the home or theater tab back to
 * its default page. A second press within 2000 ms moves the task to the back. lastBackPressTime is
 * process-wide state shared by every call.
 */
package com.heytap.yoli.maintabact

import androidx.fragment.app.Fragment
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.shortDrama.HomeFragment
import com.heytap.yoli.shortDrama.home.ui.HomePageFragment
import com.heytap.yoli.welfare.RewardFragment
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DefaultTabConfig
import com.dalreren.perftest.DismissibleFragment
import com.dalreren.perftest.hasText
import com.melvalor.drama.portal.ui.TheaterPagerFragment

object MainActivityBackPressHelper {

    /**
     * 上一次返回时间
     */
    private var lastBackPressTime: Long = 0

    /**
     * 处理返回键按下事件，统一管理所有返回逻辑
     */
    fun handleBackPress(activity: MainActivity): Boolean {
        val tabManager = activity.tabManager
        val currentFragment = tabManager.getCurrentFragment()

        // 1. 优先让当前页面自行消费返回事件
        if (currentFragment is DismissibleFragment) {
            // Hiding a showing overlay uses up the press, so the exit timer is not touched.
            val projectionFragment = currentFragment
            if (projectionFragment.isShowing()) {
                projectionFragment.setShowing(false)
                return true
            }
        }

        if (currentFragment is RewardFragment) {
            // Both the flag returned here and the flag passed to the callback are routed through
            // handleUnconsumedBack.
            val consumed = currentFragment.dispatchShortDramaCallback { consumed ->
                onRewardConsumed(activity, currentFragment, consumed)
            }
            handleUnconsumedBack(activity, currentFragment, consumed)
        } else {
            handleDoubleBackExit(activity, currentFragment)
        }
        // Every path returns true, so the press is always reported as handled. Leaving the app
        // happens only through moveTaskToBack.
        return true
    }

    /**
     * Reward 异步回调结果处理
     *
     * @param activity 当前 Activity
     * @param currentFragment 当前 Fragment
     * @param consumed Reward 是否已经消费了返回事件
     */
    fun onRewardConsumed(activity: MainActivity, currentFragment: Fragment?, consumed: Boolean) {
        handleUnconsumedBack(activity, currentFragment, consumed)
    }

    /**
     * 未被其它模块处理时的统一返回逻辑：二次返回退出、返回首页等。
     */
    private fun handleUnconsumedBack(
        activity: MainActivity,
        currentFragment: Fragment?,
        consumed: Boolean
    ) {
        if (!consumed) handleDoubleBackExit(activity, currentFragment)
    }

    /**
     * 处理双击退出逻辑
     */
    private fun handleDoubleBackExit(activity: MainActivity, currentFragment: Fragment?) {
        // 先确保 TabBar 可见，然后处理二次返回退出
        if (!activity.isTabBarVisible()) {
            // A press that only restores the tab bar does not start the two-press window.
            activity.setTabBarVisible(true)
            return
        }

        val now = System.currentTimeMillis()
        // 需返回两次才退出
        if (now - lastBackPressTime <= 2000) {
            activity.moveTaskToBack(true)
            lastBackPressTime = 0L
        } else {
            ToastEx.makeText(
                ContextListenerHub.getInstance().context,
                2131953216,
                0
            ).show()
            // The first press also sends the user back to the default page of the home or theater
            // tab.
            currentFragment?.let { navigateHomeOnBack(activity, it) }
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    /**
     * 处理从剧场/推荐返回时切换到首页
     */
    private fun navigateHomeOnBack(activity: MainActivity, fragment: Fragment) {
        // The check is made on the configured default tab type, not on the fragment that is
        // showing.
        if (!isHomeOrTheaterTab()) {
            ShortDramaLogger.logInfoMsg("ShortDramaUtils", "not support return page")
            return
        }
        when (fragment) {
            is HomeFragment, is TheaterPagerFragment -> {
                switchToTab(activity, null)
            }

            is RewardFragment -> {
                if (DefaultTabConfig.isRewardBackToHome()) {
                    switchToTab(activity, null)
                }
            }
        }
    }

    private fun switchToTab(activity: MainActivity, targetTabType: String?) {
        val tabManager = activity.tabManager
        // A null or blank target falls back to the configured default tab type. The only caller
        // here passes null.
        val type = if (targetTabType.hasText()) targetTabType else DefaultTabConfig.getDefaultTabType()
        when {
            type == TabTypeHelper.TabType.HOME.type ||
                    type == TabTypeHelper.TabType.THEATER.type -> {
                // The method exits quietly when the fragment for that type is not a
                // HomePageFragment.
                val fragment = tabManager.getFragmentByType(type, true) as? HomePageFragment ?: return
                if (!fragment.isOnDefaultPage()) fragment.selectDefaultPage()
                if (DefaultTabConfig.isRefreshOnBack()) fragment.refreshCurrentChannel("back")
            }
        }
    }

    private fun isHomeOrTheaterTab(): Boolean {
        val defaultTabType = DefaultTabConfig.getDefaultTabType()
        return defaultTabType == TabTypeHelper.TabType.HOME.type ||
                defaultTabType == TabTypeHelper.TabType.THEATER.type
    }
}
