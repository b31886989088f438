/*
 * Hosts a row of tabs built by a TabAdapter and routes their selection through a TabViewListener.
 * The first layout while the state is IDLE fills the container from the adapter, then sets the
 * state to LAYOUTING and selects the initial tab. Later layouts skip this until
 * refreshNavigationTab resets the state. A tab click or a selectTab call asks the listener to
 * change tabs. currentTabIndex and the adapter's selected index are updated only when the listener
 * reports success.
 */
package com.heytap.yoli.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.coui.component.responsiveui.window.WindowWidthSizeClass
import com.heytap.common.image.widget.DrawableView
import com.heytap.common.utils.getDp
import com.heytap.common.utils.getPx
import com.heytap.yoli.component.R
import com.heytap.yoli.component.utils.isMediumOrExpanded
import com.dalreren.perftest.Logger3

/**
 * 导航控件
 *
 */
class NavigationTabView : FrameLayout, View.OnClickListener {

    companion object {
        const val TAG = "NavigationTab"

        const val INVALID_INDEX = -1

        const val DEFAULT_INDEX = 0

        /**
         * IDLE means the next onLayout rebuilds the tabs. LAYOUTING means the tabs are built and
         * onLayout leaves them alone.
         */
        private const val STATE_IDLE = 0
        private const val STATE_LAYOUTING = 1

    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // The inflated tree is added as the only child. tabsBg and tabsContainer are looked up in
        // onFinishInflate, so they must not be used before that has run.
        LayoutInflater.from(context).inflate(R.layout.navigation_tab_view, null).also {
            addView(it)
        }
        currentTabIndex = INVALID_INDEX
    }

    private lateinit var tabsContainer: LinearLayout

    lateinit var tabsBg: DrawableView

    /**
     *  导航项的适配器
     */
    var tabAdapter: TabAdapter<*>? = null
        set(value) {
            // Setting the same adapter again keeps it attached; only a different adapter replaces
            // the old one, which is then detached.
            if (field == value) return
            // The old adapter is unlinked and notified before the new one is linked, so an adapter
            // never points at this view after being replaced.
            field?.setNavigationTabView(null)
            field?.onDetachedFromNavigationTab(this)
            if (field != value) {
                field = value
                field?.setNavigationTabView(this)
                field?.onAttachedToNavigationTab(this)
            }
        }

    /**
     *  当前导航标签索引
     */
    var currentTabIndex = DEFAULT_INDEX

    /**
     * 页面标签创建监听器
     */
    var onTabViewListener: TabViewListener? = null

    var state = STATE_IDLE

    /**
     * 是否来自布局
     */
    var fromDispatchLayout = false

    private fun addTabView(tabView: View) {
        // Each tab routes its clicks to onClick, which finds the tab's index by its position in
        // the container.
        tabView.setOnClickListener(this)
        tabsContainer.addView(tabView)
    }

    /**
     * Returns null when the index is outside the container's children.
     */
    fun getTabView(index: Int): View? = tabsContainer.getChildAt(index)

    fun getTabCount() = tabsContainer.childCount

    /**
     * The index must lie in 0 until the tab count. For example, with 3 tabs, index 3 is logged and
     * ignored. Reselecting the current index is logged but still sent to the listener. With no
     * listener set, nothing changes.
     */
    fun selectTabByIndex(index: Int, tag: String? = null, extra: String? = null, smoothScroll: Boolean = false) {
        if (index < 0 || index >= getTabCount()) {
            Logger3.e(TAG, "Tab index=$index is out of bounds")
            return
        }
        if (index == currentTabIndex) {
            Logger3.i(TAG, "Select same tab, index=$index")
        }

        onTabViewListener?.changeTab(currentTabIndex, index, tag, extra, smoothScroll) { success ->
            if (success) {
                currentTabIndex = index
                tabAdapter?.setSelectedIndex(currentTabIndex)
            }
        }
    }

    fun selectTab(
        index: Int,
        tag: String? = null,
        extra: String? = null,
        smoothScroll: Boolean = false
    ) {
        // The adapter records the requested index before the listener answers, so it keeps that
        // index even if the change fails. A negative index is stored as 0.
        tabAdapter?.setSelectedIndex(index)
        selectTabByIndex(index, tag, extra, smoothScroll)
    }

    fun updateTabMargins(windowWidthSizeClass: WindowWidthSizeClass = WindowWidthSizeClass.Compact) {
        // The same margin is applied to the left and the right. Only the existing layout params
        // object is changed here.
        val mHorizontalMargin = if (windowWidthSizeClass.isMediumOrExpanded()) {
            getPx(48f)
        } else {
            getDp(12)
        }
        val params = tabsContainer.layoutParams as FrameLayout.LayoutParams
        params.setMargins(mHorizontalMargin, 0, mHorizontalMargin, 0)
    }

