/*
 * Supplies ads for a short-drama feed in one of two ways. It can prefetch ads into a small
 * in-memory pool that consumers draw from. In the in-flow scene with mix sorting on, it instead
 * fetches a batch and asks the server where to insert each ad among a drama's episodes. The outer
 * class owns the inner pool, holds the feed data source and re-triggers filling when the network
 * type changes; the inner pool reaches the data source only through a weak reference back to the
 * outer one. Each ad request walks a waterfall of ad types, reporting every attempt, until one
 * loads or the last type fails. setPoolParams must come before any fill, since every call is
 * dropped while no inner pool exists.
 */
package com.heytap.yoli.shortDrama.utils

import android.os.Build
import com.google.gson.JsonObject
import com.heytap.common.ad.cavideo.CaAdParser
import com.heytap.common.ad.constants.FlowAdType
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.AdInfoRes
import com.heytap.video.unified.biz.entity.AdsResponse
import com.heytap.video.unified.biz.entity.CaAdInfoReq
import com.heytap.video.unified.biz.entity.ContentInfoReq
import com.heytap.video.unified.biz.entity.DetailCaAdMixReq
import com.heytap.video.unified.biz.entity.DetailCaAdMixResponse
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.yoli.commoninterface.longvideo.bean.TransAdInfo
import com.heytap.yoli.component.constants.StyleServerType
import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.shortDrama.adFree.AdFreeController
import com.dalreren.perftest.AdCardOnFeedsConfig
import com.dalreren.perftest.AdMixSortConfig
import com.dalreren.perftest.AdPositionUtils
import com.dalreren.perftest.AdTechMonitor
import com.dalreren.perftest.AdsApi
import com.dalreren.perftest.CaVideoAdConverter
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ScreenUtils2
import com.dalreren.perftest.UnifiedListDataSource
import com.platform.usercenter.tools.json.JsonUtil
import com.melvalor.drama.ad.CSJExpressAdPool
import com.melvalor.drama.utils.MobNativeAdLoadPool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType
import okhttp3.RequestBody
import java.lang.ref.WeakReference

/**
 * Adapts the inner pool to the consume-item pool interface and to network status callbacks. Every
 * pool call is a no-op until setPoolParams creates the inner pool, and again after release.
 */
class ShortDramaAdPool : com.heytap.yoli.shortDrama.utils.ConsumeItemPool, NetworkUtils.NetworkStatusListener {
    private var adPool: AdPool? = null
    /**
     * Feed data source. The inner pool reads episodes, ad requests and feed items from it and
     * writes mixed-in ads back to it; it is cleared on release.
     */
    internal var provider: UnifiedListDataSource? = null

    override fun onNetworkTypeChanged(networkType: NetworkUtils.NetworkType, lastNetworkType: NetworkUtils.NetworkType) {
        provider?.let { provider ->
            if (!provider.isValid()) return
            // The current item count is passed as the fill index; an invalid source or a negative
            // count skips the retry.
            val index = provider.getCount()
            if (index < 0) return
            adPool?.tryFillPool(index)
        }
    }

    /** Without network nothing can be loaded, so the pool waits for the next network change. */
    override fun onNetworkDisconnected() {
    }

    override fun getPoolSize() = adPool?.getPoolSize() ?: 0

    fun onPoolIdle() {
    }

    /**
     * Creates the inner pool on the first call; later calls only swap params, so poolSize and the
     * parser's native key stay those of the first params. Registers this object as a network
     * listener on each call.
     */
    fun setPoolParams(params: PoolParams) {
        if (adPool == null) {
            adPool = AdPool(params, WeakReference(this))
        } else {
            adPool?.params = params
        }
        NetworkUtils.registerNetworkStatusChangedListener(this@ShortDramaAdPool)
    }

    /**
     * Unregisters first so no network callback reaches a pool being torn down, then drops the
     * source and releases the inner pool, which cancels its pending loads.
     */
    override fun release() {
        NetworkUtils.unregisterNetworkStatusChangedListener(this@ShortDramaAdPool)
        provider = null
        adPool?.release()
        adPool = null
    }

    override fun tryFillPool(index: Int, isClean: Boolean) {
        adPool?.tryFillPool(index, isClean)
    }

