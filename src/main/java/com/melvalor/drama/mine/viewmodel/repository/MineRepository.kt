/*
 * Repository for the Mine page. requestRemoteData builds a theater-page request from QueryParam
 * values and sends it through ITheaterModuleProvider. convertNetData turns that kind of ResultData
 * into a UnifiedVideoListResult by parsing its drawer elements and copying the status fields.
 * loadBannerAndText and loadUserAssets call a lazily created UserAssetApi service and report any
 * failure as null after logging it.
 */
package com.melvalor.drama.mine.viewmodel.repository

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.quickapp.QuickAppUtils
import com.heytap.struct.webservice.opb.ResultInfo
import com.heytap.video.unified.biz.viewmodel.db.UnifiedShortVideoPageListDbEntity
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.unified.biz.result.UnifiedVideoListResult
import com.heytap.yoli.unified.network.repo.QueryParam
import com.heytap.yoli.unified.network.repo.UnifiedRepo
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.UserAssetApi
import com.melvalor.drama.mine.bean.BannerAndDramaResponse
import com.melvalor.drama.mine.bean.UserAssetsEntity
import com.melvalor.drama.mine.viewmodel.parser.UnifiedFeedsDrawerParser
import com.melvalor.drama.provider.ITheaterModuleProvider

class MineRepository :
    UnifiedRepo<ResultData<PageListInfo>, UnifiedShortVideoPageListDbEntity, UnifiedVideoListResult>() {
    /**
     * These are the keys requestRemoteData reads from QueryParam. REQ_TYPE_KEY and
     * REQ_TYPE_ALT_KEY hold the same string, so both lookups read the same entry.
     */
    companion object {
        const val OFFSET_KEY = "offset"
        const val CATEGORY_ID_KEY = "category_id"
        const val CHANNEL_ID_KEY = "channelId"
        const val REQ_TYPE_KEY = "reqType"
        const val REQ_TYPE_ALT_KEY = "reqType"
    }

    /**
     * The service is created through EnvironmentConfig on first access and then reused by
     * loadBannerAndText and loadUserAssets.
     */
    private val mineService: Lazy<UserAssetApi> = lazy {
        EnvironmentConfig.getInstance().createService(UserAssetApi::class.java)
    }

    // 解析 DrawerInfo 列表构建实体
    private val dataParser: Lazy<UnifiedFeedsDrawerParser> = lazy { UnifiedFeedsDrawerParser() }
    private fun getDataParser() = dataParser.value
    private fun getMineService() = mineService.value

    override fun convertNetData(
        data: ResultData<PageListInfo>,
        param: QueryParam?
    ): UnifiedVideoListResult {
        // Throws IllegalArgumentException on a null param, so callers of convertNetData must always
        // pass one.
        require(param != null)

        // A null result becomes an empty drawer list, so the returned result carries no content
        // instead of throwing.
        val contentList =
            getDataParser().parseDrawerList(data.result?.elements ?: emptyList(), param)
        // Copies the response's status fields so consumers get ret, msg, requestId and timestamp
        // next to the parsed content.
        val resultInfo = ResultInfo().apply {
            ret = data.ret
            msg = data.msg
            requestId = data.requestId
            timestamp = data.timestamp
        }
        return UnifiedVideoListResult(
            resultInfo,
            contentList
        ).apply {
            // offset keeps its default when result is null. Otherwise the Long is narrowed with
            // toInt, which keeps only the low 32 bits for values outside the Int range.
            data.result?.let { offset = it.offset.toInt() }
        }
    }

    override suspend fun requestRemoteData(param: QueryParam?): ResultData<PageListInfo> {
        // With a null param every value takes its default. reqType and reqTypeAlt become "",
        // offset becomes "0", and categoryId and channelId become null. categoryId is also null
        // when the value is not an integer, e.g. "12a".
        val reqType = param?.get(REQ_TYPE_KEY)?.toString() ?: ""
        val offset = param?.get(OFFSET_KEY)?.toString() ?: "0"
        val categoryId = param?.get(CATEGORY_ID_KEY)?.toString()?.toIntOrNull()
        val channelId = param?.get(CHANNEL_ID_KEY)?.toString()
        val reqTypeAlt = param?.get(REQ_TYPE_ALT_KEY)?.toString() ?: ""

        return ProviderRegistry.getProvider(ITheaterModuleProvider::class.java).fetchTheaterPage(
            reqType,
            offset,
            categoryId,
            channelId,
            QuickAppUtils.getQuickAppVersionCode(),
            reqTypeAlt
        )
    }
    /**
     * 加载 Banner 和菜单列表
     * @return 加载成功时返回 BannerAndDramaResponse，否则返回 null
     */
    suspend fun loadBannerAndText(
    ): BannerAndDramaResponse? {
        // A non-success response and any thrown Throwable are both logged and mapped to null, so
        // callers only need a null check.
        return try {
            // The basic-function-mode flag is sent as the integer 1 or 0.
            val isBF = if (AppSpStore.isBasicFunctionMode()) 1 else 0
            val response = getMineService().getMenuList(isBF)
            if (response.isSuccess) {
                response.result
            } else {
                ShortDramaLogger.logErrorMsg(
                    "UnifiedRepo",
                    "loadBannerAndText fail:${response.errMsg}"
                )
                null
            }
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(
                "UnifiedRepo",
                "loadBannerAndText error:${e.message}}"
            )
            null
        }
    }

    /**
     * 加载用户资产信息
     * @return 加载成功时返回 UserAssetsEntity，否则返回 null
     */
    suspend fun loadUserAssets(): UserAssetsEntity? {
        // Uses the same failure mapping as loadBannerAndText: a non-success response or an
        // exception yields null after logging.
        return try {
            val response = getMineService().getUserAssetInfo()
            if (response.isSuccess) {
                response.result
            } else {
                ShortDramaLogger.logErrorMsg(
                    "UnifiedRepo",
                    "loadUserAssets fail:${response.errMsg}"
                )
                null
            }
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(
                "UnifiedRepo",
                "loadUserAssets error:${e.message}}"
            )
            null
        }
    }
}
