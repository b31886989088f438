/*
 * Loads and holds the state of a short-drama theater screen, using a TheaterRepository for network
 * data and LiveData for the UI. Refreshing an aggregation page calls loadDefaultContentList, which
 * posts category tabs to state and a mapping list to categories. List loads go through
 * loadCategoryContent for a first page, which replaces drawerList in listState, and
 * loadContentMore for the next page, which appends to it. Both are reached from handleIntent or
 * loadList. All of them share the offset cursor, or a per-subcategory cursor in
 * subCategoryOffsets, and each successful response moves that cursor forward.
 */
package com.melvalor.drama.portal.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterCategoryEntity
import com.heytap.yoli.commoninterface.data.drama.ShortDramaCategory
import com.heytap.yoli.commoninterface.data.theater.TheaterRandomWatch
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.unified.biz.result.UnifiedVideoListResult
import com.heytap.yoli.unified.network.repo.QueryParam
import com.dalreren.perftest.AppSession
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ResourceHelper
import com.melvalor.drama.portal.R
import com.melvalor.drama.portal.state.TheaterListState
import com.melvalor.drama.portal.state.TheaterState
import com.melvalor.drama.portal.viewmodel.repository.TheaterRepository
import kotlinx.coroutines.launch

class TheaterViewModel(private val theaterRepository: TheaterRepository) : ViewModel() {

    /**
     * Paging cursor for requests made without subCategories; it is reset to 0 by Refresh,
     * LoadFromStart and LoadMore without a subcategory, and is replaced by result.offset after
     * each successful request.
     */
    private var offset = initialOffset
    /**
     * Paging cursors keyed by subcategory name; a name not yet seen reads as 0.
     */
    private var subCategoryOffsets = mutableMapOf<String, Int>()

    private val _state = MutableLiveData(TheaterState(isLoading = true))
    private val _listState = MutableLiveData(TheaterListState(isLoading = true))
    val listState: LiveData<TheaterListState> = _listState
    /**
     * Guard for loadContentMore; it is set before the request and cleared on both success and
     * failure.
     */
    var isLoadingMore = false
    /**
     * Only written after a successful loadContentMore.
     */
    var hasMore = true
    private val _categories = MutableLiveData<List<UnifiedTheaterCategoryEntity>>()

    val categories: LiveData<List<UnifiedTheaterCategoryEntity>> get() = _categories
    val state: LiveData<TheaterState> get() = _state
    val randomWatch = MutableLiveData<TheaterRandomWatch>()

    fun getRandomConfig() {
        viewModelScope.launch {
            // Reuses a value already held and calls the repository only when randomWatch is still
            // empty.
            val data: TheaterRandomWatch? = randomWatch.value ?: theaterRepository.getRandomWatch()
            val cachedId = AppSpStore.getRandomWatchId()
            // The value is published only when no id is stored or the stored id differs; for
            // example, stored "7" and fetched id "7" leave randomWatch unchanged, while a null
            // fetch with a stored id posts null.
            if (cachedId.isNullOrEmpty() || cachedId != data?.id) {
                randomWatch.value = data
            }
        }
    }

    @SuppressLint("CheckResult")
    /**
     * 加载分类内容
     */
    private fun loadDefaultContentList(pageId: String?, channelId: String?) {
        // Without network the error state is posted and no request is made.
        if (!NetworkUtils.isNetworkAvailable()) {
            // 网络没打开
            _state.postValue(TheaterState(isLoading = false, isError = true))
            return
        }
        // Keeps the current categoryList visible while flagging loading.
        _state.postValue(
            _state.value?.copy(isLoading = true)
        )
        val param = QueryParam()
        param.put("reqType", categoryReqType)
        param.put("offset", offset)
        pageId?.let { param.put("pageID", it) }
        channelId?.let { param.put("channelId", it) }
        param.put("openFrom", AppSession.getOpenFrom())
        viewModelScope.launch {
            try {
                val result =
                    theaterRepository.getNetData(param) as UnifiedVideoListResult
                // The response's offset becomes the cursor for the next request that has no
                // subcategory.
                offset = result.offset
                val categoryList = ArrayList<UnifiedTheaterCategoryEntity>()
                val categoryMappingList = ArrayList<UnifiedTheaterCategoryEntity>()
                (result.result as List<UnifiedFeedsContentEntity>?)?.forEach {
                    if (it is UnifiedTheaterCategoryEntity) {
                        if (it.type.contains(categoryReqType)) {
                            categoryList.add(it)
                        } else if (it.type.contains(
                                categoryMappingReqType
                            )
                        ) {
                            categoryMappingList.add(it)
                        }
                    }
                }
                // The synthetic recommend tab is prepended only when at least one category
                // arrived, so an empty result stays empty rather than showing a lone tab.
                if (!categoryList.isNullOrEmpty()) {
                    val categoryNew = ShortDramaCategory()
                    categoryNew.oppoCategory = ResourceHelper
                        .getString2(R.string.home_recommend_title)
                    categoryList.add(0, UnifiedTheaterCategoryEntity(categoryNew))
                }
                // The mapping list is posted even when it is empty.
                _categories.postValue(categoryMappingList)
                _state.postValue(
                    TheaterState(
                        categoryList = categoryList
                    )
                )
            } catch (e: Exception) {
                // Any failure lands here, including a result that is not a UnifiedVideoListResult,
                // and it replaces the whole state with an error.
                _state.postValue(TheaterState(isLoading = false, isError = true))
            }
        }
    }