    override fun addConsumeItem(item: IConsumeItem) {
        adPool?.addConsumeItem(item)
    }

    fun setDataSource(provider: UnifiedListDataSource) {
        this.provider = provider
    }

    companion object {
        private const val TAG = "ShortDramaAdPool"
        const val OUT_FLOW_SCENE = "OUT_FLOW"
        const val IN_FLOW_SCENE = "IN_FLOW"
    }

    /**
     * Holds loaded ad entities and the consumers waiting for one. filling keeps overlapping loads
     * apart, and every load runs on this pool's own IO scope.
     */
    class AdPool(var params: PoolParams, internal val outPoolRef: WeakReference<ShortDramaAdPool>) : com.heytap.yoli.shortDrama.utils.ConsumeItemPool {
        private val service by lazy(ServiceLookup)

        /**
         * Read once at construction, so later params swaps do not change it. A value of zero or
         * less disables pool filling and consuming, but not mix sorting.
         */
        private val poolSize = params.poolSize

        /**
         * True while a pool fill or a mix-sort round is in flight. It is set before launching and
         * reset only in the completion callbacks, which blocks new mix-sort rounds and, unless
         * isClean is passed, new fills.
         */
        internal var filling = false
        /**
         * Cancelled on release, which stops in-flight loads.
         */
        private val scope: CoroutineScope = CoroutineScope(DispatcherProvider2.io())
        internal var adPositions: MutableList<Int> = arrayListOf()
        private val adParser: CaAdParser = CaAdParser(params.adNativeKey, false, AdCardOnFeedsConfig.buildSmallVideoConfigs())
        /**
         * Loaded ads not yet handed to a consumer.
         */
        internal val entities = arrayListOf<UnifiedAdTransparentEntity>()
        /**
         * Consumers that found no matching ad, keyed by feed position, so a second request for the
         * same position replaces the first. Insertion order decides who is served first when a
         * fill lands.
         */
        internal val waitingConsumers: LinkedHashMap<Int, IConsumeItem> = LinkedHashMap()

        /**
         * Article ids of episodes already sent through mix sorting, or judged to need no ads, so
         * the same drama page is not handled twice.
         */
        private val articleIds = HashSet<String>()

        // 混排请求的批次状态，按短剧区分
        private var lastDramaUuid = -1
        /**
         * Post-incremented per mix-sort request: the first request for a drama sends 1, the next
         * sends 2, and so on until the drama uuid changes.
         */
        private var batchIndex = 1

        private fun isPoolEnabled(): Boolean {
            val isEnabled = poolSize > 0
            if (!isEnabled) {
                ShortDramaLogger.logErrorMsg(TAG, "max poll is invalid.$poolSize")
            }
            return isEnabled
        }

        /**
         * A fill is allowed only when every loaded ad has been consumed and no load is running.
         */
        private fun canFill(): Boolean {
            return entities.isEmpty() && !filling
        }

        /**
         * Loads the requests one after another in a single IO coroutine, since each loadEntity
         * suspends until its waterfall ends, and appends each loaded ad on the main dispatcher.
         * The callback runs once on main, with true if at least one request yielded an ad; the
         * caller must reset filling there. Example: three requests where only the second loads
         * give one new entity and success true.
         */
        private fun fill(requests: List<UnifiedAdTransparentEntity>, callback: (Boolean) -> Unit) {
            filling = true
            scope.launch(DispatcherProvider2.io()) {
                var success = false
                for (request in requests) {
                    loadEntity(request, { entity ->
                        if (entity != null) {
                            withContext(DispatcherProvider2.main()) {
                                entities.add(entity)
                            }
                            success = true
                        }
                    })
                }
                withContext(DispatcherProvider2.main()) {
                    callback(success)
                }
            }
        }

