/*
 * Loads the recommended categories and the pages of dramas in each category for search
 * recommendations. loadRecommendCategory must succeed first: it creates one state LiveData per
 * category in categoryStates and only then posts the categories. loadCategoryList fetches a page
 * for one category, tracks the next offset per category in categoryOffsets and posts the new page
 * along with the accumulated list. Uncaught failures go to two exception handlers: one only logs,
 * the other also marks the category's state as failed.
 */
package com.melvalor.drama.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.constants.VideoDrawerDataType
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterCategoryEntity
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.unified.network.repo.QueryParam
import com.melvalor.drama.search.repository.SearchRepository
import com.melvalor.drama.search.viewmodel.state.SearchRecommendState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SearchRecommendViewModel : ViewModel() {

    companion object {
        val TAG: String = SearchRecommendViewModel::class.java.simpleName
        val CATEGORY_DATA_TYPE = VideoDrawerDataType.SHORT_DRAMA_CATEGORY.code
        val SEARCH_RECOMMEND_TYPE =
            VideoDrawerDataType.SHORT_DRAMA_SEARCH_RECOMMEND.code

        const val DEFAULT_CATEGORY_ID = 0 // 默认的分类id

        /** The request type, and drawer type, of the recommended categories. */
        fun getCategoryReqType(): String = CATEGORY_DATA_TYPE

        /** The request type, and drawer type, of one recommended category's dramas. */
        fun getCategoryListReqType(): String = SEARCH_RECOMMEND_TYPE
    }

    private val repository = SearchRepository()
    /**
     * Next offset per category id, taken from the last response; load-more requests start from it.
     */
    private var categoryOffsets = HashMap<Int, Int>()

    /**
     * True from the start of loadCategoryList until its response arrives.
     */
    var isLoaded = false

    var categoriesLiveData = MutableLiveData<List<UnifiedTheaterCategoryEntity>>()

    /**
     * The state for each category id; only ids filled by initCategoryStates get results, and for
     * any other id loadCategoryList posts nothing.
     */
    var categoryStates = hashMapOf<Int, MutableLiveData<SearchRecommendState>>()

    /**
     * Each id gets a fresh LiveData, replacing any earlier one, so observers should re-read the
     * map after categoriesLiveData emits.
     */
    private fun initCategoryStates(categories: List<UnifiedTheaterCategoryEntity>?) {
        categories?.forEach { entity ->
            entity.category.categoryId?.let { categoryId ->
                categoryStates[categoryId.toInt()] = MutableLiveData()
            }
        }
    }

    fun loadRecommendCategory(pageId: String) {
        viewModelScope.launch(RecommendErrorHandler) {
            QueryParam().apply {
                put("reqType", CATEGORY_DATA_TYPE)
                put("pageId", pageId)
            }
            val categories = repository.getRecommendCategory(pageId)
            // States are created before the list is posted, so an observer that reacts to the
            // categories finds their LiveData ready.
            categories?.let {
                initCategoryStates(categories)
                categoriesLiveData.postValue(it)
            }
        }
    }

    fun loadCategoryList(categoryId: Int?, isRefresh: Boolean = true) {
        isLoaded = true
        val liveData = categoryStates[categoryId]
        // Without a network the error state is posted at once, keeping the other fields of any
        // current state, and the request below is still started.
        if (NetworkUtils.isConnected() == false) {
            // 无网络的状态刷
            liveData?.let {
                liveData.postValue(
                    liveData.value?.copy(isError = true) ?: SearchRecommendState(isError = true)
                )
            }
        }

        viewModelScope.launch(CategoryListErrorHandler(liveData)) {
            QueryParam().apply {
                put("reqType", SEARCH_RECOMMEND_TYPE)
            }
            // Refresh always starts at 0; load more uses the stored offset, or 0 if none is
            // stored. Example: after a response with offset 20, load more asks for 20.
            val offset =
                (if (!isRefresh) categoryOffsets[categoryId] else null) ?: 0
            val categoryList =
                repository.getRecommendCategoryList((categoryId ?: 0).toString(), offset)
            val visibleDrawerList = mutableListOf<UnifiedShortDramaEntity>()
            isLoaded = false
            categoryList?.let { entity ->
                // 刷新则新建列表，加载更多则取当前列表
                val drawerList = if (isRefresh) {
                    mutableListOf()
                } else {
                    liveData?.value?.drawerList?.toMutableList() ?: mutableListOf()
                }
                // Entries without a drama are skipped.
                entity.contents.forEach { recommendDrama ->
                    recommendDrama.drama?.let { drama ->
                        val unifiedEntity = UnifiedShortDramaEntity()
                        unifiedEntity.drama = drama
                        visibleDrawerList.add(unifiedEntity)
                    }
                }
                // 更新offset
                categoryOffsets[categoryId?:DEFAULT_CATEGORY_ID] = entity.offset.toInt()
                // 已展示的数据
                drawerList.addAll(visibleDrawerList)
                // pageList holds only this response's items, while drawerList adds them to the
                // earlier list on load more. Example: 10 shown plus 5 new gives 5 and 15.
                liveData?.postValue(
                    SearchRecommendState(
                        pageList = visibleDrawerList.toMutableList(),
                        drawerList = drawerList,
                        isLoadMoreFinish = true,
                        isHasMore = entity.hasMore
                    )
                )
            } ?: run {
                // A null response keeps the current state but flags an error and ends the
                // load-more spinner.
                liveData?.let {
                    liveData.postValue(
                        liveData.value?.copy(isError = true, isLoadMoreFinish = true)
                            ?: SearchRecommendState(isError = true, isLoadMoreFinish = true)
                    )
                }
            }
        }
    }

    /**
     * Keyed by CoroutineExceptionHandler, so launch routes uncaught exceptions from the category
     * request here; it only logs them.
     */
    private object RecommendErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "loadRecommendCategory: error ${exception.message}")
        }
    }

    /**
     * Holds the failing category's LiveData so a thrown request marks it as failed, the same way a
     * null response does.
     */
    class CategoryListErrorHandler(
        val data: MutableLiveData<SearchRecommendState>?
    ) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ShortDramaLogger.logErrorMsg(
                TAG,
                "loadCategoryList: error ${exception.message}"
            )
            // postValue may be called from any thread, so the error state reaches observers
            // wherever the exception is handled.
            data?.let {
                data.postValue(
                    data.value?.copy(isError = true, isLoadMoreFinish = true)
                        ?: SearchRecommendState(isError = true, isLoadMoreFinish = true)
                )
            }
        }
    }
}
