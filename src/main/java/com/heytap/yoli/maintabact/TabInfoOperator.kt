/*
 * Builds the local fallback tab list and stores which tab is the default or the most recently
 * picked one. createInitializeTabs returns four tabs in a fixed order, and only the first depends
 * on privacy consent. The default tab type is read from AbtConfigManager. The recent tab is
 * written to AppSpStore by putRecentTabType, except for MINE. getRecentTabType reads it back only
 * when bottom-navigation caching is enabled, and never returns MY_ENTRY. isTabInfoIllegal filters
 * tab entries whose type TabTypeHelper does not accept.
 */
package com.heytap.yoli.maintabact

import android.text.TextUtils
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.dalreren.perftest.AbtConfigManager
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ProviderRegistry
import java.io.Serializable

object TabInfoOperator : Serializable {

    private const val TAG = "TabInfoOperator"

    const val DEFAULT_TAB_SPECIAL_TEENAGER_COUNT = 2

    const val defaultTabCount = 3

    /**
     * 获取本地默认的tab内容信息，包括首页（或演示页）、剧场、关注、我的
     */
    @JvmStatic
    fun createInitializeTabs(): List<TabInfo> {
        val defaultTab = ArrayList<TabInfo>()
        val isAgreePrivacy = ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).isPrivacyAgreed()
        // With privacy consent the first tab is HOME; otherwise it is DEMONSTRATION. Theater,
        // follow and mine always come after it.
        if (isAgreePrivacy) {
            val home = TabTypeHelper.TabType.HOME
            defaultTab.add(TabInfo(generateLocalTabId(home.type), home.typeValue, home.type))
        } else {
            val tabType = TabTypeHelper.TabType.DEMONSTRATION
            defaultTab.add(TabInfo(generateLocalTabId(tabType.type), tabType.typeValue, tabType.type))
        }
        // The remaining three tabs are filled in through setters, but they get the same id, name
        // and type fields as the constructor gives the first tab.
        val theaterTabInfo = TabInfo()
        val theaterTabType = TabTypeHelper.TabType.THEATER
        theaterTabInfo.tabId = generateLocalTabId(theaterTabType.type)
        theaterTabInfo.tabName = theaterTabType.typeValue
        theaterTabInfo.tabType = theaterTabType.type
        defaultTab.add(theaterTabInfo)
        val followTabInfo = TabInfo()
        val followTabType = TabTypeHelper.TabType.FOLLOW
        followTabInfo.tabId = generateLocalTabId(followTabType.type)
        followTabInfo.tabName = followTabType.typeValue
        followTabInfo.tabType = followTabType.type
        defaultTab.add(followTabInfo)
        val mineTabInfo = TabInfo()
        val mineTabType = TabTypeHelper.TabType.MINE
        mineTabInfo.tabId = generateLocalTabId(mineTabType.type)
        mineTabInfo.tabName = mineTabType.typeValue
        mineTabInfo.tabType = mineTabType.type
        defaultTab.add(mineTabInfo)
        return defaultTab
    }

    /**
     * 获取默认tab的值
     */
    fun getDefaultTabType(): TabTypeHelper.TabType? {
        val defaultTabType = AbtConfigManager.defaultTab
        val defaultTabValue = AbtConfigManager.defaultTabTypeValue
        // An empty default tab type gives null, whatever the stored type value is.
        return if (TextUtils.isEmpty(defaultTabType)) {
            null
        } else TabTypeHelper.getTabType(defaultTabType, defaultTabValue)
    }

    /**
     * 获取上一次的tab类型
     */
    fun getRecentTabType(): TabTypeHelper.TabType? {
        // With caching off, null is returned even if a selection was stored earlier.
        if (!AbtConfigManager.isBottomNavigationCacheEnabled) {
            return null
        }
        val recentTabType = AppSpStore.getMainTabRecentSelected(null)
        val recentTabValue = AppSpStore.getMainTabValueRecentSelected("")
        // A missing or empty stored type gives null, and a stored MY_ENTRY type is never restored.
        return if (recentTabType == null || TextUtils.isEmpty(recentTabType)) {
            null
        } else if (recentTabType == TabTypeHelper.TabType.MY_ENTRY.type) {
            null
        } else TabTypeHelper.getTabType(recentTabType, recentTabValue)
    }


    /**
     * 检测tabInfo是否合法
     *
     * @return return true表示不合法，return false表示合法
     */
    fun isTabInfoIllegal(info: TabInfo): Boolean {
        // Only the tab type is validated; the name is used just for the log line.
        if (!TabTypeHelper.isValidTabType(info.tabType)) {
            Logger3.error(
                TAG,
                "[%s]the [%s] is not tab type",
                info.tabName,
                info.tabType
            )
            return true
        }
        return false
    }

    /**
     * 记录最近一次操作的tab
     * @param lastTabType tab类型
     * @param tabValue tab类型所对应的值
     */
    fun putRecentTabType(lastTabType: String, tabValue: String?) {
        if (!TextUtils.isEmpty(lastTabType)) {
            // Selecting MINE leaves the earlier stored tab in place.
            if (TabTypeHelper.TabType.MINE.type == lastTabType) {
                return
            }
            // The type and its value are written as a pair. The value may be null.
            AppSpStore.setMainTabRecentSelected(lastTabType)
            AppSpStore.setMainTabValueRecentSelected(tabValue)
        }
    }

    /**
     * 用于标识默认的tab标识id
     *
     * @param type 默认的tab类型
     */
    private fun generateLocalTabId(type: String): String {
        return "default_tab_id_$type"
    }

}