    private fun applyReqType(
        param: QueryParam,
        isAggregation: Boolean,
        channelId: String?
    ) {
        // Aggregation requests send only reqType; channelId and scene are added only for the drama
        // page.
        if (isAggregation) {
            param.put("reqType", aggregationReqType)
        } else {
            param.put("reqType", dramaPageReqType)
            channelId?.let { param.put("channelId", it) }
            param.put("scene","theater")
        }
    }

    /**
     * The message is chosen by connectivity at the moment of failure, so an offline device gets
     * the no-network text instead of the generic failure.
     */
    private fun showLoadError() {
        if (!NetworkUtils.isNetworkAvailable()) {
            postMessage(ResourceHelper.getString2(R.string.drama_status_no_net))
        } else {
            postMessage(ResourceHelper.getString2(R.string.drama_status_failed))
        }
    }

    private val _message = MutableLiveData<String?>()
    /**
     * Exposes the mutable object itself, so observers can also write it.
     */
    val message: MutableLiveData<String?>
        get() = _message

    private fun postMessage(msg: String?) {
        _message.postValue(msg)
    }

    @SuppressLint("CheckResult")
    private fun loadCategoryContent(
        isAggregation: Boolean,
        channelId: String,
        subCategories: String? = null, // 类目
        categoryVersion: Int? = null,
        categoryId: Int?,
        pageId: String?
    ) {
        // A fresh loading state drops the previous drawerList, because this call loads a first
        // page.
        _listState.postValue(TheaterListState(isLoading = true))
        val param = QueryParam()
        applyReqType(param, isAggregation, channelId)
        categoryVersion?.let { param.put("categoryVersion", it) }
        // subCategories decides which cursor is read here and written back after the response.
        if (subCategories != null) {
            param.put("categoryNames", subCategories) // 二级类目网络端名称
            val subOffset = subCategoryOffsets[subCategories] ?: 0
            param.put("offset", subOffset)
        } else {
            param.put("offset", offset)
        }
        categoryId?.let { param.put("category_id", it) }
        pageId?.let { param.put("pageID", it) }
        param.put("openFrom", AppSession.getOpenFrom())
        viewModelScope.launch {
            try {
                val result =
                    theaterRepository.getNetData(param) as UnifiedVideoListResult
                // 更新偏移量
                if (subCategories != null) {
                    // Writes back to the same cursor that was read, so each subcategory pages
                    // independently of the shared offset.
                    subCategoryOffsets[subCategories] = result.offset
                } else {
                    offset = result.offset
                }
                // 处理分类数据
                val categoryContentList = ArrayList<UnifiedFeedsContentEntity>()
                (result.result as List<UnifiedFeedsContentEntity>?)?.forEach {
                    if (it is UnifiedShortDramaEntity) {
                        categoryContentList.add(it)
                    }
                }
                // Replaces drawerList with this page alone rather than appending to it.
                _listState.postValue(
                    TheaterListState(
                        drawerList = categoryContentList,
                        isHasMore = result.isHasMore
                    )
                )
            } catch (e: Exception) {
                Logger3.log("PlayletHomeViewModel", "loadContentList: $e")
                e.printStackTrace()
                // Keeps the previous list and marks it as failed.
                _listState.postValue(
                    _listState.value?.copy(
                        isLoading = false,
                        isError = true
                    )
                )
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun loadContentMore(
        subCategories: String? = null, // 类目
        categoryVersion: Int? = null,
        categoryId: Int?, // 分类id
        isAggregation: Boolean, // 聚合
        channelId: String? = null,
        pageId: String? = null
    ) {
        // A call made while another is in flight is dropped.
        if (isLoadingMore) return
        isLoadingMore = true
        val param = QueryParam()
        applyReqType(param, isAggregation, channelId)
        param.put("offset", offset)
        // 如果 categoryVersion 不为空，则添加到请求参数中
        categoryVersion?.let {
            param.put("categoryVersion", it)
        }
        // With subCategories the subcategory cursor is sent as offset; otherwise the shared one is
        // sent.
        if (subCategories != null) {
            param.put("categoryNames", subCategories) // 二级类目网络端名称
            val subOffset = subCategoryOffsets[subCategories] ?: 0
            param.put("offset", subOffset)
        } else {
            param.put("offset", offset)
        }
        // 如果 category_id 不为空，则添加到请求参数中
        categoryId?.let {
            param.put("category_id", it)
        }
        // 如果 pageID 不为空，则添加到请求参数中
        pageId?.let {
            param.put("pageID", it)
        }
        param.put("openFrom", AppSession.getOpenFrom())
        viewModelScope.launch {
            try {
                val result =
                    theaterRepository.getNetData(param) as UnifiedVideoListResult
                // 更新偏移量
                if (subCategories != null) {
                    subCategoryOffsets[subCategories] = result.offset
                } else {
                    offset = result.offset
                }
                // 处理分类数据
                val categoryContentList =
                    ((result.result as List<UnifiedFeedsContentEntity>?) ?: emptyList())
                        .filter { it is UnifiedShortDramaEntity }
                // The new page is appended to the list held by the current state, so drawerList
                // builds up across pages.
                val currentList = _listState.value?.drawerList ?: ArrayList()
                currentList.addAll(categoryContentList)
                // 更新列表状态
                _listState.postValue(
                    TheaterListState(
                        pageList = categoryContentList.toMutableList(),
                        drawerList = currentList,
                        isLoadMoreFinish = true,
                        isLoadMoreEmpty = categoryContentList.isEmpty(),
                        isHasMore = result.isHasMore
                    )
                )
                isLoadingMore = false
                // Mirrors the server's flag so callers can stop paging.
                hasMore = result.isHasMore

            } catch (e: Exception) {
                Logger3.log("PlayletHomeViewModel", "loadContentList: $e")
                // Besides the error state, a user-facing message is posted through message.
                showLoadError()
                _listState.postValue(
                    _listState.value?.copy(
                        isError = true, isLoadMoreFinish = true
                    )
                )
                isLoadingMore = false
            }
        }
    }


    /**
     * The list screen's load of the drama page's list of a category (every category when
     * [categoryId] is null): [TheaterEvent.LoadFromStart] loads the first page again (as the
     * LoadMore action does), [TheaterEvent.LoadNext] the next one (as Retry does).
     */
    fun loadList(event: TheaterEvent, categoryId: Int? = null) {
        when (event) {
            TheaterEvent.LoadFromStart -> {
                // Starts the shared cursor from zero and requests the drama page with an empty
                // channelId, which applyReqType still adds because it is non-null.
                offset = 0
                loadCategoryContent(false, "", categoryId = categoryId, pageId = null)
            }
            // Continues from the shared cursor without resetting it.
            TheaterEvent.LoadNext -> loadContentMore(categoryId = categoryId, isAggregation = false)
        }
    }

    /** [loadList] for every category. */
    fun reloadList(event: TheaterEvent) {
        loadList(event)
    }

    fun handleIntent(
        intent: RankingsAction,
        isAggregation: Boolean,
        channelId: String,
        pageId: String,
        subCategories: String? = null,
        categoryVersion: Int? = null,
        categoryId: Int? = null
    ) {
        // On Refresh, an aggregation page reloads its categories; a drama page only resets state
        // synchronously with setValue, which requires the main thread.
        if (intent == RankingsAction.Refresh) { // 请求数据
            offset = 0
            // 聚合需要刷新类目请求
            if (isAggregation) {
                loadDefaultContentList(pageId, channelId)
            } else {
                _state.setValue(TheaterState())
            }

        } else if (intent == RankingsAction.LoadMore) {
            // Resets only the cursor this load will read, so the request starts at the first page
            // for that subcategory or for the shared list.
            if (subCategories != null) {
                subCategoryOffsets[subCategories] = 0
            } else {
                offset = 0
            }
            loadCategoryContent(
                isAggregation,
                channelId,
                subCategories,
                categoryVersion, categoryId, pageId
            )
        } else if (intent == RankingsAction.Retry) {
            // Retry keeps the current cursors and fetches the next page.
            loadContentMore(
                subCategories, categoryVersion, categoryId, isAggregation, channelId, pageId
            )
        }
    }

    companion object {
        private const val TAG = "PlayletHomeViewModel"
        /**
         * Public constant that no code in this class reads.
         */
        const val slideRankType = "duanjuSlideRank"
        // 类目请求
        private const val categoryReqType = "duanjuCategory"
        private const val categoryMappingReqType = "duanjuCategoryMapping"
        // 聚合页
        private const val aggregationReqType = "aggregationPage"
        // 戏剧页
        private const val dramaPageReqType = "dramaTheaterPage"
        // 初始请求点
        const val initialOffset = 0

        /**
         * Ignores modelClass and always builds a TheaterViewModel with a new TheaterRepository.
         */
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                @Suppress("UNCHECKED_CAST")
                val repository = TheaterRepository()
                return TheaterViewModel(repository) as T
            }
        }
    }
}
