/*
 * Supplies the pages of a channel ViewPager, one fragment per ChannelInfo in channelList.
 * setChannelList replaces the list and calls notifyDataSetChanged. Because getItemPosition always
 * answers POSITION_NONE, every existing page is then torn down and rebuilt. getItem builds each
 * page through buildFragment and factoryByChannelType, which pick a fragment class by channel type
 * and container and fill its arguments; getItem then merges in the provider's arguments.
 * instantiateItem and destroyItem keep fragmentRefs in step with the pages the pager holds, for
 * getActiveFragments and getCachedFragment, and finishUpdate wipes saved page states whenever
 * isSyncBlocking() is true.
 */
package com.heytap.yoli.shortDrama.home.adapter

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.heytap.yoli.collection.ui.DramaCollectionFragment
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.heytap.yoli.shortDrama.constant.ListBusinessMode
import com.heytap.yoli.shortDrama.constant.OperatingMode
import com.heytap.yoli.shortDrama.fragment.ShortDramaDetailFragment
import com.heytap.yoli.shortDrama.fragment.ShortDramaFeedFragment
import com.heytap.yoli.shortDrama.fragment.ShortDramaH5ChannelFragment
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.FragmentArgsProvider
import com.dalreren.perftest.LogUtils
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.StringUtils2
import com.dalreren.perftest.isSyncBlocking
import com.melvalor.drama.provider.ITheaterModuleProvider
import com.melvalor.drama.provider.IVoiceBookModuleProvider
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the current page's fragment reach RESUMED, while
 * the other held pages stay at STARTED.
 */