        /**
         * Fetches up to adNum feed ads in one server call, then asks the mix-sort service where
         * each belongs among the episodes and stores that as mixAdInsertPos. Empty inputs get a
         * null callback at once on the caller's thread. No loaded ads give null on main; otherwise
         * the trimmed ad list is returned on main.
         */
        private fun mixSortAd(episodes: List<UnifiedShortDramaDetailEntity>, adNum: Int, callback: (List<UnifiedAdTransparentEntity>?) -> Unit) {
            if (episodes.isEmpty() || adNum <= 0) {
                callback.invoke(null)
                return
            }
            scope.launch {
                val resultList = loadFeedsAdList(adNum).second ?: emptyList()
                // resultList的数目要跟adNum一致
                val adList = if (resultList.size > adNum) resultList.subList(0, adNum) else resultList
                if (adList.isEmpty()) {
                    withContext(DispatcherProvider2.main()) {
                        callback(null)
                    }
                    return@launch
                }

                // Batch numbering restarts at 1 whenever the first episode belongs to a different
                // drama than the previous request.
                val dramaUuid = episodes.first().shortDramaInfo.dramaUuid
                if (lastDramaUuid != dramaUuid) {
                    lastDramaUuid = dramaUuid
                    batchIndex = 1
                }

                // A null recommendation leaves every ad's insert position unchanged, yet the ad
                // list is still passed to the callback.
                val adInfos = loadDetailCaAdMixSortRec(batchIndex++, episodes, adList)
                withContext(DispatcherProvider2.main()) {
                    // 按混排推荐结果设置广告的插入位置
                    adInfos?.forEach { adInfo ->
                        adList.firstOrNull { it.sdkAd.id == adInfo.adId }?.mixAdInsertPos = adInfo.pos
                    }
                    callback(adList)
                }
            }
        }

        /**
         * Runs one mix-sort round for the drama page at index. It skips during ad-free time, while
         * a round is running, for non-episode or play-complete items, and for articles already
         * handled.
         */
        private fun tryMixSortAd(index: Int) {
            if (AdFreeController.isAdFreeTime()) {
                ShortDramaLogger.logInfoMsg(TAG, "tryMixSortAd: In ad free time")
                return
            }
            if (filling) {
                ShortDramaLogger.logInfoMsg(TAG, "tryMixSortAd: filling")
                return
            }
            val item = outPoolRef.get()?.provider?.getFeedsContent(index)
            if (item !is UnifiedShortDramaDetailEntity) {
                return
            }
            if (item.styleType == StyleServerType.SHORT_DRAMA_PLAY_COMPLETE_ITEM.type) {
                ShortDramaLogger.logInfoMsg(TAG, "tryMixSortAd: recommend item")
                return
            }
            if (articleIds.contains(item.articleId)) {
                ShortDramaLogger.logDebug(TAG) { "tryMixSortAd: already mixed" }
                return
            }

            ShortDramaLogger.logInfoMsg(TAG, "tryMixSortAd: enterPos=${params.enterPos}  position=$index")
            val provider = outPoolRef.get()?.provider ?: return
            val episodes = provider.getShortDramaDetails(index, params.enterPos ?: 0)

            val episodeList = episodes ?: return

            // Short lists get 40% of their size, truncated: 5 episodes yield (5 * 0.4).toInt() = 2
            // ads, and 2 episodes yield 0.
            var adCount: Int = AdMixSortConfig.maxInsertCount()
            if (episodeList.size < AdMixSortConfig.minListSize()) {
                adCount = (episodeList.size * 0.4).toInt()
            }

            // Marks the episodes as handled even with no ads, so this page is not evaluated again.
            if (adCount <= 0) {
                ShortDramaLogger.logInfoMsg(TAG, "tryMixSortAd: No need insert ad")
                for (episode in episodeList) {
                    articleIds.add(episode.articleId)
                }
                return
            }
            // Set here and cleared in the callback. A failed round (null or empty list) leaves the
            // articles unmarked, so the next tryFillPool for the page retries it.
            filling = true
            ShortDramaLogger.logDebug(TAG) { "tryMixSortAd: episodes size=${episodeList.size}" }

            mixSortAd(episodeList, adCount) {
                if (it == null || it.isEmpty()) {
                    filling = false
                    return@mixSortAd
                }
                for (episode in episodeList) {
                    articleIds.add(episode.articleId)
                }
                // mixList mirrors the page as ads go in, so each insertPos is read against the
                // list including ads inserted earlier.
                val mixList = ArrayList<Any>(episodeList)

                for (adEntity in it) {
                    val insertPos = adEntity.mixAdInsertPos
                    // insertPos is 1-based in the mixed list. A value of 1 would put an ad first
                    // with no episode before it, and positions past the end are dropped.
                    if (insertPos <= 1 || insertPos > mixList.size) {
                        continue
                    }

                    // Example: with [e1, e2, e3], insertPos 3 reads mixList[1] = e2, adds the ad
                    // after e2's episode index and yields [e1, e2, ad, e3]. A following insertPos
                    // 4 reads mixList[2], which is the ad, so that second ad is skipped.
                    val insertAfterEpisode = mixList[insertPos - 2] as? UnifiedShortDramaDetailEntity ?: continue
                    val insertAfterIndex = insertAfterEpisode.episode.index

                    ShortDramaLogger.logInfoMsg(TAG, "tryMixSortAd: insertPos=$insertPos index=$insertAfterIndex")
                    val insertAfterProvider = outPoolRef.get()?.provider
                    insertAfterProvider?.addAdEntity(insertAfterIndex, adEntity)
                    mixList.add(insertPos - 1, adEntity)
                }
                filling = false
            }
        }

