/*
 * Builds a row of tabs over a paged fragment container from a list of triples: tab title, fragment
 * class name and argument map. Both setData and onFinishInflate run findViews, which finds the two
 * child views, creates the typefaces and calls setupTabs. setupTabs registers a tab listener, then
 * rebuilds the adapter and the tabs unless a CheckSame reports the data unchanged, and selects
 * mPos. Selecting a tab moves the pager, restyles the tab text and calls hide then show on the
 * page fragment when it implements VisibilityCallback, which is found by a tag built from the
 * adapter's item id.
 */
package com.heytap.yoli.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.tablayout.COUITab
import com.coui.appcompat.tablayout.COUITabLayout
import com.coui.appcompat.viewpager.COUIViewPager2
import com.coui.appcompat.viewpager.adapter.COUIFragmentStateAdapter
import com.heytap.yoli.component.utils.ContextHelper
import com.heytap.yoli.component.utils.DisplayUtils
import yb.Logger
import zc.DesignTheme
import com.dalreren.perftest.changeGradientDrawableBgColor
import com.dalreren.perftest.setTextColorRes
import java.io.Serializable

/**
 * Links a [COUITabLayout] with a [COUIViewPager2] whose pages are fragments
 * created from the data list (title, fragment class name, arguments).
 */
@Suppress("BlankLine", "MaxLineLength", "TooManyFunctions")
class TabLinkViewPager(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    companion object {
        /**
         * Each new instance advances the seed by this step: the first view starts at 100 and uses
         * ids 100, 101 and on, and the second starts at 200, so the ranges stay apart while a view
         * has fewer than 100 pages.
         */
        const val ID_STEP: Int = 100
        /**
         * Shared by every instance in the process and changed only by the mItemIdStart
         * initializer.
         */
        var itemIdSeed: Long = 0
        const val TAG = "TabLinkViewPager"
    }

    /**
     * The data the adapter and tabs were last built from, compared against mCurrentData to decide
     * whether a rebuild can be skipped.
     */
    var mLastData: List<Triple<String, String, Map<String, Any>?>>? = null
    /**
     * Source for the page count, the tab titles and fragment creation, replaced by each setData
     * call.
     */
    var mCurrentData: List<Triple<String, String, Map<String, Any>?>>? = null
    /**
     * Layout used as each tab's custom view; stays -1 until setData runs.
     */
    var mTabResourceId = -1
    /**
     * Id of the TextView inside the tab layout that receives the title, the typeface and the
     * colors.
     */
    var mTabTextResourceId = -1
    /**
     * External listener that the internal listener in setupTabs forwards every tab event to.
     */
    var mTabSelectedListener: COUITabLayout.OnTabSelectedListener? = null

    // 如果viewPager是单页面不显示导航，当有2页以上导航展示。
    var mNoShowTabWhenJustOne = false
    /**
     * When set, the adapter and the fragment lookup go through this fragment, otherwise through
     * the host activity.
     */
    var mFragment: Fragment? = null
    /**
     * Page selected and shown when the tabs are built and again in updateVisibility.
     */
    var mPos = 0
    /**
     * Without a comparator setupTabs rebuilds the adapter and tabs on every call.
     */
    var mICheckSame: CheckSame? = null
    var mTabLayout: COUITabLayout? = null
    var mViewpager: COUIViewPager2? = null
    var mAdapter: COUIFragmentStateAdapter? = null
    var normalTypeface: Typeface? = null
    var selectedTypeface: Typeface? = null

    /**
     * Start of the item ids of this view, taken from the shared seed when the view is created.
     */
    val mItemIdStart: Long = run {
        itemIdSeed = itemIdSeed.plus(ID_STEP)
        itemIdSeed
    }

    var designThemeRes: DesignTheme? = null

    /***
     * navigation bar title text color style handle.
     */
    private fun styleTab(contentContainer: COUITab, isSelectedTab: Boolean) {
        // With no theme, as after setDataWithoutTheme, the tab text keeps the colors from its
        // layout.
        val theme = designThemeRes ?: return
        contentContainer.run {
            val tabText = customView?.findViewById<TextView>(mTabTextResourceId)
            tabText?.run {
                when {
                    isSelectedTab -> {
                        setTextColor(theme.selectedTextColor())
                        // Selected tab: passes the theme's indicator color and text color to the
                        // background helper.
                        changeGradientDrawableBgColor(
                            this,
                            2131232488,
                            theme.selectedIndicatorColor(),
                            theme.selectedTextColor(),
                            0.66F
                        )
                    }
                    else -> {
                        val color: Int
                        // Theme mode 0 takes the text color from the theme; any other mode uses
                        // fixed color resources for the text and for the color passed to the
                        // background.
                        if (theme.themeMode() == 0) {
                            setTextColor(theme.normalTextColor())
                            color = theme.normalTextColor()
                        } else {
                            setTextColorRes(this, 2131101422)
                            color = ContextCompat.getColor(context, 2131101421)
                        }
                        // Unselected tab: passes 0 where the selected branch passes the indicator
                        // color.
                        changeGradientDrawableBgColor(
                            this,
                            2131232488,
                            0,
                            color,
                            0.66F
                        )
                    }
                }
            }
        }
    }

    /**
     * first time to initial the TabItem title.
     * when tab need to re-init or re-show. should call this method.
     * 首次初始化或者重新初始化Tab数据。需要显示的时候调用这个
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setupTabs() {
        // Right after inflation mCurrentData is still null, so this call only turns off swiping
        // and returns at the data check.
        val viewPager = mViewpager ?: return
        // Swiping is off, so a page changes only through a tab selection.
        viewPager.setUserInputEnabled(false)

        val tabLayout = mTabLayout ?: return
        if (mCurrentData == null) return

        // Every setData reaches this point, so old listeners are cleared first or each call would
        // add one more.
        tabLayout.clearOnTabSelectedListeners()

        tabLayout.addOnTabSelectedListener(object : COUITabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: COUITab) {
                mTabSelectedListener?.onTabReselected(tab)
                notifyFragmentVisibility(tab.position)
            }

            override fun onTabSelected(tab: COUITab) {
                // The pager moves first so the page is current before the external listener and
                // the visibility notice run.
                scrollToTab(tab)
                mTabSelectedListener?.onTabSelected(tab)
                tab.customView?.findViewById<TextView>(mTabTextResourceId)
                    ?.setTypeface(selectedTypeface)
                styleTab(tab, true)
                notifyFragmentVisibility(tab.position)
            }

            override fun onTabUnselected(tab: COUITab) {
                mTabSelectedListener?.onTabUnselected(tab)
                tab.customView?.findViewById<TextView>(mTabTextResourceId)
                    ?.setTypeface(normalTypeface)
                styleTab(tab, false)
            }
        })

        // The skip applies only once an adapter exists; mLastData is updated only when the rebuild
        // goes ahead.
        if (null != mAdapter) {
            val flag =
                mICheckSame?.isSame(mLastData, mCurrentData) ?: false
            if (flag) {
                // Notifies the selected page again; a position of -1 (no selection) is ignored by
                // notifyFragmentVisibility.
                notifyFragmentVisibility(mTabLayout?.selectedTabPosition)
                return
            }
        }

        mLastData = mCurrentData

        // Each rebuild creates a new adapter, but its item ids still start at the same
        // mItemIdStart.
        mAdapter = getFragmentStateAdapter()

        tabLayout.setRequestedTabMaxWidth(DisplayUtils.maxTabWidth())
        viewPager.setUserInputEnabled(false)
        viewPager.adapter = mAdapter

        // Old tabs are removed before new ones are added from mLastData.
        mTabLayout?.removeAllTabs()
        // ---------------------------- Tab Item handle begin   ----------------------------
        mLastData?.forEachIndexed { index, item ->
            mTabLayout?.newTab()?.setCustomView(mTabResourceId)?.run {
                customView?.findViewById<TextView>(mTabTextResourceId)?.run {
                    text = item.first
                }

                // Every tab starts with the unselected style; selecting a tab at mPos applies the
                // selected style through onTabSelected.
                styleTab(this, false)

                mTabLayout?.addTab(updateTabView())
            }

            // Selection happens inside the loop, right after that tab is added; if mPos is outside
            // the list, no tab is selected here.
            if (index == mPos) { // 默认选中那个
                mTabLayout?.run {
                    selectTab(getTabAt(index))
                }
            }
        }
        // ----------------------------  Tab Item handle end   ----------------------------

        viewPager.setCurrentItem(mPos, false)
    }

    fun updateVisibility() {
        // With the flag on, an empty or one-item list hides the tab row and skips moving the
        // pager.
        if (mNoShowTabWhenJustOne && (mCurrentData?.size ?: 0) <= 1) {
            mTabLayout?.visibility = View.GONE
            return
        }
        mTabLayout?.visibility = View.VISIBLE
        mViewpager?.setCurrentItem(mPos, false)
    }

    /**
     * create the item's [Fragment] by the tab position.
     * 通过Tab选中的item获取对应的Fragment。
     * if obtain a null,will just return a [Fragment] instance.
     *
     * 如果获取为null,默认返回一个[Fragment]实例。
     */
    fun createFragment(i: Int): Fragment {
        // The index must lie inside mCurrentData or get throws; null data gives a plain Fragment.
        return mCurrentData?.get(i)?.let {
            Bundle().apply {
                val bundleMap = it.third
                // Only Serializable or Parcelable values are copied, and other values are dropped;
                // Serializable is checked first, so a value that is both goes through
                // putSerializable.
                bundleMap?.forEach { entry ->
                    when (val value = entry.value) {
                        is Serializable -> {
                            this.putSerializable(entry.key, value)
                        }
                        is Parcelable -> {
                            this.putParcelable(entry.key, value)
                        }
                    }
                }
            }.run {
                // Creates the fragment named by the triple's second element, with the bundle as
                // its arguments.
                return@run Fragment.instantiate(context, it.second, this)
            }
        } ?: Fragment()
    }

    /**
     * Find the viewPager and tabLayout, load the typefaces and set up the tabs.
     *
     * 寻找 viewPager and tabLayout
     */
    fun findViews() {
        mTabLayout = findViewById(R.id.mTabLayout)
        mViewpager = findViewById(R.id.mViewPager)

        // Typeface family names come from string resources, each with the normal style.
        normalTypeface =
            Typeface.create(resources.getString(R.string.textsize_body3_emphasize), Typeface.NORMAL)
        selectedTypeface = Typeface.create(
            resources.getString(R.string.textsize_heading7_emphasize),
            Typeface.NORMAL
        )

        // Runs after inflation and again on every setData.
        setupTabs()
    }

    fun getFragmentStateAdapter(): COUIFragmentStateAdapter {
        // The host fragment is preferred; without it, the activity path's as cast throws if the
        // value found is not a FragmentActivity.
        mFragment?.run {
            return object : COUIFragmentStateAdapter(this) {

                override fun getItemCount(): Int {
                    return getDataCount()
                }

                override fun createFragment(position: Int): Fragment {
                    return this@TabLinkViewPager.createFragment(position)
                }

                override fun getItemId(position: Int): Long {
                    // Ids run on from mItemIdStart; with a start of 200, position 3 gets id 203.
                    return mItemIdStart + position
                }

                override fun containsItem(itemId: Long): Boolean {
                    // Accepts ids from the start up to start plus count, not including the top:
                    // with start 200 and two items, 200 and 201 pass and 202 fails.
                    return itemId >= mItemIdStart && itemId < mItemIdStart + this.itemCount
                }
            }
        }

        val activity = ContextHelper.findActivity(context)
        // The same overrides as above, with the activity as host.
        return object : COUIFragmentStateAdapter(activity as FragmentActivity) {

            override fun getItemCount(): Int {
                return getDataCount()
            }

            override fun createFragment(position: Int): Fragment {
                return this@TabLinkViewPager.createFragment(position)
            }

            override fun getItemId(position: Int): Long {
                return mItemIdStart + position
            }

            override fun containsItem(itemId: Long): Boolean {
                return itemId >= mItemIdStart && itemId < mItemIdStart + this.itemCount
            }
        }
    }

    /**
     * get [mCurrentData] count.
     * 获取数据Count
     */
    fun getDataCount(): Int {
        // Zero when no data is set.
        return this.mCurrentData?.let {
            it.size
        } ?: 0
    }

    /**
     * obtain the current tab fragment's [VisibilityCallback] and notify it.
     * 获取当前Tab Fragment的显示回调
     */
    fun notifyFragmentVisibility(integer: Int?) {
        // Ignores null and -1, the values for no tab position.
        if (integer == null || integer == -1) {
            return
        }

        val host = mFragment
        // Stops when the host fragment is set but not attached, since its child fragment manager
        // is used below.
        if (host != null && (!host.isAdded || host.isDetached)) return

        val currentFragment = if (mFragment != null) {
            // The tag must use the same item id scheme as getItemId in the adapter.
            mFragment?.childFragmentManager?.findFragmentByTag("f" + mAdapter?.getItemId(integer))
        } else {
            (ContextHelper.findActivity(context) as? FragmentActivity)?.supportFragmentManager
                ?.findFragmentByTag("f" + mAdapter?.getItemId(integer))
        }
        // hide runs before show, so the page gets a hide-show pair on every select and reselect.
        if (currentFragment is VisibilityCallback && !currentFragment.isDetached) {
            currentFragment.hide()
            currentFragment.show()
        }
    }

    /**
     * move the page to the selected tab.
     */
    fun scrollToTab(finalTab: COUITab) {
        val viewPager = mViewpager ?: return
        if (mTabLayout != null) {
            // Stops any fling in the pager's first child before jumping to the page.
            val recyclerView = viewPager.getChildAt(0) as? RecyclerView
            recyclerView?.stopScroll()
            // The jump is not animated.
            viewPager.setCurrentItem(finalTab.position, false)
        }
    }

    /**
     * set the item data and show it.
     */
    fun setData(
        data: List<Triple<String, String, Map<String, Any>?>>?,
        tabItemId: Int,
        tabViewTextId: Int,
        pos: Int,
        designTheme: DesignTheme?,
        tabSelectedListener: COUITabLayout.OnTabSelectedListener?
    ) {
        Logger.info(
            TAG,
            "setData pos:$pos designThemeRes:$designTheme"
        )

        // Stored before findViews because setupTabs and styleTab read these fields.
        this.mCurrentData = data
        this.mTabResourceId = tabItemId
        this.mTabTextResourceId = tabViewTextId
        this.designThemeRes = designTheme
        this.mPos = pos

        this.mTabSelectedListener = tabSelectedListener

        findViews()
        // Runs after the tabs are built, so it can hide the row or show the stored page.
        updateVisibility()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // At inflation the data is usually unset, so setupTabs only disables swiping.
        findViews()
    }

    /**
     * set the item data without a design theme.
     */
    fun setDataWithoutTheme(
        data: List<Triple<String, String, Map<String, Any>?>>?,
        tabResId: Int,
        tabTextId: Int,
        pos: Int,
        tabSelectedListener: COUITabLayout.OnTabSelectedListener?
    ) {
        // Passes a null theme, so styleTab leaves the text colors alone.
        setData(data, tabResId, tabTextId, pos, null, tabSelectedListener)
    }

    fun setCheckSameListener(iCheckSame: CheckSame) {
        // Must be set before setData to let an unchanged list skip the rebuild.
        this.mICheckSame = iCheckSame
    }

    fun setFragment(fragment: Fragment) {
        // Must be set before setData, because the adapter picks its host when setupTabs creates
        // it.
        this.mFragment = fragment
    }

    /**
     * Returning true for the previous and current lists makes setupTabs keep the existing adapter
     * and tabs.
     */
    interface CheckSame {
        fun isSame(
            pre: List<Triple<String, String, Map<String, Any>?>>?,
            current: List<Triple<String, String, Map<String, Any>?>>?
        ): Boolean
    }

    /**
     * Callbacks of a tab fragment, invoked when its tab is selected or reselected.
     */
    interface VisibilityCallback {
        /**
         * Called right after hide whenever this page's tab is selected or reselected.
         */
        fun show()

        fun hide()
    }

    fun setNoShowTabWhenLessthenOne(
        noShowTabWhenLessthenOne: Boolean
    ) {
        // Takes effect at the next updateVisibility, which runs at the end of setData.
        this.mNoShowTabWhenJustOne = noShowTabWhenLessthenOne
    }
}
