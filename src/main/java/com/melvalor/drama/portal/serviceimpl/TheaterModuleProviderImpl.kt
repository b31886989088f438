/*
 * Supplies the theater module to the rest of the app. It hands out the theater fragments and the
 * feeds adapter, turns drawer data into rank feed entries, loads new lists into an adapter, opens
 * the rankings screen through ARouter, and fetches a theater page. The DramaApi service is looked
 * up once, on first use, and kept in a field. The feeds repository is asked from the registry on
 * every call. The lazy service is the class's only state, so its methods need no call order.
 */
package com.melvalor.drama.portal.serviceimpl

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.struct.webservice.opb.ResultInfo
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaRankDrawerEntity
import com.heytap.video.unified.result.UnifiedResult
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.unified.biz.result.UnifiedVideoListResult
import com.heytap.yoli.unified.network.repo.QueryParam
import com.dalreren.perftest.AppSession
import com.dalreren.perftest.DramaApi
import com.dalreren.perftest.DramaApiService
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ServiceRegistry
import com.melvalor.drama.drawer.UnifiedFeedsDrawerParser
import com.melvalor.drama.portal.adapter.TheaterListAdapter
import com.melvalor.drama.portal.ui.DramaRankingMainFragment
import com.melvalor.drama.portal.ui.TheaterFragment
import com.melvalor.drama.portal.ui.TheaterPagerFragment
import com.melvalor.drama.portal.utils.HistoryDiffCallback
import com.melvalor.drama.provider.ITheaterModuleProvider

/**
 * ARouter finds and creates this provider by the path below.
 */
@Route(path = "/theater/moduleProvider")
class TheaterModuleProviderImpl : ITheaterModuleProvider {
    /**
     * This is resolved the first time fetchTheaterPage runs, so DramaApi must be registered with
     * ServiceRegistry by then.
     */
    private val theaterService: DramaApi by lazy { ServiceRegistry.getInstance().getService(DramaApi::class.java) }
    override fun init(context: Context?) {
    }

    override fun mapDrawerToFeeds(list: List<DrawerInfo>): List<UnifiedFeedsContentEntity> {
        // The drawers are parsed with a fixed reqType query parameter, then wrapped in a
        // UnifiedVideoListResult so that its result list can be filtered.
        return UnifiedFeedsDrawerParser().parseDrawerList(list, QueryParam().addParam("reqType", "duanjuSlideRank"))
            .let {
                val result: UnifiedResult<List<UnifiedFeedsContentEntity>>? = UnifiedVideoListResult(ResultInfo(), it)
                // Only rank drawer entries are kept
                ArrayList<UnifiedFeedsContentEntity>().apply {
                    // A null result gives an empty list; for example, three parsed entries of
                    // which one is a UnifiedShortDramaRankDrawerEntity give a one-item list.
                    result?.result?.forEach {
                        if (it is UnifiedShortDramaRankDrawerEntity) {
                            add(it)
                        }
                    }
                }
            }
    }

    override fun getModuleClass(): Class<*> {
        // This is the class of the fragment that getModuleFragment builds, while getFragmentClass
        // returns the pager fragment instead.
        return TheaterFragment::class.java
    }

    override fun getModuleFragment(): BaseFragment {
        return TheaterFragment()
    }

    override fun getFragmentClass(): Class<*> {
        return TheaterPagerFragment::class.java
    }

    override fun getTabFragment(scene: String): BaseFragment {
        val fragment = DramaRankingMainFragment()
        // Any arguments already set are kept, and the scene is added to them under the sence_type
        // key.
        val bundle = fragment.arguments ?: Bundle()
        bundle.putString("sence_type", scene)
        fragment.arguments = bundle
        return fragment
    }

    override fun createFeedsAdapter(itemContext: ItemContext): AbsMultiItemTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder> {
        return TheaterListAdapter(itemContext)
    }

    override fun getFeedsRepository(): DramaApiService = ServiceRegistry.getInstance().getService(DramaApiService::class.java)

    override fun setFeedsData(
        adapter: AbsMultiItemTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder>,
        new: List<UnifiedFeedsContentEntity>
    ) {
        val oldList = adapter.getItems()
        // An empty adapter is filled directly; otherwise the change is applied through a diff
        if (oldList.isEmpty()) {
            adapter.replaceData(new)
        } else {
            // The old items are copied first so the diff still sees the previous contents after
            // setItems swaps in the new list.
            val diffCallback = HistoryDiffCallback(oldList.toMutableList(), new)
            // The diff is computed before the items change and dispatched after, so the adapter's
            // change notifications match the data it now holds.
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            adapter.setItems(new.toMutableList())
            diffResult.dispatchUpdatesTo(adapter)
        }
    }

    override fun attachToFragment(fragment: Fragment) {
        // A TheaterFragment reloads by pull refresh, and a TheaterPagerFragment refreshes with a
        // bottom-tab-click reason; any other fragment is left alone.
        if (fragment is TheaterFragment) {
            fragment.onPullRefresh()
        } else if (fragment is TheaterPagerFragment) {
            fragment.refreshContent("clickBottomTab")
        }
    }

    override fun openDramaRankingsActivity(targetTabType: String?) {
        // targetTabType may be null and is still put in the bundle; this overload navigates
        // without waiting for a result.
        val bundle = Bundle()
        bundle.putString("target_tab_type", targetTabType)
        ARouter.getInstance().build("/theater/porpularDramaRankings").with(bundle).navigation()
    }

    override fun openDramaRankingsActivity(
        targetTabType: String?,
        activity: Activity,
        requestCode: Int
    ) {
        val bundle = Bundle()
        bundle.putString("target_tab_type", targetTabType)
        // Navigating from the given activity lets the result come back to it under requestCode.
        ARouter.getInstance().build("/theater/porpularDramaRankings").with(bundle)
            .navigation(activity, requestCode)
    }

    override suspend fun fetchTheaterPage(
        reqType: String,
        offset: String,
        categoryId: Int?,
        channelId: String?,
        quickEngineVersion: Long,
        scene: String?
    ): ResultData<PageListInfo> {
        // Every argument is passed through unchanged, and the current session id is added as the
        // trace id.
        return theaterService.loadContent(
            reqType = reqType,
            offset = offset,
            categoryId = categoryId,
            channelId = channelId,
            quickEngineVersion = quickEngineVersion,
            scene = scene,
            traceId = AppSession.currentSessionId()
        )
    }
}
