/*
 * Fetches search data from a lazily created search service: hidden words, hot word rankings,
 * suggestions, paged search results, and recommendation categories and their drama lists. Every
 * public method turns a missing response, a failed response or a thrown error into null. The two
 * recommendation methods put a request type, page id, offset or category id into a QueryParam.
 * They pass it through getRecommendData and then pick the drawer whose dataType matches that
 * request type. As a UnifiedRepo, the class also calls the same recommend endpoint with a limit of
 * "10" in requestRemoteData, and convertNetData turns that response into a UnifiedVideoListResult
 * through the drawer parser.
 */
package com.melvalor.drama.search.repository

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.quickapp.QuickAppUtils
import com.heytap.struct.webservice.opb.ResultInfo
import com.heytap.video.unified.biz.constants.VideoDrawerDataType
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterCategoryEntity
import com.heytap.video.unified.biz.viewmodel.db.UnifiedShortVideoPageListDbEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.commoninterface.data.drawer.DrawerItemInfo
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.component.error.ResponseBizFailException
import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.unified.biz.result.UnifiedVideoListResult
import com.heytap.yoli.unified.network.repo.QueryParam
import com.heytap.yoli.unified.network.repo.UnifiedRepo
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.SearchResultItem
import com.dalreren.perftest.SearchResultList
import com.dalreren.perftest.Suggestion
import com.melvalor.drama.drawer.UnifiedFeedsDrawerParser
import com.melvalor.drama.search.bean.DarkWord
import com.melvalor.drama.search.bean.HotWord
import com.melvalor.drama.search.bean.PageDarkWordInfo
import com.melvalor.drama.search.bean.PageHotWordInfo
import com.melvalor.drama.search.bean.PageSuggestionsInfo
import com.melvalor.drama.search.viewmodel.SearchRecommendViewModel

/**
 * desc: 搜索关键词获取
 */