        /**
         * In the in-flow mix-sort scene every call is routed to mix sorting, and the pool size and
         * fill guards are not consulted. Otherwise isClean lets a call bypass the empty-and-idle
         * check, so a fill may start while another is still running.
         */
        override fun tryFillPool(index: Int, isClean: Boolean) {
            if (params.adScene == IN_FLOW_SCENE && params.isMixSortAd) {
                ShortDramaLogger.logInfoMsg(TAG, "tryFillPool: $index - mix sort")
                tryMixSortAd(index)
                return
            }

            if (!isPoolEnabled()) {
                return
            }
            if (!canFill() && !isClean) {
                return
            }
            // The data source decides which ad requests belong to this index; none means there is
            // nothing to load.
            val adEntities = outPoolRef.get()?.provider?.getAdEntities(index)
            if (adEntities.isNullOrEmpty()) {
                ShortDramaLogger.logDebug(TAG) { "tryFillPool: $index no ad request" }
            } else {
                fill(adEntities) { success ->
                    filling = false
                    if (success) {
                        // 把新加载的广告交给此前因池空而等待的消费者
                        val iterator = waitingConsumers.values.iterator()
                        while (iterator.hasNext()) {
                            // Waiters get ads oldest first, regardless of their insertAdPos. The
                            // loop stops when entities run out, and the remaining consumers stay
                            // queued for a later fill.
                            val adEntity = entities.firstOrNull() ?: break
                            iterator.next().callback.onConsumed(adEntity)
                            entities.remove(adEntity)
                            iterator.remove()
                        }
                    }
                }
            }
        }

        /**
         * With mix sort enabled, a consumer only takes the ad loaded for its own insertAdPos;
         * otherwise it takes the oldest ad. A consumer served at once still triggers a normal fill
         * for its position. One left waiting triggers a forced fill (isClean true), even if other
         * ads sit in the pool or a load is running.
         */
        override fun addConsumeItem(item: IConsumeItem) {
            if (!isPoolEnabled()) {
                return
            }
            val itemEntity = if (AdMixSortConfig.isMixSortEnabled()) {
                entities.firstOrNull { it.insertAdPos == item.entity.insertAdPos }
            } else {
                entities.firstOrNull()
            }
            if (itemEntity != null) {
                item.callback.onConsumed(itemEntity)
                entities.remove(itemEntity)
            } else {
                ShortDramaLogger.logDebug(TAG) { "consume: pool is empty, position=${item.position}" }
                waitingConsumers[item.position] = item
                reportAdPosition(item.position)
            }
            tryFillPool(item.position, itemEntity == null)
        }

        /**
         * Reports that the ad slot at this position had nothing to show.
         */
        private fun reportAdPosition(position: Int) {
            val extMap = mutableMapOf<String, String>(
                "hasAdData" to true.toString(),
                "adPosition" to position.toString()
            )
            AdTechMonitor.reportAdShowNoData(extMap)
        }

