/*
 * Turns a drawer's contents into feed entities: short-drama items, ad-transparent items and mix-ad
 * items. Items of any other type are logged and dropped. loadFeeds creates one CaAdParser per
 * call, and each valid ad item registers its ad with it during conversion. Once all items are
 * built, the collected unique ads are passed to freeFeedAdExclude. A style derived from the
 * drawer's data type overrides each item's own style.
 */
package com.dalreren.perftest

import com.dalreren.perftest.DebugConfig.DEBUG
import com.google.gson.Gson
import com.heytap.common.ad.cavideo.CaAdParser
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.client.entity.ad.MixAdResponse
import com.heytap.video.unified.biz.constants.VideoDrawerDataType
import com.heytap.video.unified.biz.constants.VideoDrawerItemType
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedMixAdEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.commoninterface.data.drawer.DrawerItemInfo
import com.heytap.yoli.commoninterface.longvideo.bean.TransAdInfo
import com.heytap.yoli.commoninterface.shortvideo.constants.RecTypeValue
import com.heytap.yoli.component.bean.MixAdBean
import com.heytap.yoli.component.constants.StyleServerType
import com.heytap.yoli.unified.network.repo.QueryParam
import com.heytap.yoli.utils.getCaAdTag
import com.heytap.yoli.utils.getFromId
import com.heytap.yoli.utils.getRecType
import com.heytap.yoli.utils.isPullDown

import java.io.IOException

class ShortDramaFeedCreator : DrawerFeedSource {

    companion object {
        const val TAG = "ShortDramaFeedEntityCreator"
    }

    /**
     * True only when contents is neither null nor empty.
     */
    override fun canLoad(melvalorDrawer: DrawerInfo): Boolean {
        return !melvalorDrawer.contents.isNullOrEmpty()
    }

    override fun loadFeeds(
        melvalorDrawer: DrawerInfo,
        param: QueryParam?,
    ): List<UnifiedFeedsContentEntity> {
        // A null param throws IllegalArgumentException here, so the later !! assertions cannot
        // fail.
        require(param != null)
        val caAdParser = CaAdParser(getCaAdTag(param!!), isPullDown(param!!))
        // recType and autoFollowPlay are set only on non-null entities, and the null ones are then
        // filtered out. autoFollowPlay is true only for the AUTO_FOLLOW_PLAY rec type.
        val result = melvalorDrawer.contents.map {
            createShortDramaFeedContentEntity(it, param!!, caAdParser, getStyleServerType(melvalorDrawer))?.apply {
                recType = getRecType(param!!)
                reportInfo.autoFollowPlay = recType == RecTypeValue.AUTO_FOLLOW_PLAY.type
            }
        }.filterNotNull()
        val uniqueAds = result.mapNotNull {
            if (it is UnifiedAdTransparentEntity) {
                it.uniqueAd
            } else {
                null
            }
        }
        // Runs after all items are converted, passing the uniqueAd values collected from this
        // load's ad-transparent entities.
        caAdParser.freeFeedAdExclude(uniqueAds)
        return result
    }

    /**
     * Always returns an entity. Only a present and valid sdkAd is converted, registered with
     * caAdParser and stored. Otherwise uniqueAd and sdkAd stay unset and only adTypes is filled.
     */
    private fun createAdTransparentEntity(
        type: List<String>?,
        sdkAd: TransAdInfo?,
        fromId: String,
        caAdParser: CaAdParser,
    ): UnifiedAdTransparentEntity {
        if (DEBUG) Logger3.info(TAG, "createAdTransparentEntity: pbAdSdk=\n${sdkAd},adTrans:${sdkAd?.adTransparentByteArray}")
        val adTransparentEntity = UnifiedAdTransparentEntity(fromId)
        sdkAd?.apply {
            if (isAdValid()) {
                val adTrans = CaVideoAdConverter.convert(this)
                adTransparentEntity.uniqueAd = caAdParser.addFeedAd(adTrans, commercialAdTransMessage)
                adTransparentEntity.sdkAd = this
            }
        }
        adTransparentEntity.adTypes = type
        return adTransparentEntity
    }

    /**
     * Converts the response ad into a MixAdBean through a Gson JSON round trip. A null ad
     * serializes to JSON null, gives a null bean and so produces no entity.
     */
    private fun createMixAdEntity(ad: MixAdResponse.Ad?, fromId: String, style: Int): UnifiedMixAdEntity? {
        val mixAdBean = try {
            Gson().fromJson(Gson().toJson(ad), MixAdBean::class.java)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        return mixAdBean?.let { UnifiedMixAdEntity(it, fromId, style) }
    }

    private fun createShortDramaFeedContentEntity(
        it: DrawerItemInfo,
        param: QueryParam,
        caAdParser: CaAdParser,
        dcrResponseStyleType: StyleServerType = StyleServerType.EMPTY,
    ): UnifiedFeedsContentEntity? {
        val from = getFromId(param)
        val realType = DrawerItemUtils.getItemType(it)
        // For example, a SERIES_CARD drawer forces LONG_VIDEO_SERIES for every item. An unmapped
        // drawer type gives EMPTY, so each item's own style is used. Only the mix-ad branch
        // consumes this value.
        val style = if (dcrResponseStyleType != StyleServerType.EMPTY) dcrResponseStyleType.type else DrawerItemUtils.getStyleType(it).type
        // Branches are tested in order, so an item matching the short-drama type is never treated
        // as an ad.
        return when {
            VideoDrawerItemType.SHORT_DRAMA_FEED.type == realType -> {
                // A short-drama item with no drama yields null and is dropped by loadFeeds.
                it.drama?.let { dyDrama ->
                    if (dyDrama.isMaterialType()) {
                        // Material-type dramas get currentEpisode resolved first, so the converter
                        // receives the resolved episode.
                        dyDrama.currentEpisode = MaterialEpisodeResolver.resolveEpisode(dyDrama)
                    }
                    UnifiedShortDramaFeedEntity(dyDrama, EpisodeConverter.convert(dyDrama.currentEpisode))
                }
            }

            DrawerItemUtils.isAdType(it) -> {
                createAdTransparentEntity(it.type, it.sdkAd, from, caAdParser)
            }

            DrawerItemUtils.isMixAdType(it) -> {
                createMixAdEntity(it.mixAd, from, style)
            }

            else -> {
                ShortDramaLogger.logWarnMsg(TAG, "createShortDramaFeedContentEntity unSupport type,type is $realType")
                null
            }
        }
    }

    /**
     * Maps four drawer data types to fixed styles; any other type gives EMPTY.
     */
    private fun getStyleServerType(melvalorDrawer: DrawerInfo): StyleServerType {
        return when (melvalorDrawer.dataType) {
            VideoDrawerDataType.SHORT_VIDEO_AUTO_PLAY_LIST.code -> StyleServerType.SHORT_VIDEO_PLAYABLE
            VideoDrawerDataType.RECOMMEND_CARD.code -> StyleServerType.LONG_VIDEO_RECOMMEND
            VideoDrawerDataType.TAG_CARD.code -> StyleServerType.LONG_VIDEO_TAG_CARD
            VideoDrawerDataType.SERIES_CARD.code -> StyleServerType.LONG_VIDEO_SERIES
            else -> StyleServerType.EMPTY
        }
    }

}
