/*
 * Turns a list of TabInfo into navigation tab views for NavigationTabView, choosing layouts and
 * margins by the current window width class. setTabList and setWindowSizeClass store state and
 * call refreshNavigationTab, after which the base class calls getCount and createTabView to build
 * each tab. Lookup helpers map a tab type and value back to a position or a TabInfo.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.coui.component.responsiveui.window.WindowWidthSizeClass
import com.heytap.common.image.widget.DrawableView
import com.heytap.common.utils.getDp
import com.heytap.common.utils.getPx
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.component.utils.isMediumOrExpanded
import com.heytap.yoli.component.view.NavigationTabView
import com.heytap.yoli.maintabact.widget.TabLottieView

/**
 * Tab适配器
 */
class MainTabAdapter : NavigationTabView.TabAdapter<TabInfo>() {

    companion object {
        const val TAG = "MainTabNavigationAdapter"
    }

    /**
     * Null until setTabList is called; getCount then reports 0 and createTabView throws.
     */
    private var tabList: List<TabInfo>? = null

    private var windowSizeClass: WindowWidthSizeClass = WindowWidthSizeClass.Compact

    fun setWindowSizeClass(windowSizeClass: WindowWidthSizeClass) {
        // Refreshes only when the class actually changes, so repeated reports of the same width
        // don't rebuild the tabs.
        if (this.windowSizeClass != windowSizeClass) {
            this.windowSizeClass = windowSizeClass
            refreshNavigationTab()
        }
    }

    /**
     * 设置Tab的数据列表
     *
     * @param list Tab数据列表
     * @param force 是否强制更新Tab
     */
    fun setTabList(list: List<TabInfo>?, force: Boolean = false) {
        // List equality compares elements, so an equal new list skips the refresh unless force is
        // set.
        if (list != tabList) {
            tabList = list
            refreshNavigationTab()
        } else if (force) {
            refreshNavigationTab()
        }
    }

    override fun createTabView(parent: ViewGroup, position: Int): View {
        // Stops view building before any data exists; an out-of-range position still fails at the
        // index lookup below with IndexOutOfBoundsException.
        tabList?.takeIf { it.isNotEmpty() }
            ?: throw IllegalStateException("Tab info list is null or empty")

        val tabInfo = tabList!![position]
        // 加载视图
        val view = LayoutInflater.from(parent.context).inflate(
            if (isNotOperatingIcon(tabInfo)) getOperatingIconLayout() else R.layout.main_tab_holder,
            parent,
            false
        )
        // 设置Layout参数
        val layoutParams = view.layoutParams as LinearLayout.LayoutParams
        // Compact windows get 4.getDp() on each side; medium or expanded windows get no side
        // margin.
        layoutParams.leftMargin = getSideMargin()
        layoutParams.rightMargin = getSideMargin()

        // This branch also sets the bottom margin and shows both static icon views while hiding
        // the Lottie view.
        if (isNotOperatingIcon(tabInfo)) {
            layoutParams.bottomMargin = getBottomMargin()
            val tabName: TextView = view.findViewById(R.id.title)
            tabName.text = tabInfo.tabName

            val lottie = view.findViewById<TabLottieView>(R.id.lottie)
           val icon = view.findViewById<DrawableView>(R.id.icon)
            val baseIcon = view.findViewById<DrawableView>(R.id.baseIcon)

                lottie.visibility = View.GONE
                icon.visibility = View.VISIBLE
                baseIcon.visibility = View.VISIBLE

        } else {
            val tabName: TextView = view.findViewById(R.id.title)
            tabName.text = tabInfo.tabName

        }
        // 保存TabInfo
        view.setTag(R.id.tag_tab_id, tabInfo)
        // The TabInfo stored under tag_tab_id lets later code read a tab's data back from its
        // view.
        return view
    }

    private fun getOperatingIconLayout(): Int {
        return if (windowSizeClass.isMediumOrExpanded()) {
            R.layout.main_mediumexpanded_tab_holder
        } else {
            2131559091
        }
    }

    /**
     * Uses the same width rule as getSideMargin: 0 for medium or expanded, 6f.getPx() otherwise.
     */
    private fun getBottomMargin(): Int {
        return if (windowSizeClass.isMediumOrExpanded()) {
            0
        } else {
            6f.getPx()
        }
    }

    private fun getSideMargin(): Int {
        return if (windowSizeClass.isMediumOrExpanded()) {
            0
        } else {
            4.getDp()

        }
    }

    private fun isNotOperatingIcon(tabInfo: TabInfo): Boolean {
        val result =  true

        Logger2.debug(TAG, "isNotOperatingIcon:tabInfo = $tabInfo")
        return result
    }

    override fun getCount(): Int = tabList?.size ?: 0

    /**
     * Returns false for a null or empty list, otherwise checks 0 <= position < size; with 5 tabs,
     * positions 0 to 4 pass.
     */
    fun isValidPosition(position: Int): Boolean {
        tabList?.takeIf { it.isNotEmpty() }?.let {
            return position >= 0 && position < it.size
        }
        return false
    }

    /**
     * 根据TabType和TabValue获取TabIndex
     *
     * @param tabType Tab类型
     * @param tabValue Tab值
     */
    fun indexOfTabByTypeAndValue(tabType: String?, tabValue: String?): Int {
        // A null or empty type returns -1 before any scan; otherwise the first tab matching type,
        // value and hasMemory() wins.
        if (tabType == null || tabType.isEmpty() ) {
            return -1
        }
        Logger2.info(TAG, "indexOfTabByTypeAndValue tabType = $tabType,tabValue = $tabValue")
        tabList?.forEachIndexed { index, tabInfo ->
                if (tabInfo.tabType == tabType && tabInfo.tabValue == tabValue && tabInfo.hasMemory()) {
                    return index
                }
        }
        return -1
    }

    /**
     * 根据TabType获取TabIndex
     *
     * @param tabType Tab类型
     */
    fun indexOfTabByType(tabType: String?): Int {
        Logger2.info(TAG, "indexOfTabByType:tabType = $tabType")
        // Returns the first index whose tabType equals tabType, or -1 when nothing matches or the
        // list is null.
        tabList?.forEachIndexed { index, tabInfo ->
            if (tabType == tabInfo.tabType) {
                return index
            }
        }
        return -1
    }

    fun getTabInfo(position: Int): TabInfo? {
        // getOrNull yields null for a null list or an out-of-range position instead of throwing.
        return tabList?.getOrNull(position)
    }

    fun getTabList(): List<TabInfo>? {
        return tabList
    }

    fun getWindowSizeClass(): WindowWidthSizeClass {
        return windowSizeClass
    }
}