class ChannelViewPagerAdapter(fragmentManager: FragmentManager,
                              private val provider: FragmentArgsProvider): FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    companion object {
        private const val TAG = "ChannelViewPagerAdapter"
    }

    /**
     * Backing list for the count, titles and page creation; only setChannelList changes its
     * contents, and it never empties it.
     */
    private val channelList: MutableList<ChannelInfo> = ArrayList()
    /**
     * Pages the pager currently holds, keyed by position: put in instantiateItem, removed in
     * destroyItem. Weak references keep this map from holding fragments alive, so a lookup yields
     * null once a fragment has been collected.
     */
    private val fragmentRefs = SparseArray<WeakReference<Fragment>>()
    /**
     * One-shot flag, cleared the first time page 0 is built while the provider reports a nonzero
     * count, so only that first page 0 gets need_filter_page_expose.
     */
    private var needFilterExpose = true

    // Drops the saved fragment states so that pages are created anew
    private fun clearSavedFragments() {
        // saveState bundles each page's saved fragment state under "states"; if either the bundle
        // or that array is absent there is nothing to clear.
        val bundle = saveState() as Bundle? ?: return
        val fragmentArray = bundle.getParcelableArray("states") ?: return
        var index = 0
        // Every entry becomes null, so restoring the bundle leaves no prior state for any position
        // and later pages are built without it.
        for (fragment in fragmentArray) {
            fragmentArray[index] = null
            index++
        }
        restoreState(bundle, ClassLoader.getSystemClassLoader())
    }

    private fun createFragmentAt(pos: Int): Fragment {
        return buildFragment(channelList[pos])
    }

    /**
     * A missing type falls back to outflow and a missing container to native, so a ChannelInfo
     * with both null becomes a ShortDramaFeedFragment.
     */
    private fun buildFragment(channelInfo: ChannelInfo): Fragment {
        val sourcePageInfo = SourcePageInfo("video", channelInfo.channelId)
        var channelType = channelInfo.channelType
        if (channelType == null) {
            channelType = "outflow"
        }
        var pageContainer = channelInfo.pageContainer
        if (pageContainer == null) {
            pageContainer = "native"
        }
        val resultFragment = factoryByChannelType(channelType, pageContainer)
        // Fragments from module providers may already carry arguments; those are kept, and the
        // keys below are added or overwritten.
        val arguments = resultFragment.arguments ?: Bundle()
        arguments.putBoolean("isChannel", true)
        arguments.putSerializable("channelInfo", channelInfo)
        arguments.putSerializable("source_pageinfo", sourcePageInfo)
        arguments.putSerializable("data_operating_mode", OperatingMode.SHORT_DRAMA_FEED)
        arguments.putSerializable("list_data_mode", ListBusinessMode.DEFAULT)
        arguments.putSerializable("pageID", channelInfo.pageId)
        arguments.putSerializable("channel_name", channelInfo.channelName)
        arguments.putSerializable("source", channelInfo.source)
        // url is put only when pageUrl has text; otherwise the key stays absent.
        if (StringUtils2.hasText(channelInfo.pageUrl)) {
            arguments.putString("url", channelInfo.pageUrl)
            arguments.putBoolean("is_h5_default_define", false)
        }
        arguments.putSerializable("channel_id", channelInfo.channelId)
        resultFragment.arguments = arguments
        return resultFragment
    }

    /**
     * The h5 container wins over the type: pageContainer "h5" with pageType "theater" still yields
     * a ShortDramaH5ChannelFragment. For any other container an unknown type throws, and that
     * exception escapes from getItem.
     */
    private fun factoryByChannelType(pageType: String, pageContainer: String): Fragment {
        return if (pageContainer != "h5") {
            when (pageType) {
                "theater" -> {
                    (ProviderRegistry.getProvider(ITheaterModuleProvider::class.java)
                        .getModuleFragment())
                }

                "outflow" -> {
                    ShortDramaFeedFragment()
                }

                "reward" -> {
                    ShortDramaH5ChannelFragment()
                }

                "novel" -> {
                    ShortDramaH5ChannelFragment()
                }

                "rank" -> {
                    ProviderRegistry.getProvider(ITheaterModuleProvider::class.java)
                        .getTabFragment(TabTypeHelper.TabType.HOME.type)
                }

                "audiobook" -> {
                    ProviderRegistry.getProvider(IVoiceBookModuleProvider::class.java)
                        .getModuleFragment()
                }

                "inner_flow" -> {
                    ShortDramaDetailFragment()
                }

                "dramacollection" -> {
                    DramaCollectionFragment()
                }

                else -> {
                    throw Exception("invalid pageType")
                }
            }
        } else {
            ShortDramaH5ChannelFragment()
        }
    }

    /**
     * Copies fragmentRefs into a map in ascending position order, which is SparseArray's iteration
     * order; values are null for fragments already collected.
     */
    fun getActiveFragments(): Map<Int, Fragment?> {
        val result: MutableMap<Int, Fragment?> = LinkedHashMap()
        val list = fragmentRefs
        val size = list.size()
        for (i in 0 until size) {
            val position = list.keyAt(i)
            val fragment: Fragment? = list.valueAt(i).get()
            result[position] = fragment
        }
        return result
    }

    /**
     * Returns null rather than throwing, both for an empty list and for a position outside 0 until
     * size, and logs the reason in debug builds.
     */
    fun getChannelInfo(channelPos: Int): ChannelInfo? {
        if (channelList.isEmpty()) {
            if (DebugConfig.DEBUG) {
                LogUtils.debug("MainTabPage",
                    TAG,
                    "ChannelDataList is empty")
            }
            return null
        }
        return if (channelPos >= 0 && channelPos < channelList.size) {
            channelList[channelPos]
        } else {
            if (DebugConfig.DEBUG) {
                LogUtils.debug("MainTabPage",
                    TAG,
                    "Invalid channel pos=$channelPos")
            }
            null
        }
    }

    /**
     * Returns the first index whose channelType equals the argument, or -1; a null argument
     * matches a channel whose type is null. getPositionByPageId works the same way on pageId.
     */
    fun getPositionByChannelType(channelType: String?): Int {
        for ((i, itr) in channelList.withIndex()) {
            if (itr.channelType == channelType) {
                return i
            }
        }
        return -1
    }

    /**
     * Drops the weak reference before the base class removes the fragment, so getCachedFragment
     * stops returning a page the pager has released.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        fragmentRefs.remove(position)
        super.destroyItem(container, position, obj)
        if (DebugConfig.DEBUG) {
            LogUtils.debug("MainTabPage",
                TAG,
                "destroyItem position=$position, item=${obj.javaClass.simpleName}")
        }
    }

    fun getPositionByPageId(pageId: String?): Int {
        for ((i, itr) in channelList.withIndex()) {
            if (itr.pageId == pageId) {
                return i
            }
        }
        return -1
    }

    /**
     * Runs after the base class commits its pending fragment transaction, so the states of pages
     * destroyed in this pass are wiped too.
     */
    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        if (isSyncBlocking()) {
            clearSavedFragments()
        }
    }

    /**
     * The pager calls this only for positions with no fragment yet, and an invalid position
     * throws. buildFragment always sets arguments, so the buildArgs result is merged in,
     * overwriting same-named keys.
     */
    override fun getItem(position: Int): Fragment {
        val channelInfo = getChannelInfo(position) ?: throw IllegalStateException(
            "Invalidate channel pos=$position")

        val fragment = createFragmentAt(position)
        LogUtils.info("MainTabPage", TAG,
            "getItem=${fragment.javaClass.simpleName},channelId=${channelInfo.channelId}")
        val arguments = fragment.arguments
        arguments?.putAll(provider.buildArgs(position))
        // Example: if the pager first builds page 2, the flag stays set; a later getItem(0) marks
        // that page and clears the flag.
        if (needFilterExpose && provider.getCount() != 0) {
            if (position == 0) {
                val argument = fragment.arguments
                argument?.putBoolean("need_filter_page_expose", true)
                needFilterExpose = false
            }
        }
        return fragment
    }


    /**
     * The base class may hand back an existing fragment instead of calling getItem; either way it
     * is recorded for this position.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentRefs.put(position, WeakReference(fragment))

        if (DebugConfig.DEBUG) {
            LogUtils.debug("MainTabPage",
                TAG,
                "instantiateItem position=$position")
        }
        return fragment
    }


    /**
     * An empty list is rejected and the current pages stay. Otherwise the contents are replaced in
     * place, and every page is rebuilt because of POSITION_NONE.
     */
    fun setChannelList(channelDataList: MutableList<ChannelInfo>) {
        if (channelDataList.isEmpty()) {
            LogUtils.error("MainTabPage",
                TAG,
                "channelDataList is empty")
            return
        }
        channelList.clear()
        channelList.addAll(channelDataList)
        this.notifyDataSetChanged()
    }


    /**
     * Returns the live backing list, not a copy, so later setChannelList calls show through it.
     */
    fun getChannelList(): List<ChannelInfo> {
        return channelList
    }

    override fun getCount(): Int {
        return channelList.size
    }


    /**
     * notifyDataSetChanged therefore destroys every instantiated page, even one whose channel did
     * not change.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    /**
     * Unlike getChannelInfo, an out-of-range position throws here.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return channelList[position].channelName
    }


    /**
     * Null when no page is held at this position or its fragment has been collected.
     */
    fun getCachedFragment(position: Int): Fragment? {
        return fragmentRefs[position]?.get()
    }
}
