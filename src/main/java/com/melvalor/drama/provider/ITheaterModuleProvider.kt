/*
 * Declares the theater module's service. It builds per-tab fragments, creates a feeds adapter and
 * fills it with feed entities, and maps drawer data into those entities. It also opens the
 * rankings screen, with or without a request code for a result, and suspends to fetch paged
 * theater data. The output of mapDrawerToFeeds has the same list type that setFeedsData takes for
 * an adapter from createFeedsAdapter.
 */
package com.melvalor.drama.provider

import android.app.Activity
import androidx.fragment.app.Fragment
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.app.service.Service
import com.heytap.yoli.component.network.entity.ResultData
import com.dalreren.perftest.DramaApiService
import com.dalreren.perftest.ItemContext

@Service(path = "/theater/moduleProvider")
interface ITheaterModuleProvider : IModuleProvider {
    /**
     * Unlike the inherited getModuleFragment, this takes a tab id, so one provider can yield a
     * separate fragment for each tab.
     */
    fun getTabFragment(tabId: String): BaseFragment


    /**
     * 创建feeds适配器
     */
    fun createFeedsAdapter(itemContext: ItemContext): AbsMultiItemTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder>

    /**
     * 设置feeds数据
     */
    fun setFeedsData(adapter: AbsMultiItemTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder>, feeds: List<UnifiedFeedsContentEntity>)

    fun attachToFragment(fragment: Fragment)

    /**
     * This is declared alongside the inherited getModuleClass, and both return an untyped class
     * object.
     */
    fun getFragmentClass(): Class<*>

    /**
     * 获取 feeds repository
     */
    fun getFeedsRepository(): DramaApiService

    /**
     * 映射 drawer 到 feeds
     */
    fun mapDrawerToFeeds(drawers: List<DrawerInfo>): List<UnifiedFeedsContentEntity>

    /**
     * 打开短剧排行页
     */
    fun openDramaRankingsActivity(tabId: String? = null)

    /**
     * 打开短剧排行页（用于 ActivityResult）
     */
    fun openDramaRankingsActivity(tabId: String? = null, activity: Activity, requestCode: Int)

    /**
     * 获取短剧库页面数据
     */
    suspend fun fetchTheaterPage(
        tabId: String,
        pageId: String,
        category: Int?,
        sceneId: String?,
        timestamp: Long,
        curPageKey: String?
    ): ResultData<PageListInfo>
}