class SearchRepository :
    UnifiedRepo<ResultData<PageListInfo>, UnifiedShortVideoPageListDbEntity, UnifiedVideoListResult>() {

    /**
     * Keys shared by the methods that fill a QueryParam and by getRecommendData and
     * requestRemoteData, which read it; LIMIT_COUNT is the page size that getRecommendData sends.
     */
    companion object {
        private const val TAG = "SearchRepository"
        const val OFFSET = "offset"
        const val CATEGORY_ID = "category_id"
        const val REQ_TYPE = "reqType"
        const val PAGE_ID = "pageId"
        const val LIMIT = "limit"
        const val LIMIT_COUNT = "15"
        const val SHOW_LIST = "showList"
        const val REDIRECT_WEB = "redirectWeb"
    }

    /**
     * Created on first access and then shared by every request method in this class.
     */
    private val searchService: SearchApi by lazy {
        EnvironmentConfig.getInstance().create(SearchApi::class.java)
    }

    private val dataParser: UnifiedFeedsDrawerParser by lazy {
        UnifiedFeedsDrawerParser()
    }

    /**
     * 获取推荐抽屉数据
     */
    private suspend fun getRecommendData(param: QueryParam?): List<DrawerInfo>? {
        // Any Throwable, network errors included, is logged and becomes null, so callers cannot
        // tell a failure from an empty reply.
        try {
            // Missing keys fall back to an empty request type and page id and an offset of "0"; a
            // category id that is not an integer, such as "abc", becomes null instead of failing.
            val reqType = param?.get(REQ_TYPE)?.toString() ?: ""
            val offset = param?.get(OFFSET)?.toString() ?: "0"
            val pageId = param?.get(PAGE_ID)?.toString() ?: ""
            val categoryId = param?.get(CATEGORY_ID)?.toString()?.toIntOrNull()
            val result = searchService.loadRecommend(
                reqType,
                offset,
                LIMIT_COUNT,
                categoryId,
                QuickAppUtils.getQuickAppVersionCode(),
                pageId
            )
            return result?.result?.elements
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "getRecommendData : error" + e.message)
            return null
        }
    }

    /**
     * 暗藏 词 获取
     */
    suspend fun getDarkWords(): List<String>? {
        try {
            val result = searchService.getHiddenWords() ?: return null
            // A reply that arrived but reports failure is treated the same as no reply.
            if (!result.isSuccess) {
                return null
            }
            val pageDarkWordInfo: PageDarkWordInfo = result.data
            val originalWords: List<DarkWord> = pageDarkWordInfo.dataList
            val darkWords: MutableList<String> = ArrayList<String>()
            // Entries with a null hotWord are skipped, so three entries with one null give two
            // words; a successful reply with no words returns an empty list, not null.
            for (word in originalWords) {
                if (word.hotWord != null) {
                    darkWords.add(word.hotWord)
                }
            }
            return darkWords
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "getDarkWords : error" + e.message)
            return null
        }
    }

    /**
     * 拿到热词
     */
    suspend fun getHotWords(userId: String): HotWord? {
        try {
            val result = searchService.getHotWords(userId) ?: return null
            if (!result.isSuccess) {
                return null
            }
            val pageHotWordInfo: PageHotWordInfo = result.data
            return pageHotWordInfo.hotSearchRank
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "getHotWords : error" + e.message)
            return null
        }
    }

    /**
     * 获取推荐分类
     */
    suspend fun getRecommendCategory(pageId: String): List<UnifiedTheaterCategoryEntity>? {
        val param = QueryParam()
        // The same request type is later compared with each drawer's dataType to find the category
        // drawer.
        param.put(REQ_TYPE, SearchRecommendViewModel.getCategoryReqType())
        param.put(PAGE_ID, pageId)
        val drawers = getRecommendData(param)
        val categories = ArrayList<UnifiedTheaterCategoryEntity>()
        // A null or empty drawer list gives null, never an empty list.
        if (!drawers.isNullOrEmpty()) {
            for (info in drawers) {
                if (info.dataType == SearchRecommendViewModel.getCategoryReqType()) {
                    for (item in info.contents) {
                        val category = item.categoryItem
                        if (category != null) {
                            val entity = UnifiedTheaterCategoryEntity()
                            entity.category = category
                            categories.add(entity)
                        }
                    }
                    // Returns at the first matching drawer, even if that drawer holds no category
                    // items, which gives an empty list; later drawers of the same type are
                    // ignored.
                    return categories
                }
            }
        }
        return null
    }

    /**
     * 获取推荐分类下的剧集列表
     */
    suspend fun getRecommendCategoryList(categoryId: String, offset: Int): DrawerInfo? {
        val param = QueryParam()
        param.put(REQ_TYPE, SearchRecommendViewModel.getCategoryListReqType())
        // The Int offset is turned into a string in getRecommendData, and a non-numeric categoryId
        // is dropped there as null.
        param.put(OFFSET, offset)
        param.put(CATEGORY_ID, categoryId)
        val drawers = getRecommendData(param)
        if (!drawers.isNullOrEmpty()) {
            for (info in drawers) {
                // The first drawer of the category-list type is returned whole, with its contents
                // unparsed.
                if (info.dataType == SearchRecommendViewModel.getCategoryListReqType()) {
                    return info
                }
            }
        }
        return null
    }

    /**
     * 查询搜索联想结果
     */
    suspend fun getSuggestion(keyword: String): Suggestion? {
        try {
            val result = searchService.getSuggestion(keyword) ?: return null
            if (!result.isSuccess) {
                return null
            }
            val pageSuggestionsInfo: PageSuggestionsInfo = result.result
            // The suggestion results are copied into a new mutable list before wrapping.
            return Suggestion(pageSuggestionsInfo.suggestionResults.toMutableList())
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "getSuggestion : error" + e.message)
            return null
        }
    }

    /**
     * 查询搜索结果分页列表
     */
    suspend fun getSearchResultList(keyword: String, offset: Int,lid:String? =null): SearchResultList? {
        try {
            // The optional lid is passed to the service unchanged, null included.
            val result = searchService.getSearchList(keyword, offset,lid) ?: return null
            if (!result.isSuccess) {
                Logger3.warn("SearchRepository","getSearchResultList fail:"+ result.errMsg)
                return null
            }
            val pageListInfo: PageListInfo = result.result
            val elements: List<DrawerInfo> = pageListInfo.elements
            // hasMore stays false and offset stays 0 when no drawer has the search-list type.
            var hasMore = false
            var offset = 0
            val list: MutableList<SearchResultItem> = ArrayList<SearchResultItem>()
            for (info in elements) {
                // Items from all search-list drawers are gathered into one list, while hasMore and
                // offset come from the page-level result and are set only when at least one such
                // drawer exists.
                if (info.dataType == VideoDrawerDataType.SEARCH_LIST.code) {
                    hasMore = result.result.hasMore
                    // This local offset shadows the parameter, so the returned offset is the one
                    // the server reports, not the one requested.
                    offset = result.result.offset.toInt()
                    val contents: List<DrawerItemInfo> = info.contents
                    for (content in contents) {
                        val drama = content.drama
                        // Contents without a drama are left out, so the list can be shorter than
                        // the drawer's contents.
                        if (drama != null) {
                            list.add(SearchResultItem(drama))
                        }
                    }
                }

            }
            return SearchResultList(hasMore, offset, list,pageListInfo.action)
        } catch (e: Throwable) {
           Logger3.error("SearchRepository","getSearchResultList error:"+ e.message+"}")
            return null
        }
    }

    @Throws(ResponseBizFailException::class)
    override fun convertNetData(data: ResultData<PageListInfo>, param: QueryParam?): UnifiedVideoListResult {
        // A null param throws IllegalArgumentException before any parsing.
        require(param != null)
        val elements = data.result?.elements ?: emptyList()
        // A nonzero ret throws before the drawers are parsed, even when a result body is present.
        if (data.ret != 0) {
            throw ResponseBizFailException(null)
        }
        val list: List<UnifiedFeedsContentEntity> = dataParser.parseDrawerList(elements, param)
        val resultInfo = ResultInfo()
        resultInfo.ret = data.ret
        resultInfo.msg = data.msg
        resultInfo.requestId = data.requestId
        resultInfo.timestamp = data.timestamp
        val videoListResult = UnifiedVideoListResult(resultInfo, list)
        // A zero ret with a missing result body yields an empty page with default paging fields.
        data.result?.let {
            videoListResult.offset = it.offset.toInt()
            videoListResult.hasMore = it.hasMore
        }
        return videoListResult
    }

    override suspend fun requestRemoteData(param: QueryParam?): ResultData<PageListInfo> {
        // Uses the same fallbacks as getRecommendData but sends a limit of "10" and does not catch
        // errors, so failures reach the UnifiedRepo caller.
        val reqType = param?.get(REQ_TYPE)?.toString() ?: ""
        val offset = param?.get(OFFSET)?.toString() ?: "0"
        val pageId = param?.get(PAGE_ID)?.toString() ?: ""
        val categoryId = param?.get(CATEGORY_ID)?.toString()?.toIntOrNull()
        // The !! throws NullPointerException when the service returns null.
        return searchService.loadRecommend(
            reqType,
            offset,
            "10",
            categoryId,
            QuickAppUtils.getQuickAppVersionCode(),
            pageId
        )!!
    }

}