    override fun onClick(v: View?) {
        val oldTabIndex = currentTabIndex
        val newTabIndex = tabsContainer.indexOfChild(v)
        // The listener hears about the click with the index from before the change, before any
        // selection is tried.
        onTabViewListener?.onTabChanged(oldTabIndex, newTabIndex)
        selectTabByIndex(newTabIndex)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        tabsBg = findViewById(R.id.tabs_bg)
        tabsContainer = findViewById(R.id.tab_content)
        tabsBg.setImageResource(R.drawable.top_line_background_mask_day)
        // Without an argument, this applies the Compact margins.
        updateTabMargins()
    }

    /**
     * 首次布局时根据适配器创建页签并选中初始页签
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val tabAdapter = tabAdapter
        if (tabAdapter == null) {
            Logger3.e(TAG, "No adapter attached; skipping layout")
            return
        }
        // Tabs are built only in IDLE, so ordinary relayouts do not recreate them.
        if (state == STATE_IDLE) {
            val adapterCount = tabAdapter.getCount()
            // An empty adapter leaves the state IDLE, so a later layout tries again.
            if (adapterCount <= 0) {
                return
            }
            // removeAllViewsInLayout is used because this runs inside a layout pass.
            tabsContainer.removeAllViewsInLayout()
            // The index is reset so that the listener sees from = -1 for the first selection.
            currentTabIndex = INVALID_INDEX
            for (i in 0 until adapterCount) {
                val tabView = tabAdapter.createTabView(tabsContainer, i)
                addTabView(tabView)
            }

            onTabViewListener?.onTabsPopulated()
            // The state is set before the selection, so a layout triggered by it does not rebuild
            // the tabs.
            state = STATE_LAYOUTING
            fromDispatchLayout = true
            // The adapter's stored index is used when it is below the count. Otherwise the first
            // tab is used. For example, a stored 5 with 3 tabs gives 0.
            selectTabByIndex(
                if (tabAdapter.getSelectedIndex() != INVALID_INDEX
                    && tabAdapter.getSelectedIndex() < adapterCount
                ) tabAdapter.getSelectedIndex() else DEFAULT_INDEX
            )
            onTabViewListener?.onLayoutComplete()
        }
    }

    /**
     * 导航项数据适配器,用于创建导航项
     */
    abstract class TabAdapter<T> {

        private var navigationTabView: NavigationTabView? = null

        /**
         * This mirrors the view's selection and is read by onLayout to choose the initial tab.
         */
        private var selectedIndex = DEFAULT_INDEX

        /**
         * 获取NavigationTabView
         */
        fun getNavigationTabView(): NavigationTabView? {
            return navigationTabView
        }

        /**
         * 获取页签数量
         */
        abstract fun getCount(): Int

        /**
         * 创建页签view
         */
        abstract fun createTabView(parent: ViewGroup, position: Int): View

        /**
         * 刷新导航以重试布局
         */
        fun refreshNavigationTab() {
            // The state is reset right after requestLayout, before the layout pass runs, so that
            // pass sees IDLE and rebuilds the tabs.
            navigationTabView?.let {
                it.requestLayout()
                it.state = STATE_IDLE
            }
        }

        /**
         * 设置NavigationTabView
         */
        fun setNavigationTabView(navigationTabView: NavigationTabView?) {
            this.navigationTabView = navigationTabView
        }

        fun getSelectedIndex() = selectedIndex

        fun setSelectedIndex(index: Int){
            // Negative values, INVALID_INDEX included, are clamped to 0.
            selectedIndex = if(index < 0) 0 else index
        }

        internal fun onAttachedToNavigationTab(navigationTab: NavigationTabView) {
            Logger3.d(TAG, "onAttachedToNavigationTab:$navigationTab")
        }

        internal fun onDetachedFromNavigationTab(navigationTab: NavigationTabView) {
            Logger3.d(TAG, "onDetachedFromNavigationTab:$navigationTab")
        }
    }

    /**
     * 导航项选中切换监听器
     */
    interface TabViewListener {

        /**
         * 页签view创建完成
         */
        fun onTabsPopulated()

        /**
         * 布局完成
         */
        fun onLayoutComplete()

        /**
         * 更改当前导航项
         *@param isSmoothScroll 是否平滑切换，默认false
         */
        fun changeTab(from: Int, to: Int, tag: String? = null, extra: String? = null, isSmoothScroll: Boolean = false, onTabChanged: (success: Boolean) -> Unit)

        /**
         * 导航项切换监听器
         */
        fun onTabChanged(from: Int, to: Int)
    }

    interface TabChangeInterceptor {
        /**
         * Both methods return false unless overridden.
         */
        fun shouldInterceptSelect(tag: String?): Boolean = false
        fun shouldInterceptReselect(tag: String?): Boolean = false
    }
}
