/*
 * Fetches short-drama data from the remote DramaApiService (tabs, channels, config, upgrade info,
 * follows, the desk card, splash items and watch history) and keeps tab and channel lists in local
 * DAO tables so callers can show a cached list before the network answers. Each network method
 * checks isSuccess on the response and returns its result, logging and returning null or false
 * otherwise; every one but getChannelList also turns any thrown Throwable into that same failure
 * value. History requests go through getHistoryList, which hands the page to toVideoListResult for
 * parsing and carries the next offset that queryDramaByIdAndSource pages on. A lazily built shared
 * instance serves callers through instance().
 */
package com.melvalor.drama.repository

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.quickapp.QuickAppUtils
import com.heytap.struct.webservice.opb.ResultInfo
import com.heytap.melvalor.response.bingeWatch.DeskCardVo
import com.heytap.video.unified.biz.entity.UnifiedTheaterHistoryEntity
import com.heytap.yoli.commoninterface.data.channel.ChannelInfoResult
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.follow.FollowDramaInfo
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.commoninterface.data.mine.VersionInfo
import com.heytap.yoli.commoninterface.data.splash.SplashData
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.commoninterface.data.tab.TabInfoResult
import com.heytap.yoli.commoninterface.maintab.viewmodel.bean.ConfigResult
import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.unified.biz.result.UnifiedVideoListResult
import com.heytap.yoli.unified.network.repo.QueryParam
import com.dalreren.perftest.AppDatabase2
import com.dalreren.perftest.AppSession
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ChannelInfoDao
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.DramaApiService
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.SignUtils
import com.dalreren.perftest.TabInfoDao
import com.melvalor.drama.drawer.UnifiedFeedsDrawerParser
import com.melvalor.drama.preload.PreloadManager
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class PlatformRepo {
    /**
     * Created on the first network call, so constructing the repository does not touch
     * EnvironmentConfig.
     */
    private val service by lazy { EnvironmentConfig.getInstance().create(DramaApiService::class.java) }
    /**
     * Both DAOs are taken eagerly at construction, so AppDatabase2 must be usable when a
     * PlatformRepo is created.
     */
    private val tabInfoDao: TabInfoDao = AppDatabase2.getInstance().tabInfoDao()
    private val channelInfoDao: ChannelInfoDao = AppDatabase2.getInstance().channelInfoDao()
    /**
     * Built on the first history page that needs parsing.
     */
    private val dataParser by lazy { UnifiedFeedsDrawerParser() }

    // 获取tab
    public suspend fun getCachedTabList(): TabInfoResult? {
        return try {
            // Reads every stored tab; a DAO failure yields null instead of an exception.
            TabInfoResult(tabInfoDao.getAll(), null, true)
        } catch (e: Throwable) {
            Logger3.error(TAG, "getTabList error:${e.message}}")
            null
        }
    }

    // 获取tab
    public suspend fun getTabList(bStroeLocal: Boolean = true): TabInfoResult? {
        return try {
            val coinRspData = service.getTabList()
            if (coinRspData.isSuccess) {
                Logger3.info(TAG, "getTabList success:${coinRspData.result}")
                // The fresh result goes to PreloadManager whether or not it is stored locally.
                PreloadManager.cacheTabInfo(coinRspData.result)
                return coinRspData.result.also { it ->
                    val list = it.tabList
                    // Only a non-empty list replaces the stored tabs, so an empty reply or
                    // bStroeLocal = false leaves the last cached tabs in place.
                    if (bStroeLocal && !list.isNullOrEmpty()) {
                        val dispatcher: CoroutineDispatcher = DispatcherProvider2.io()
                        // Delete then insert run on the IO dispatcher, and this call suspends
                        // until both finish, so the result is returned only after the table holds
                        // the new tabs.
                        CoroutineBuilders.withContext(dispatcher) {
                            tabInfoDao.deleteAll()
                            tabInfoDao.insertAll(list)
                        }
                    }
                }
            } else {
                Logger3.info(TAG, "getTabList fail:${coinRspData.errMsg}")
                null
            }
        } catch (e: Throwable) {
            Logger3.error(TAG, "getTabList error:${e.message}}")
            null
        }
    }

    /**
     * 获取短剧配置
     */
    public suspend fun getConfig(): ConfigResult? {
        return try {
            val rspData =
                service.getConfig(AppSession.getConfigParam())
            if (rspData.isSuccess) {
                rspData.result
            } else {
                Logger3.info(TAG, "getConfig fail:${rspData.errMsg}")
                null
            }
        } catch (e: Throwable) {
            Logger3.error(TAG, "getConfig error:${e.message}}")
            null
        }
    }

    // 从缓存获取频道列表
    public suspend fun getCachedChannelList(tabInfo: TabInfo): ChannelInfoResult? {
        return try {
            // Flags the result as cached so callers can tell it apart from a network result.
            ChannelInfoResult(channelInfoDao.getChannelListByTab(tabInfo), null).apply { isFromCache = true }
        } catch (e: Throwable) {
            Logger3.error(TAG, "getTabList error:${e.message}}")
            null
        }
    }

    // 获取频道列表
    public suspend fun getChannelList(tabId: String, tabType: String): ChannelInfoResult? {
        val params: HashMap<String, String> = HashMap<String, String>()
        params[QUERY_KEY_TAB_TYPE] = tabType
        // When both ids are equal the server gets an empty tabId, e.g. tabId "a", tabType "a"
        // sends tabId "", while the stored channels below still keep tabId "a".
        params[QUERY_KEY_TAB_ID] = if (tabId == tabType) "" else tabId
        params["quickEngineVersion"] = QuickAppUtils.getQuickAppVersionCode().toString()
        // This method has no try/catch, so service and DAO exceptions reach the caller.
        val coinRspData = service.getChannelList(params)
        return if (coinRspData.isSuccess) {
            Logger3.info(TAG, "getChannelList success:${coinRspData.result}")
            coinRspData.result.also { it ->
                if (it != null) {
                    val list = it.channelList
                    // An empty channel list leaves the cached channels for this tab untouched.
                    if (!list.isEmpty()) {
                        for (item in list) {
                            item.tabType = tabType
                            item.tabId = tabId
                        }
                        // Channels are stamped with the tab first so the delete-then-insert
                        // replaces exactly this tab's cached rows and getCachedChannelList can
                        // find them by tab.
                        channelInfoDao.deleteByTab(TabInfo(tabId, tabType = tabType))
                        channelInfoDao.insertAll(list)
                    }
                }
            }
        } else {
            Logger3.error(TAG, "getChannelList fail:${coinRspData.errMsg}")
            null
        }
    }

    // 更新信息
    public suspend fun getUpgradeInfo(): VersionInfo? {
        return try {
            val coinRspData = service.getAppUpdateConfig()
            if (coinRspData.isSuccess) {
                coinRspData.result
            } else {
                Logger3.error(TAG, "getUpdateInfo fail:${coinRspData.errMsg}")
                null
            }
        } catch (e: Throwable) {
            Logger3.error(TAG, "getUpdateInfo error:${e.message}}")
            null
        }
    }

    // 追番
    public suspend fun addFollow(dramaId: String, source: String, rewardType:String?,openFrom:String): FollowDramaInfo? {
        return try {
            Logger3.info(TAG, "addFollowV2 requestParams openFrom:$openFrom")
            val apiParams = mutableMapOf<String, Any>()

            // The signed reward fields are only built when a reward type is given; the signature
            // is computed over the six entries above before sign itself is added.
            if (!rewardType.isNullOrEmpty()){
                apiParams["duanjuId"] = dramaId
                apiParams["source"] = source
                apiParams["nonce"] = UUID.randomUUID().toString()
                apiParams["appKey"] = "client"
                apiParams["rewardType"] = rewardType
                apiParams["rewardNum"] = ShortDramaConfigManager.getShortcutNumberOfReward()
                val sign = SignUtils.buildSignature(apiParams, SIGN_KEY, true)
                apiParams["sign"] = sign
            }
            //如果没有奖励 rewardType将为空
            val rewardType = apiParams["rewardType"] as String? ?: "" //奖励类型
            val rewardNum = apiParams["rewardNum"] as String? ?: ""  //奖励数值
            val nonce = apiParams["nonce"] as String? ?: "" //随机码
            val sign = apiParams["sign"] as String? ?: "" //签名

            val dloadData = service.addFollow(dramaId,source,rewardType,rewardNum,nonce,sign,openFrom)
            if (dloadData.isSuccess) {
                return dloadData.result
            } else {
                Logger3.info(TAG, "addFollowV2 fail:${dloadData.errMsg}")
                return null
            }
        } catch (e: Throwable) {
            Logger3.error(TAG, "addFollowV2 error:${e.message}}")
            null
        }
    }

    // 删除追番
    public suspend fun delFollow(array: JSONArray): Boolean {
        return try {
            var json = JSONObject()
            // If put fails the request is still sent, with a body lacking delInfos.
            try {
                json.put("delInfos", array)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val init = MediaType.parse("application/json")
            // The body is the JSON text of an object holding the array under delInfos.
            val requestBody: RequestBody = RequestBody.create(init, "$json")
            val dloadData = service.deleteBingeWatch(requestBody)
            if (dloadData.isSuccess) {
                return true
            } else {
                Logger3.info(TAG, "delFollow fail:${dloadData.errMsg}")
                return false
            }
        } catch (e: Throwable) {
            Logger3.error(TAG, "delFollow error:${e.message}}")
            false
        }
    }

    /**
     * 获取 追剧
     */
    public suspend fun getDeskCard(): DeskCardVo? {
        return try {
            // The desk card request carries 1 in basic function mode, else 0.
            if (AppSpStore.isBasicFunctionMode()) {
                1
            } else {
                0
            }.let {
                val dloadData = service.getDeskCard(it)
                if (dloadData.isSuccess) {
                    dloadData.result
                } else {
                    Logger3.info(TAG, "getDeskCard fail:${dloadData.errMsg}")
                    null
                }
            }
        } catch (e: Throwable) {
            Logger3.error(TAG, "getDeskCard error:${e.message}}")
            null
        }
    }

    public suspend fun getHistoryList(queryParams: QueryParam): UnifiedVideoListResult? {
        return try {
            val reqType = queryParams[REQ_TYPE].toString()
            val offset = queryParams[OFFSET].toString()
            // A limit that is missing or not an Int falls back to DEFAULT_LIMIT (15).
            val limit = queryParams[LIMIT] as? Int ?: DEFAULT_LIMIT
            val historyType = queryParams[HISTORY_TYPE].toString()
            val dloadData = service.getPortalPage(reqType, offset,limit,historyType)
            if (dloadData.isSuccess) {
               // Only a successful response is parsed; its offset becomes the result's offset for
               // the next page.
               toVideoListResult(dloadData,queryParams)
            } else {
                ShortDramaLogger.logErrorMsg(TAG,"getHistoryList error:${dloadData.errMsg}}")
                null
            }
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG,"getHistoryList error:${e.message}}")
            null
        }
    }

    public suspend fun getSplashDataList(): List<SplashData>? {
        return try {
            val splashData = service.getSplashList()
            if (splashData.isSuccess) {
                val dataList = splashData.result.data
                // An empty or missing list counts as failure and returns null, so a non-null
                // result always holds at least one item.
                if (dataList.isNullOrEmpty()) {
                    ShortDramaLogger.logErrorMsg(TAG,"getSplashData fail: data list is empty")
                } else {
                    return splashData.result?.data
                }
            } else {
                ShortDramaLogger.logErrorMsg(TAG,"getSplashData fail:${splashData.errMsg}")
            }
            null
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG,"getSplashData error:${e.message}}")
            null
        }
    }

    /**
     * The dramas of the first page of the drama watch history, newest first; each holds the
     * episode last watched with its play position.
     */
    private suspend fun getDramaHistory(): List<ShortDramaInfo> {
        val params = QueryParam().apply {
            put(REQ_TYPE, "duanjuHistoryList")
            put(OFFSET, "0")
            put(LIMIT, DEFAULT_LIMIT)
            put(HISTORY_TYPE, "duanjuHistory")
        }
        // A failed request gives an empty list, and entries that are not theater history entities
        // or carry no drama are dropped.
        return getHistoryList(params)?.result.orEmpty().mapNotNull {
            (it as? UnifiedTheaterHistoryEntity)?.dramaHistoryInfo?.shortDrama
        }
    }

    /**
     * The watch record of drama [id] from [source]: the drama as the history holds it, paired with
     * the record of its current episode (the history keeps one record a drama, of the episode last
     * watched, so both are that record). Null when the drama is not in the history.
     */
    suspend fun queryDramaByIdAndSource(id: String, source: String): Pair<ShortDramaInfo, ShortDramaInfo>? {
        // Pages through the history from offset "0": e.g. if the first page of 15 lacks the drama
        // and the server reports offset 15, the next request uses "15".
        var offset = "0"
        while (true) {
            val params = QueryParam().apply {
                put(REQ_TYPE, "duanjuHistoryList")
                put(OFFSET, offset)
                put(LIMIT, DEFAULT_LIMIT)
                put(HISTORY_TYPE, "duanjuHistory")
            }
            // A failed page ends the search with null.
            val page = getHistoryList(params) ?: return null
            val items = page.result.orEmpty()
            val record = items.mapNotNull {
                (it as? UnifiedTheaterHistoryEntity)?.dramaHistoryInfo?.shortDrama
            }.firstOrNull { it.id == id && it.source == source }
            if (record != null) return Pair(record, record)
            val next = page.offset.toString()
            // Stops when a page comes back empty or the server's offset does not move, so the loop
            // cannot repeat the same page forever.
            if (items.isEmpty() || next == offset) return null
            offset = next
        }
    }

    /** The drama watched last among those from [sources], or null. */
    suspend fun getLatestDramaByMultiSource(sources: List<String>): ShortDramaInfo? {
        // Searches only the first history page (up to DEFAULT_LIMIT entries), so a matching drama
        // further back gives null.
        return getDramaHistory().firstOrNull { it.source in sources }
    }

    private fun toVideoListResult(
        rspData: ResultData<PageListInfo>,
        queryParams: QueryParam
    ): UnifiedVideoListResult {
        val pageInfo = rspData.result
        // Null page elements parse as an empty list.
        val list = dataParser.parseDrawerList(pageInfo?.elements ?: emptyList(),queryParams)
        // Copies the response status fields so callers see the server's ret, msg, requestId and
        // timestamp on the unified result.
        val info = ResultInfo().apply {
            ret =  rspData.ret
            msg =  rspData.msg
            requestId =  rspData.requestId
            timestamp =  rspData.timestamp
        }
        return UnifiedVideoListResult(info,list).apply {
            // The server's offset is converted to Int here and read back by
            // queryDramaByIdAndSource as the next page's offset.
            offset = rspData.result.offset.toInt()
        }
    }


    companion object {
        private const val TAG = "PlatformRepo"

        /**
         * Created once on first use of instance().
         */
        private val shared by lazy { PlatformRepo() }

        /** One repository for callers that keep none of their own. */
        @JvmStatic
        fun instance(): PlatformRepo = shared
        private const val QUERY_KEY_TAB_TYPE = "tabType"
        private const val QUERY_KEY_TAB_ID = "tabId"
        private const val SIGN_KEY = "YOUR_SIGN_KEY"

        /**
         * These keys are public so callers can build their own QueryParam for getHistoryList.
         */
        const val REQ_TYPE = "reqType"
        const val OFFSET = "offset"
        const val LIMIT = "limit"
        const val HISTORY_TYPE ="historyType"
        const val DEFAULT_LIMIT = 15
    }
}