        /**
         * Cancels pending loads, drops waiting consumers, destroys the CSJ express ads still held
         * by unconsumed entities and forgets which articles were mixed.
         */
        override fun release() {
            scope.cancel()
            waitingConsumers.clear()
            for (entity in entities) {
                entity.csjExpressAd?.destroy()
            }
            entities.clear()
            articleIds.clear()
        }

        /**
         * Returns the size captured at construction.
         */
        override fun getPoolSize() = poolSize

        /**
         * Turns a server-returned SDK ad into a FEEDS_SDK entity. It copies the request's ad
         * types, mandatory ad time and insert position, and registers the ad with the parser to
         * obtain its uniqueAd.
         */
        private fun wrapSdkAd(request: UnifiedAdTransparentEntity, innerAd: TransAdInfo): UnifiedAdTransparentEntity {
            return UnifiedAdTransparentEntity().apply {
                sdkAd = innerAd
                adTypes = request.adTypes

                val adTransInfo = CaVideoAdConverter.convert(innerAd)
                uniqueAd = adParser.addFeedAd(adTransInfo, innerAd.commercialAdTransMessage)
                currentAdType = FlowAdType.FEEDS_SDK.type
                mandatoryAdTime = request.mandatoryAdTime
                insertAdPos = request.insertAdPos
            }
        }

        /** Loads one position's union ad and hands the ad (null for none) to [onResult]. */
        internal suspend fun loadUniAd(entity: UnifiedAdTransparentEntity, onResult: suspend (UnifiedAdTransparentEntity?) -> Unit) {
            // Drops the report map returned by the private overload.
            onResult(loadUniAd(entity).second)
        }

        /**
         * Returns the loader's report map together with a union-SDK entity built from the
         * request's fields, or with null when no ad came back.
         */
        private suspend fun loadUniAd(entity: UnifiedAdTransparentEntity): Pair<MutableMap<String, String>, UnifiedAdTransparentEntity?> {
            val result = MobNativeAdLoadPool.getAds(params.uniAdCode)
            if (result.second == null) {
                ShortDramaLogger.logDebug(TAG) { "loadUniAd: no ad, insertAdPos=${entity.insertAdPos}" }
                return Pair(result.first, null)
            }
            val adEntity = UnifiedAdTransparentEntity().apply {
                uniAdInfo = result.second
                adTypes = entity.adTypes
                currentAdType = FlowAdType.UNION_SDK.type
                mandatoryAdTime = entity.mandatoryAdTime
                insertAdPos = entity.insertAdPos
            }
            return Pair(result.first, adEntity)
        }

        /**
         * Requests ads for this request's single position and wraps only the first SDK ad
         * returned.
         */
        private suspend fun loadFeedsAd(entity: UnifiedAdTransparentEntity): Pair<MutableMap<String, String>, UnifiedAdTransparentEntity?> {
            val result = loadFeedsAdInner(mutableListOf(entity.insertAdPos))
            val sdkAd = result.second?.sdkAds?.firstOrNull()
            val adEntity = sdkAd?.let {
                wrapSdkAd(entity, it)
            }
            return Pair(result.first, adEntity)
        }

        private suspend fun loadFeedsAdList(
            adNum: Int,
        ): Pair<MutableMap<String, String>, List<UnifiedAdTransparentEntity>?> {
            // No positions are sent; the count and the algorithm scene ask the server for a batch
            // instead. Each ad is wrapped against a blank request, so it carries default ad types
            // and position until mix sorting assigns one.
            val result = loadFeedsAdInner(null, adNum, "algorithm")
            val response = result.second
            val sdkAds = response?.sdkAds

            return Pair(result.first, if (sdkAds.isNullOrEmpty()) {
                // Wrapped ads go into a new list that holds only the ads from this response.
                null
            } else {
                sdkAds.map { item -> wrapSdkAd(UnifiedAdTransparentEntity(), item) }
            })
        }

