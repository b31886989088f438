/*
 * Drives a vertical detail feed: it reads launch parameters from fragment arguments or an intent,
 * builds query parameters, requests feed pages through DetailFeedRepo inside viewModelScope and
 * publishes the results through LiveData. getList assembles the query map. In the default list
 * mode it first builds an ad request body on a network-IO thread, then hands off to requestList,
 * which drops short-drama items whose current episode is locked, appends the rest to feedList and
 * emits only the new page. The flags isLoading, isRefresh and isPreloadMore are shared by refresh,
 * refreshList and the request coroutine: callers set them before getList and the coroutine clears
 * them. Like and dislike reports are serialized by isActionExecuting, and the remove and update
 * helpers edit feedList in place.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.viewmodel

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.heytap.common.ad.cavideo.CaAdParser
import com.heytap.common.ad.market.utils.MarketHelper
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.video_log.net.VideoLogNet
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.struct.webservice.opb.ResultInfo
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity
import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.commoninterface.data.drama.RelationType
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.longvideo.bean.SourcePageInfoEntity
import com.heytap.yoli.commoninterface.shortvideo.constants.RecTypeValue
import com.heytap.yoli.component.constants.ComeFromType
import com.heytap.yoli.component.lifecycle.UnStickyLiveData
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.heytap.yoli.shortDrama.constant.ListBusinessMode
import com.heytap.yoli.shortDrama.constant.OperatingMode
import com.heytap.yoli.shortDrama.repository.DetailFeedRepo
import com.heytap.yoli.shortDrama.repository.IShortDramaRepository
import com.heytap.yoli.shortDrama.utils.ShortDramaAdPool
import com.heytap.yoli.unified.biz.result.UnifiedVideoListResult
import com.heytap.yoli.unified.network.repo.QueryParam
import com.dalreren.perftest.AdCardOnFeedsConfig
import com.dalreren.perftest.AdTypeConfigManager
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.CardRequestBuilder
import com.dalreren.perftest.ChannelManager
import com.dalreren.perftest.ChannelRequestHelper
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DramaEvents
import com.dalreren.perftest.EpisodeListener
import com.dalreren.perftest.ListModeUtils
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.Observable3
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.Router
import com.dalreren.perftest.TraceSection
import com.dalreren.perftest.asVideoArticle
import com.dalreren.perftest.createRequestId
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Request coroutines run in viewModelScope, so clearing the model cancels them; requestList
 * catches that cancellation and does not report it as an error.
 */
class DetailFeedViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "DetailFeedViewModel"

        const val SOURCE_CODE_SIX = "6"

        const val PRELOAD_KEY = "preload"

        const val DEFAULT_DELAY_MS = 2000L
    }

    private var fromId: String? = null
    var channelInfo: ChannelInfo? = null
    var sourcePageInfo: SourcePageInfo? = null
    var sourcePageInfoEntity: SourcePageInfoEntity? = null
    var operatingMode: OperatingMode = OperatingMode.DEFAULT
    var listBusinessMode: ListBusinessMode = ListBusinessMode.DEFAULT
    /**
     * Set to true by refresh or refreshList before getList, and set back to false by the request
     * coroutine on success or failure. While it is true, needOffRefresh and needOffViewPagerLoad
     * turn new loads away.
     */
    var isLoading = false
    /**
     * True for a refresh round: requestList then clears feedList before appending, and the flag is
     * also passed to the request-params helper and the ad parser.
     */
    var isRefresh = false
    /**
     * Passed into ChannelRequestHelper.buildRequestParams and cleared after every response,
     * successful or failed.
     */
    var isPreloadMore = false
    /**
     * Set by filterFeedList when a removal actually dropped an item, and reset at the start of
     * refresh and refreshList.
     */
    var isDataChanged = false
    var isFirstLoad = true

    private var channelSource: String? = null
    /**
     * Each read of a video article sets showFirstFramePoster on the stored object, so merely
     * reading this property, as buildRequestParams does for rootGid, mutates the entity.
     */
    var currentEntity: UnifiedFeedsContentEntity? = null
        get() {
            if (field is UnifiedVideoArticleEntity) {
                (field as? UnifiedVideoArticleEntity)?.showFirstFramePoster = true
            }
            return field
        }
    private var openFrom: String? = null
    private var sid: String? = null
    private var vid: String? = null
    var playModeWhenBack = 0
    @get:JvmName("adTag")
    var adTag: String? = null
    var comeFrom: ComeFromType? = null
    private var loadRound = 0 // 当前collection有几次数据回调
    private var requestTime = 0L
    private var category: String? = null
    private var docSource: String? = null
    /**
     * Becomes true after the first "0"-scene request has sent docid and docSource, so later pages
     * carry only the push copies.
     */
    private var docSent = false
    private var poolCode: String? = null
    private var poolContentType: String? = null
    /**
     * Incremented at the start of each request coroutine, before the response arrives, so it
     * counts requests issued rather than pages received. feedRequestExtra is merged only while it
     * is still 0.
     */
    private var pageCount = 0
    /**
     * After one request pageCount is 1 and this is true; the second request raises it to 2 and
     * this turns false.
     */
    val isFirstPage: Boolean
        get() = pageCount <= 1

    private var docId: String? = null
    private var videoUrl: String? = null
    private var source: String? = null
    private var random: String? = null

    var autoPlayEnabled = true

    private var scene: String? = null

    var showComment: Boolean = false
    var showVideoInfoDialog: Boolean = false
    private var lvChannelName: String? = null
    private var showEpisode: Boolean? = null

    /**
     * Lets only one like or dislike report run at a time; a call that arrives while one is in
     * flight is dropped without a callback.
     */
    private var isActionExecuting = false

    private var userProfileMap: HashMap<String, String>? = null
    /**
     * Extra query entries from the launcher, merged only into the first page request.
     */
    private var feedRequestExtra: HashMap<String, String>? = null

    val adPool: ShortDramaAdPool by lazy {
        ShortDramaAdPool()
    }
    private val mDetailFeedRepo by lazy {
        DetailFeedRepo()
    }

    private val mRequestParamsBuilder: RequestParamsBuilder by lazy {
        RequestParamsBuilder()
    }

    /**
     * Read once on first use and cached by lazy, so a teen-mode change made later is not seen by
     * getList.
     */
    private val isTeenMode: Boolean by lazy {
        AppSpStore.isTeenModeState()
    }

    /**
     * Looked up from the router by path the first time a like or dislike is reported.
     */
    private val mShortDramaRepository: IShortDramaRepository by lazy {
        Router.getService("/short_drama/service/repo") as IShortDramaRepository
    }

    /**
     * All items accepted so far across pages. The remove, update and ad-position code works on
     * this list, while the LiveData carries a page, a replay or a filtered copy.
     */
    private val feedList = ArrayList<UnifiedFeedsContentEntity>()
    /**
     * Receives three kinds of value: the newest page after a request, the surviving pending items
     * on refresh, or the whole remaining list after a removal.
     */
    private val liveFeedList = MutableLiveData<List<UnifiedFeedsContentEntity>>()
    /**
     * Items that were handed to the UI, accumulated across requests. refresh replays them instead
     * of going to the network whenever any survive its filter.
     */
    var pendingItems: MutableList<UnifiedFeedsContentEntity> = mutableListOf()

    val feedListLiveData: LiveData<List<UnifiedFeedsContentEntity>>
        get() = liveFeedList

    private val liveLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = liveLoading

    private val liveErrorResult = UnStickyLiveData<ResultInfo>()
    val errorResult: LiveData<ResultInfo>
        get() = liveErrorResult

    private val pendingLiveData = MutableLiveData<Boolean>()

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs one page request in viewModelScope with a prepared query map and body. It may be called
     * from the network thread, because launch still dispatches the body to the main thread. It is
     * the only place that resets isLoading and isPreloadMore and advances loadRound.
     */
    private fun requestList(
        channelInfo: ChannelInfo,
        sourcePageInfo: SourcePageInfo,
        queryParamsMap: Map<String, String>,
        queryRequestBody: RequestBody
    ) {
        TraceSection.begin(TAG, "request_list")
        // Packs the query map, the request body and the ad tag under named keys for
        // DetailFeedRepo.getNetData.
        val queryParam = QueryParam.create()
            .addParam("feeds_video_request_param", queryParamsMap)
            .addParam("query_request_body", queryRequestBody)
            .addParam("ca_ad_tag", getAdTag())

        Logger3.info(
            TAG,
            "request:channel = $channelInfo,sourcePageInfo = $sourcePageInfo,queryParam:"
        )
        if (BuildConfigReader.DEBUG) {
            for (entry in queryParam.entrySet()) {
                Logger3.debugFormat(
                    TAG,
                    "  key:${entry.key}, value:${entry.value.toString()}"
                )
            }
        }

        viewModelScope.launch {
            try {
                // The clear happens inside the coroutine, so on a refresh the old items stay until
                // the request is running. If that request then fails, feedList is left empty.
                if (isRefresh) {
                    feedList.clear()
                }
                // Counted before the network call, so a failed request still advances pageCount.
                pageCount++
                val result = mDetailFeedRepo.getNetData(queryParam) as UnifiedVideoListResult
                Logger3.info(TAG, "request success:result = $result")
                isLoading = false
                TraceSection.end(TAG, "request_list")
                if (result.info.isSuccessful) {
                    // Stores the response time and this channel's server offset in the shared
                    // ChannelRequestHelper.
                    ChannelRequestHelper.getInstance().timeline = System.currentTimeMillis()
                    ChannelRequestHelper.getInstance().setChannelOffset(channelInfo.channelId, result.offset)

                    val tempList = arrayListOf<UnifiedFeedsContentEntity>()
                    // Every item is tagged with this model's poolCode. Short-drama items are kept
                    // only when their current episode is unlocked; for example, a page of three
                    // dramas with one locked yields a tempList of two.
                    for (it in result.second) {
                        it.reportInfo.poolCode = poolCode
                        if (it is UnifiedShortDramaFeedEntity) {
                            // currentEpisode 解锁
                            if (it.shortDramaInfo.currentEpisode.unlock) {
                                // Non-material dramas resume at the episode's saved play position.
                                if (!it.shortDramaInfo.isMaterialType()) {
                                    it.continuePosition = (
                                        it.shortDramaInfo.currentEpisode.playPosition
                                    )
                                }
                                tempList.add(it)
                            } else {
                                ShortDramaLogger.i(TAG, "shortDramaInfo currentEpisode is locked")
                            }
                        } else {
                            tempList.add(it)
                        }
                    }
                    // Tells observers whether this page brought anything; an empty page sends
                    // false.
                    liveLoading.value = tempList.isNotEmpty()
                    feedList.addAll(tempList)

                    // Indexes are recomputed over the whole accumulated list, so insertAdPos is an
                    // ad's position in feedList. With five items from page one, an ad that is
                    // third on page two gets 7.
                    feedList.forEachIndexed { index, it ->
                        if (it is UnifiedAdTransparentEntity) {
                            it.insertAdPos = index
                        }
                    }
                    // Observers receive only the new page, not the accumulated feedList.
                    liveFeedList.value = tempList
                    pendingItems.addAll(tempList)

                    ChannelRequestHelper.getInstance().recordRefresh(channelInfo.channelId, isRefresh)
                    if (BuildConfigReader.DEBUG) {
                        Logger3.debugFormat(
                            TAG,
                            "Request success, datalist size: %s",
                            tempList.size
                        )
                    }
                } else {
                    // A failed response posts its ResultInfo to errorResult and adds nothing to
                    // the list.
                    liveErrorResult.value = result.first
                    if (BuildConfigReader.DEBUG) {
                        Logger3.debugFormat(
                            TAG,
                            "Request error, error ret: %s",
                            result.first?.ret
                        )
                    }
                }
                // Both the success and failure paths clear isPreloadMore and count one more round.
                isPreloadMore = false
                loadRound++
            } catch (e: Exception) {
                Logger3.error(TAG, "request error: $e, errorMessage: ${e.message}")
                isLoading = false
                // Cancellation, as when the ViewModel is cleared, is logged but never posted to
                // errorResult.
                if (e !is CancellationException) {
                    val errorResult = toErrorResult(e)
                    liveErrorResult.setValue(errorResult)
                    if (BuildConfigReader.DEBUG) {
                        Logger3.debugFormat(TAG, "Request error, error result: %s", errorResult)
                    }
                }
                isPreloadMore = false
                loadRound++
            }
        }
    }

    /**
     * Branch order matters: ConnectException, UnknownHostException and SocketTimeoutException are
     * all IOException subclasses, so they must be matched before the general IOException branch.
     * UnknownHostException gives 10001, a timeout gives 504, other IO errors give -10 and anything
     * else gives -1.
     */
    private fun toErrorResult(t: Throwable): ResultInfo {
        return ResultInfo().also { resInfo ->
            when (t) {
                is ConnectException, is UnknownHostException -> {
                    resInfo.ret = 10001
                }
                is SocketTimeoutException -> {
                    resInfo.ret = 504
                }
                is IOException -> {
                    resInfo.ret = -10
                }
                else -> {
                    resInfo.ret = -1
                }
            }
        }
    }

    /**
     * Used only for debug logs. Two items titled A and B give "[A] [B] ", and a null list gives
     * "null".
     */
    private fun describeDataList(datalist: List<UnifiedFeedsContentEntity>?): String {
        if (datalist == null) {
            return "null"
        } else {
            val builder = StringBuilder()
            for (entity in datalist) {
                builder.append("[").append(entity.playResTitle).append("] ")
            }
            return builder.toString()
        }
    }

    /**
     * Builds the query for the next page and hands it to requestList. It returns without
     * requesting in teen mode, or when channelInfo or sourcePageInfo is missing.
     */
    fun getList() {
        if (isTeenMode) return
        // Local copies give stable non-null values for the asynchronous request below.
        val channelInfo = this.channelInfo
        val sourcePageInfo = this.sourcePageInfo
        if (channelInfo == null || sourcePageInfo == null) {
            return
        }
        // A fresh id is created for each request and sent as requestId.
        val ca_pool_request_id = createRequestId()

        val queryParamsMap = mRequestParamsBuilder.getRequestParams(channelInfo)
            .apply {
                put("adLocation", "drawPicture")
                put("requestId", ca_pool_request_id)
                // feedRequestExtra is merged into the first request only. putAll overwrites
                // builder keys of the same name, while pageID and spageID are set afterwards and
                // win over it.
                if (pageCount == 0) {
                    feedRequestExtra?.let { putAll(it) }
                }
            }
        // When no page data is available, both page ids fall back to "-1".
        val pageId: String =
            PageDataProvider.getPageData()?.pageId
                ?: "-1"
        queryParamsMap["pageID"] = pageId
        val spageID: String = PageDataProvider.getPageData()?.lastPageData?.pageId
            ?: "-1"
        queryParamsMap["spageID"] = spageID

        Logger3.debugFormat(TAG, "get list query parameters:")
        if (BuildConfigReader.DEBUG) {
            for ((key, value) in queryParamsMap) {
                Logger3.debugFormat(
                    TAG,
                    "  key:${key}, value:${value}"
                )
            }
        }
        requestTime = System.currentTimeMillis()
        // An empty JSON body is the default; in the default list mode it is replaced by the ad
        // request body before the request is sent.
        var queryRequestBody = RequestBody.create(MediaType.parse("application/json"), "")
        if (listBusinessMode == ListBusinessMode.DEFAULT) {
            // The ad body is built on the network IO executor, and requestList is called from that
            // same thread. The captured queryRequestBody is reassigned there before it is passed
            // on.
            runOnNetworkThread {
                val transAdRequest = CaAdParser(
                    getAdTag(),
                    isRefresh,
                    AdCardOnFeedsConfig.buildSmallVideoConfigs()
                ).transAdRequest
                queryRequestBody = ChannelRequestHelper.getInstance().buildAdTransBody(
                    transAdRequest, null
                )
                requestList(channelInfo, sourcePageInfo, queryParamsMap, queryRequestBody)
            }
        } else {
            requestList(channelInfo, sourcePageInfo, queryParamsMap, queryRequestBody)
        }
    }

    /**
     * An explicit adTag wins; otherwise the tag comes from ListModeUtils based on category, which
     * updateCategory sets.
     */
    private fun getAdTag(): String {
        return adTag ?: ListModeUtils.getDefaultCategory(category)
    }

    fun updateCategory(category: String?, extra1: String?, extra2: String?, extra3: String?) {
        this.category = category
    }

    /**
     * Replays pending items when any survive filtering, and goes to the network only when none
     * remain. With exactly two left, it also fetches the next page through refreshList.
     */
    fun refresh(isPreload: Boolean) {
        // Skipped when there is no channel, while a load is running, or when the list mode does
        // not support refresh.
        if (needOffRefresh()) return
        isRefresh = true
        isDataChanged = false
        isPreloadMore = isPreload

        if (BuildConfigReader.DEBUG) {
            Logger3.debugFormat(
                TAG,
                "getList dataList = " + describeDataList(liveFeedList.value) +
                        "\npendingExposedItems = " + describeDataList(pendingItems)
            )
        }

        // Ad entities in the first two positions are dropped before the replay. For example, [ad,
        // drama, ad] becomes [drama, ad], because the last ad sits at index 2.
        pendingItems = pendingItems.filterIndexed { index, item ->
            if (index < 2 && item is UnifiedAdTransparentEntity) false else true
        }.toMutableList()
        // This path bypasses refreshList, so isLoading is set here, and isRefresh stays true so
        // that requestList clears feedList.
        if (pendingItems.isEmpty()) {
            isLoading = true
            getList()
            return
        } else {
            isLoading = false
        }
        liveFeedList.setValue(pendingItems.toList())
        // refreshList sets isRefresh back to false, so this follow-up fetch appends to the list
        // instead of clearing it.
        if (pendingItems.size == 2) {
            refreshList()
        }
    }

    /**
     * Reports the relation through reportVideoEvent, then calls onEpisodeStateChanged and posts a
     * like_drama event with false. Without a network connection it shows a toast and returns
     * before taking the guard. For material dramas, the episode id, index and uuid are sent as
     * "-1" or -1, together with the material relation type.
     */
    fun dislikeSeries(
        dramaInfo: ShortDramaInfo,
        episode: ShortDramaEpisode,
        callback: EpisodeListener
    ) {
        if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            ToastEx.makeText(
                ContextListenerHub.getInstance().context,
                R.string.shortdrama_no_net_toast, 0
            ).show()
            return
        }

        if (isActionExecuting) return
        isActionExecuting = true

        viewModelScope.launch {
            val success = mShortDramaRepository.reportVideoEvent(
                dramaInfo.id,
                dramaInfo.dramaUuid.toString(),
                dramaInfo.source,
                if (dramaInfo.isMaterialType()) "-1" else episode.id,
                if (dramaInfo.isMaterialType()) -1 else episode.index,
                if (dramaInfo.isMaterialType()) "-1" else episode.episodeUuid,
                if (dramaInfo.isMaterialType()) RelationType.LIKE_MATERIAL.typeName else RelationType.LIKE_EPISODE.typeName,
                dramaInfo.currentMaterial.materialId,
            )
            // The callback receives the success flag, but the bus event is posted either way,
            // after dramaInfo's currentEpisode has been overwritten with episode.
            callback.onEpisodeStateChanged(episode, success)
            LiveDataBus.get().with("like_drama")
                .postValue(DramaEvents.LikeDramaEvent(false, listOf(dramaInfo.apply { currentEpisode = episode })))
            isActionExecuting = false
        }
    }

    /**
     * Follows the same flow as dislikeSeries but through reportPlayEvent, calling
     * onEpisodeSelected and posting the like_drama event with true.
     */
    fun likeSeries(
        dramaInfo: ShortDramaInfo,
        episode: ShortDramaEpisode,
        callback: EpisodeListener
    ) {
        if (isActionExecuting) return
        isActionExecuting = true

        viewModelScope.launch {
            val success = mShortDramaRepository.reportPlayEvent(
                dramaInfo.id,
                dramaInfo.dramaUuid.toString(),
                dramaInfo.source,
                if (dramaInfo.isMaterialType()) "-1" else episode.id,
                if (dramaInfo.isMaterialType()) -1 else episode.index,
                if (dramaInfo.isMaterialType()) "-1" else episode.episodeUuid,
                if (dramaInfo.isMaterialType()) RelationType.LIKE_MATERIAL.typeName else RelationType.LIKE_EPISODE.typeName,
                dramaInfo.currentMaterial.materialId,
            )
            callback.onEpisodeSelected(episode, success)
            LiveDataBus.get().with("like_drama")
                .postValue(DramaEvents.LikeDramaEvent(true, listOf(dramaInfo.apply { currentEpisode = episode })))
            isActionExecuting = false
        }
    }

    /**
     * Paging is blocked when there is no channel, while a load is running, or when the list mode
     * has no list support.
     */
    private fun needOffViewPagerLoad(): Boolean {
        return channelInfo == null || isLoading || !ListModeUtils.isSupportList(listBusinessMode)
    }

    /**
     * Same as the paging check, except that the mode is tested for refresh support.
     */
    private fun needOffRefresh(): Boolean {
        return channelInfo == null || isLoading || !ListModeUtils.isSupportRefresh(listBusinessMode)
    }

    /**
     * Removes every item with this articleId. If the removed item was current, the first remaining
     * item becomes current; if the list is now empty, currentEntity keeps the removed item.
     */
    fun removeEntityById(articleId: String?) {
        filterFeedList { articleId == it.articleId }
        if (TextUtils.equals(articleId, currentEntity?.articleId)) {
            feedList.firstOrNull()?.let {
                currentEntity = it
            }
        }
    }

    /**
     * Items are matched by adUid alone; the current item is replaced by the first remaining item
     * only when its adUid equals the given one.
     */
    fun removeAdEntity(entity: UnifiedAdTransparentEntity?) {
        if (entity == null) {
            Logger3.error(TAG, "entity is not UnifiedAdTransparentEntity2")
            return
        }
        filterFeedList { entity.adUid == (it as? UnifiedAdTransparentEntity)?.adUid }
        if (TextUtils.equals(entity.adUid, (currentEntity as? UnifiedAdTransparentEntity)?.adUid)) {
            feedList.firstOrNull()?.let { currentEntity = it }
        }
    }

    /**
     * Publishes and replaces feedList only when at least one item matched, so a removal that
     * matches nothing emits nothing. When something is removed, observers receive the whole
     * remaining list rather than a page.
     */
    private fun filterFeedList(predicate: (UnifiedFeedsContentEntity) -> Boolean) {
        var isChanged = false
        val filteredList = feedList.filterNot { entity ->
            val matches = predicate(entity)
            if (matches) isChanged = true
            matches
        }

        if (isChanged) {
            isDataChanged = true
            liveFeedList.value = filteredList
            feedList.clear()
            feedList.addAll(filteredList)
        }
    }


    /**
     * Copies binge status and watch count in place into every item with the same drama id and
     * source. No LiveData is set, so observers only see the change when they next read the
     * entities.
     */
    fun updateBingeWatch(shortDramaInfo: ShortDramaInfo) {
        feedList.forEach { feed ->
            if (feed is UnifiedShortDramaFeedEntity &&
                feed.shortDramaInfo.id == shortDramaInfo.id &&
                feed.shortDramaInfo.source == shortDramaInfo.source
            ) {
                feed.shortDramaInfo.apply {
                    bingeWatchStatus = shortDramaInfo.bingeWatchStatus
                    watchCount = shortDramaInfo.watchCount
                }
            }
        }
    }

    /**
     * Items must also match on current episode id; only isLike and likeCnt are copied, in place
     * and without emitting.
     */
    fun updateLike(like: Boolean, shortDramaInfo: ShortDramaInfo) {
        feedList.forEach { feed ->
            if (feed is UnifiedShortDramaFeedEntity &&
                feed.shortDramaInfo.id == shortDramaInfo.id &&
                feed.shortDramaInfo.source == shortDramaInfo.source &&
                feed.shortDramaInfo.currentEpisode.id == shortDramaInfo.currentEpisode.id
            ) {
                feed.shortDramaInfo.currentEpisode.apply {
                    isLike = shortDramaInfo.currentEpisode.isLike
                    likeCnt = shortDramaInfo.currentEpisode.likeCnt
                }
            }
        }
    }

    /**
     * Loads the next page in append mode, with isRefresh false, unless needOffViewPagerLoad blocks
     * it.
     */
    fun refreshList() {
        if (needOffViewPagerLoad()) {
            return
        }
        isLoading = true
        isRefresh = false
        isDataChanged = false

        getList()
    }

    fun resetState() {
        val channelId = channelInfo?.channelId
        // channelId may be null when no channel is set; it is passed through as is.
        ChannelRequestHelper.getInstance().resetRefreshTimes(channelId)
    }

    fun isPoolCodeEmpty(): Boolean {
        return poolCode.isNullOrEmpty()
    }

    /**
     * Fragment arguments take priority, and the intent is read only when arguments is null. Both
     * paths fill the same fields, except that showEpisode and playModeWhenBack come only from
     * arguments. channelInfo is taken from the same source and falls back to ChannelManager's
     * default channel.
     */
    fun initData(intent: Intent?, arguments: Bundle?) {
        arguments?.apply {
            scene = getString("scene")
            // as? leaves currentEntity null when root_video is absent or of another type. The
            // sourcePageInfo and map casts use as instead, which gives null when the key is absent
            // and throws ClassCastException on a wrong type.
            currentEntity = getSerializable("root_video")
                as? UnifiedFeedsContentEntity
            sid = getString("sid")
            vid = getString("vid")
            channelSource = getString("channelSource")
            fromId = getString("fromId")
            comeFrom = ComeFromType.getPlaybackModeFromInt(
                getInt("from", 0)
            )
            sourcePageInfo = getSerializable("source_pageinfo")
                as SourcePageInfo?
            showComment = getBoolean("comment", false)
            showVideoInfoDialog =
                getBoolean("show_video_info_dialog", false)
            playModeWhenBack = getInt(
                "playModeWhenBack",
                0
            )
            // Stays null when the key is absent, so the open-panel and close-panel checks can both
            // be false.
            showEpisode = if (containsKey("showEpisode")) getBoolean("showEpisode") else null
            operatingMode = (getSerializable("data_operating_mode")
                as? OperatingMode) ?: OperatingMode.DEFAULT
            listBusinessMode = (getSerializable("list_data_mode")
                as? ListBusinessMode) ?: ListBusinessMode.DEFAULT
            userProfileMap = getSerializable("user_profile_map")
                    as HashMap<String, String>?
            feedRequestExtra = getSerializable("feed_request_extra")
                    as HashMap<String, String>?
        } ?: intent?.apply {
            scene = getStringExtra("scene")
            currentEntity = getSerializableExtra("root_video") as? UnifiedFeedsContentEntity
            sid = getStringExtra("sid")
            vid = getStringExtra("vid")
            channelSource = getStringExtra("channelSource")
            fromId = getStringExtra("fromId")
            comeFrom = ComeFromType.getPlaybackModeFromInt(
                getIntExtra("from", 0)
            )
            sourcePageInfo = getSerializableExtra("source_pageinfo") as SourcePageInfo?
            showComment = getBooleanExtra("comment", false)
            showVideoInfoDialog = getBooleanExtra("show_video_info_dialog", false)
            operatingMode = (getSerializableExtra("data_operating_mode") as? OperatingMode) ?: OperatingMode.DEFAULT
            listBusinessMode = (getSerializableExtra("list_data_mode") as? ListBusinessMode) ?: ListBusinessMode.DEFAULT
            userProfileMap = getSerializableExtra("user_profile_map") as HashMap<String, String>?
            feedRequestExtra = getSerializableExtra("feed_request_extra") as HashMap<String, String>?
        }

        channelInfo = (if (arguments != null) {
            arguments.getSerializable("channelInfo") as? ChannelInfo
        } else {
            intent?.getSerializableExtra("channelInfo") as? ChannelInfo
        }) ?: ChannelManager.getInstance().getDefaultChannel()
    }

    /**
     * The page's track values: its channel name goes with the pooled ("1" scene) list requests,
     * and the page it was opened from stands in for a missing fromId.
     */
    fun initTrackInfo(pageId: String?, sourcePageId: String?, channelName: String?, channelId: String?) {
        Logger3.debugFormat(TAG, "initTrackInfo page:$pageId source:$sourcePageId channel:$channelId")
        lvChannelName = channelName
        if (fromId == null) fromId = sourcePageId
    }

    /** Embedded and feed pages refresh on their own only while nothing was loaded or is loading. */
    fun isNeedRefresh(): Boolean = liveFeedList.value.isNullOrEmpty() && !isLoading

    /** The opener asked for the episode panel to show (showEpisode true) or to stay closed (false). */
    fun isOpenEpisodePanel(): Boolean = showEpisode == true

    fun isCloseEpisodePanel(): Boolean = showEpisode == false

    /**
     * Only switches the loading indicator off for modes without list support; the stored
     * listBusinessMode is left unchanged.
     */
    fun onListDataModeChanged(listBusinessMode: ListBusinessMode) {
        if (!ListModeUtils.isSupportList(listBusinessMode)) {
            liveLoading.postValue(false)
        }
    }

    // 构建列表请求参数
    inner class RequestParamsBuilder {

        /**
         * Takes the hot-time bounds from the last list emitted to LiveData, not from feedList:
         * beHotTimeEnd comes from its first item and beHotTimeStart from its last. Each is 0 when
         * the list is null or empty, or when that item is not a video article.
         */
        private fun buildRequestParams(channelInfo: ChannelInfo): MutableMap<String, String> {
            var beHotTimeEnd = 0L
            var beHotTimeStart = 0L
            val value = liveFeedList.value
            if (value != null) {
                if (value.isNotEmpty()) {
                    beHotTimeEnd = value[0].asVideoArticle()?.videoArticle?.beHotTime ?: 0
                    beHotTimeStart = value[value.size - 1].asVideoArticle()?.videoArticle?.beHotTime
                        ?: 0
                }
            }
            val requestParams = ChannelRequestHelper.getInstance().buildRequestParams(
                channelInfo, isRefresh, isPreloadMore, beHotTimeEnd, beHotTimeStart
            )
            // 添加abTestSid参数
            val abTestSidStr = VideoLogNet.getAbtValues()
            // abTestSid is added only when the helper returned some parameters; every later key is
            // added regardless, even to an empty map.
            if (requestParams.isNotEmpty()) {
                requestParams["abTestSid"] = abTestSidStr
            }
            requestParams["recType"] = RecTypeValue.INNER_MIX.type
            // Reading currentEntity here runs its getter, which flags a video article's
            // first-frame poster.
            currentEntity?.let {
                requestParams["rootGid"] = it.articleId
            }
            requestParams["appStoreVc"] = MarketHelper.geAppMarketVersionCode().toString() // 应用商店的版本号
            requestParams["useAdSdk"] = AdTypeConfigManager.getImmerseAdTypeFlag()
            requestParams["density"] =
                ContextListenerHub.getInstance().context.resources.displayMetrics.density.toString()

            // Only scenes "1" and "0" add extra keys; any other scene, or a null scene, sends the
            // common set alone.
            when (scene) {
                "1" -> {
                    sid?.let { requestParams["sid"] = it }
                    vid?.let { requestParams["vid"] = it }
                    poolCode?.let { requestParams["poolCode"] = it }
                    lvChannelName?.let { requestParams["lvChannelName"] = it }
                    sourcePageInfoEntity?.let {
                        val sourceModuleID = it.moduleID
                        if (sourceModuleID != null) {
                            requestParams["parModuleId"] = sourceModuleID
                        }
                        val channelCode = it.channelCode
                        if (channelCode != null) {
                            requestParams["pageCode"] = channelCode
                        }
                    }
                    poolContentType?.let {
                        requestParams["poolContentType"] = it
                    }
                    Logger3.debugFormat(TAG, "poolContentType: $poolContentType")
                }

                "0" -> {
                    videoUrl?.let { requestParams["videoUrl"] = it }
                    source?.let { requestParams["source"] = it }
                    random?.let { requestParams["random"] = it }
                    openFrom?.let { requestParams["openFrom"] = it }
                    // A missing docId or docSource is sent as an empty string. docid and docSource
                    // go out once per model, while the push copies go with every request.
                    val docId = docId ?: ""
                    val docSource = docSource ?: ""
                    if (!docSent) {
                        requestParams["docid"] = docId
                        requestParams["docSource"] = docSource
                        docSent = true
                    }
                    requestParams["pushDocId"] = docId
                    requestParams["pushDocSource"] = docSource
                }
                else -> {}
            }

            return requestParams
        }

        /**
         * Both branches build the same parameters.
         */
        fun getRequestParams(channel: ChannelInfo): MutableMap<String, String> {
            return when (listBusinessMode) {
                ListBusinessMode.DEFAULT -> buildRequestParams(channel)
                else -> buildRequestParams(channel)
            }
        }

        fun getCardRequestParams(info: UnifiedFeedsContentEntity): MutableMap<String, String> {
            return CardRequestBuilder.buildParams(info, false, "8", "2", "drawCard")
        }
    }

    /**
     * Wraps block in an Observable3 subscribed on the network IO executor, so it runs off the
     * caller's thread. The subscription is not kept, so clearing the ViewModel does not stop it.
     */
    private fun runOnNetworkThread(block: () -> Unit) {
        Observable3.create<Unit> {
            block()
        }.subscribeOn(AppExecutors.NETWORK_IO()).subscribe()
    }
}