        /**
         * Posts the parser's ad transport data as JSON and returns a report map with the response.
         * Success returns an empty map. Every failure gives a null response plus errorCode and
         * errorMsg: an empty ad list, a thrown exception and a timeout use custom998 with distinct
         * messages, and a failed result uses the server's ret and errMsg.
         */
        private suspend fun loadFeedsAdInner(
            positions: List<Int>?,
            adNum: Int? = null,
            scene: String? = null
        ): Pair<MutableMap<String, String>, AdsResponse?> {
            val requestAdTrans = JsonObject().apply {
                addProperty("adSdkTrans", adParser.transAdRequest)
            }
            val adTrans = requestAdTrans.toString()
            val body = RequestBody.create(MediaType.parse("application/json"), adTrans)
            val adNums = HashMap<String, String>()
            adNums["source"] = params.source
            // Positions are sent only when given; list loads rely on adNum instead.
            val adPositions = positions?.let { AdPositionUtils.formatPositions(it) }
            if (adPositions != null) {
                adNums["adPositions"] = adPositions
            }
            if (scene != null) {
                adNums["scene"] = scene
            }
            adNums["adSource"] = FlowAdType.FEEDS_SDK.type
            // A request that exceeds the configured feeds load time yields null here and falls
            // through to the timeout branch.
            val result = withTimeoutOrNull(AdCardOnFeedsConfig.getFeedsSdkMaxLoadTime()) {
                try {
                    val adsFromCaServer: ResultData<AdsResponse> = service.getAds(
                        params.feedsRequestAdType,
                        1, adNums, body, adNum
                    )
                    val adsFromCaServerMap = mutableMapOf<String, String>()
                    if (adsFromCaServer.isSuccess) {
                        if (adsFromCaServer.data.sdkAds.isEmpty()) {
                            ShortDramaLogger.logErrorMsg(TAG, "loadFeedsAd: server no ad list, adNum: [$adPositions]")
                            adsFromCaServerMap["errorCode"] = "custom998"
                            adsFromCaServerMap["errorMsg"] = "result is empty"
                            Pair(adsFromCaServerMap, null)
                        } else {
                            Pair(adsFromCaServerMap, adsFromCaServer.data)
                        }
                    } else {
                        ShortDramaLogger.logErrorMsg(TAG, "loadFeedsAd: request error,adNum: [$adPositions],msg is: ${adsFromCaServer.errMsg}")
                        adsFromCaServerMap["errorCode"] = adsFromCaServer.ret.toString()
                        adsFromCaServerMap["errorMsg"] = adsFromCaServer.errMsg
                        Pair(adsFromCaServerMap, null)
                    }
                } catch (e: Exception) {
                    ShortDramaLogger.logErrorMsg(TAG, "loadFeedsAd: request error")
                    val caNewExceptionMap = mutableMapOf<String, String>()
                    caNewExceptionMap["errorCode"] = "custom998"
                    caNewExceptionMap["errorMsg"] = "load exception"
                    Pair(caNewExceptionMap, null)
                }
            } ?: run {
                val timeout = mutableMapOf<String, String>()
                timeout["errorCode"] = "custom998"
                timeout["errorMsg"] = "load time out"
                Pair(timeout, null)
            }
            return result
        }

        /**
         * Sends each ad's id and ecpm and each episode's uuid, index and title, all tagged with
         * the first episode's categories, plus the batch index and device model. Returns the
         * recommended positions, or null on any failure, which is only logged.
         */
        private suspend fun loadDetailCaAdMixSortRec(batchIndex: Int,
                                                     episodes: List<UnifiedShortDramaDetailEntity>,
                                                     advents: List<UnifiedAdTransparentEntity>): List<AdInfoRes>? {
            val advertisements = mutableListOf<CaAdInfoReq>()
            for (advent in advents) {
                advertisements.add(CaAdInfoReq(advent.sdkAd.id, advent.sdkAd.ecpm))
            }
            val episodeList = mutableListOf<ContentInfoReq>()
            val categories = episodes.firstOrNull()?.shortDramaInfo?.categories ?: emptyList()
            for (episode in episodes) {
                episodeList.add(ContentInfoReq(episode.episode.episodeUuid,null,episode.episode.index,
                    null,false,null, episode.episode.title, categories))
            }
            val model = DetailCaAdMixReq(advertisements, episodeList, null,
                null, null,batchIndex,null,null,null,false, Build.MODEL)
            val jsonContent = JsonUtil.toJson(model)
            val requestBody = RequestBody.create(MediaType.parse("application/json"), jsonContent)
            try {
                val adsFromCaServer: ResultData<DetailCaAdMixResponse> = service.getInflowAdMixSortAlg(requestBody)
                if (adsFromCaServer.isSuccess) {
                    return adsFromCaServer.data.adInfoRes
                } else {
                    ShortDramaLogger.logErrorMsg(TAG, "loadDetailCaAdMixSortRec: request error,msg is: ${adsFromCaServer.errMsg}")
                }
            } catch (e: Exception) {
                ShortDramaLogger.logErrorMsg(TAG, "loadDetailCaAdMixSortRec: request error ${e.message}")
            }
            return null
        }

        /**
         * Loads one request through its ad-type waterfall. sessionId and requestTime take their
         * defaults on the first call and are passed on retries, so every attempt shares one
         * session and totalLoadTime covers the whole chain.
         */
        private suspend fun loadEntity(
            request: UnifiedAdTransparentEntity,
            result: suspend (UnifiedAdTransparentEntity?) -> Unit,
            sessionId: String = AdTechMonitor.generateTraceId(),
            requestTime: Long = System.currentTimeMillis(),
        ) {
            val start = System.currentTimeMillis()
            val pair = when (request.currentAdType) {
                FlowAdType.FEEDS_SDK.type, FlowAdType.SDK_AD.type -> {
                    loadFeedsAd(request)
                }
                FlowAdType.UNION_SDK.type -> {
                    loadUniAd(request)
                }
                FlowAdType.CSJ_SDK.type -> {
                    val csjConfig = params.csjAdConfig
                    // The shared CSJ config in params is changed in place: full screen width, and
                    // screen height minus a dimension resource.
                    csjConfig.adWidth = ScreenUtils2.getDeviceScreenWidth().toFloat()
                    csjConfig.adHeight = ScreenUtils2.getDeviceScreenHeight() - ResourceResolver.getDimension2(2131168034)
                    CSJExpressAdPool.loadEntity(request, csjConfig).let { Pair(it.first.toMutableMap(), it.second) }
                }
                else -> {
                    ShortDramaLogger.logErrorMsg(TAG, "unknown ad type:" + request.currentAdType)
                    // An unknown type ends the waterfall at once, without a load report.
                    result(null)
                    return
                }
            }
            // typeLoadTime covers only this attempt; totalLoadTime is added in resolveLoadResult.
            pair.first["typeLoadTime"] = (System.currentTimeMillis() - start).toString()
            resolveLoadResult(request, result, sessionId, requestTime, pair)
        }

        /**
         * Reports every attempt, then delivers the ad, or on failure moves to the request's next
         * ad type and loads again. Example: a FEEDS_SDK first type that times out is reported with
         * success false; changeNextAd then switches type and loadEntity runs again under the same
         * session. Only after the last type fails is isAllAdFailed set and null delivered.
         */
        private suspend fun resolveLoadResult(
            request: UnifiedAdTransparentEntity,
            result: suspend (UnifiedAdTransparentEntity?) -> Unit,
            sessionId: String,
            requestTime: Long,
            pair: Pair<MutableMap<String, String>, UnifiedAdTransparentEntity?>
        ) {
            ShortDramaLogger.logDebug(TAG) {
                "resolveLoadResult:currentLoadAdType:${request.currentAdType},loadResult:${pair.second != null}"
            }
            val extMap = mutableMapOf<String, String>()
            extMap.putAll(pair.first)
            extMap["adSource"] = request.currentAdType
            extMap["adLoadPriority"] = request.getCurrentAdIndex().toString()
            extMap["success"] = (pair.second != null).toString()
            extMap["adSession"] = sessionId
            extMap["adPosition"] = request.insertAdPos.toString()
            extMap["adLocation"] = params.adLocation
            // A non-positive requestTime is reported as 0.
            extMap["totalLoadTime"] = if (requestTime > 0) (System.currentTimeMillis() - requestTime).toString() else "0"
            AdTechMonitor.reportAdLoad(extMap)

            if (pair.second != null) {
                result(pair.second)
            } else {
                if (request.isLastAdType()) {
                    request.isAllAdFailed = true
                    result(null)
                } else {
                    request.changeNextAd()
                    loadEntity(request, result, sessionId, requestTime)
                }
            }
        }
    }

}
