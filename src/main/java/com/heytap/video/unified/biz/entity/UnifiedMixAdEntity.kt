/*
 * Wraps a MixAdBean as a feed content entity and derives its display and ad data. The constructor
 * computes the title, the first material image, the filter words, an AppInfoBean and the Track
 * list once, in that order. getImageAdInfo later converts the bean into a
 * YoliRedPacketImageAdInfo. Blocking tags, mats and track infos are rebuilt from the bean on each
 * call. The app info built in init is reused as is, so later changes to the bean are not reflected
 * in it.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.common.ad.bean.BlockingTag
import com.heytap.common.ad.bean.TrackInfo
import com.heytap.common.ad.bean.YoliImageAdInfo
import com.heytap.common.ad.bean.YoliRedPacketImageAdInfo
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.FilterWordsInfo
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.Track
import com.heytap.yoli.component.bean.AppInfoBean
import com.heytap.yoli.component.bean.MixAdBean
import com.heytap.yoli.component.constants.StyleServerType
import com.dalreren.perftest.WordBlockingConfig

class UnifiedMixAdEntity(
    val mixAd: MixAdBean,
    fromId: String = "smallVideo",
    styleType: Int = StyleServerType.EMPTY.type
) : UnifiedFeedsContentEntity(fromId, styleType) {

    /**
     * No backing field: get and set both go straight to mixAd.id, so a change made through the
     * entity or through the bean is seen by both.
     */
    override var articleId: String
        get() {
            return mixAd.id
        }
        set(value) {
            mixAd.id = value
        }

    override val title: String

    // 首张素材图片地址
    val imageUrl0: String?

    // 当前播放阶段
    var playStage: Int = 0

    // 是否显示 wipes 动画
    var showWipesAnimate = false

    // 广告倒数时间
    var countdownTime: Int = 0

    /**
     * A null video URL is returned as an empty string, not null.
     */
    override fun getPlayUrl(): String = mixAd.videoUrl ?: ""

    // 过滤词列表
    var words: List<FilterWordsInfo>?

    // 应用信息
    val appInfo: AppInfoBean

    val adTracks: List<Track>?

    // 点击广告id
    var adClickPosId: String? = null

    init {
        title = mixAd.title ?: ""
        // Only the first material is read; a null or empty mats list gives null. The value is also
        // passed into appInfo and returned by getCanPreloadImageUrl.
        imageUrl0 = mixAd.mats?.firstOrNull()?.url

        // 2. 转换过滤词列表
        words = mutableListOf<FilterWordsInfo>().apply {
            // takeIf turns an empty tag list into null, so the run fallback covers both null and
            // empty blockingTags. For example, blockingTags = [] reads the blocking-word config
            // instead.
            mixAd.blockingTags?.takeIf { it.isNotEmpty() }?.forEach { tag ->
                add(FilterWordsInfo(id = tag.id, name = tag.name, url = tag.url))
            } ?: run {
                // 如果没有 blockingTags，使用屏蔽关键词配置
                val blockWords = WordBlockingConfig.getBlockWords()
                // If the config also has no words, words stays an empty list rather than null.
                if (!blockWords.isNullOrEmpty()) {
                    addAll(blockWords)
                }
            }
        }

        // 3. 转换应用信息
        appInfo = AppInfoBean(
            mixAd.appId,
            mixAd.title,
            mixAd.pkg,
            0L,
            0,
            mixAd.privacyJump,
            mixAd.permissionJump,
            mixAd.versionName,
            mixAd.developer,
            mixAd.pkg,
            imageUrl0,
            0,
            mixAd.subTitle,
            mixAd.ext?.dlDesc,
            -1,
            mixAd.downloadToken,
            mixAd.appDescUrl,
        )

        // 4. Track 列表
        adTracks = mixAd.tracks?.takeIf { it.isNotEmpty() }?.let { trackList ->
            mutableListOf<Track>().apply {
                // adTracks is null when tracks is null or empty. Otherwise it holds one Track per
                // entry, with the event copied into type.
                trackList.forEach { trackInfo ->
                    add(Track().apply {
                        type = trackInfo.event
                        // Null urls stay null; non-null lists are copied into an array.
                        urls = trackInfo.urls?.toTypedArray()
                    })
                }
            }
        }
    }

    /**
     * 获取 AdBlockingTag 列表
     */
    private fun getAdBlockingTags(): List<BlockingTag> {
        // Unlike words, this has no config fallback: null blockingTags gives an empty list. Null
        // id, name and desc become "", while type and url are copied unchanged.
        return mutableListOf<BlockingTag>().apply {
            mixAd.blockingTags?.forEach { tag ->
                add(
                    BlockingTag(
                        id = tag.id ?: "",
                        name = tag.name ?: "",
                        type = tag.type,
                        desc = tag.desc ?: "",
                        url = tag.url
                    )
                )
            }
        }
    }

    /**
     * 获取 AdMat 列表
     */
    private fun getAdMats(): List<com.heytap.common.ad.bean.MatInfo> {
        // Every item gets the same fixed id rather than one from the bean. A null url becomes "",
        // and width and height are copied unchanged.
        return mutableListOf<com.heytap.common.ad.bean.MatInfo>().apply {
            mixAd.mats?.forEach { mat ->
                val item = com.heytap.common.ad.bean.MatInfo(
                    id = "-1",
                    url = mat.url ?: "",
                    width = mat.width,
                    height = mat.height,
                )
                add(item)
            }
        }
    }

    /**
     * 获取 AdTrackInfo 列表
     */
    fun getAdTrackInfos(): List<TrackInfo> {
        // Unlike adTracks, this returns an empty list instead of null when tracks is null. It
        // keeps urls as a List rather than an array.
        return mutableListOf<TrackInfo>().apply {
            mixAd.tracks?.forEach { track ->
                add(
                    TrackInfo(
                        eventType = track.event,
                        urls = track.urls?.toList()
                    )
                )
            }
        }
    }


    /**
     * 将 MixAdBean 转换为 YoliImageAdInfo
     */
    fun getImageAdInfo(): YoliImageAdInfo {
        // A new object is built on each call, typed as the base YoliImageAdInfo. redPacketInfo and
        // requestId are left null.
        return YoliRedPacketImageAdInfo().apply {
            // channelId comes from the entity's fromId, not from the bean.
            this.channelId = this@UnifiedMixAdEntity.fromId
            this.adId = mixAd.id
            this.posId = "0"
            this.traceId = mixAd.traceId ?: ""
            this.notAd = 0
            // typeCode is held as a string; null or non-numeric text such as "12a" falls back to
            // 0.
            this.typeCode = mixAd.typeCode?.toIntOrNull() ?: 0
            this.adSource = mixAd.adSource
            // transparent is read from the inherited reportInfo rather than from mixAd.
            this.transparent = this@UnifiedMixAdEntity.reportInfo.transparent
            this.brandLogo = mixAd.adLogo?.url
            this.copyWriter = mixAd.title
            this.brandName = mixAd.subTitle
            this.targetUrl = mixAd.targetUrl
            this.dpUrl = mixAd.dplUrl
            this.instantAppLinkUrl = mixAd.instantUrl
            // exposeUrls and clickUrls are left null, so trackInfos set below is the only place
            // here that carries track URLs.
            this.exposeUrls = null
            this.clickUrls = null
            this.visibleTrack = 0
            this.blockingTags = getAdBlockingTags()
            this.trackInfos = getAdTrackInfos()
            // This is the same AppInfoBean instance built in init, not a copy.
            this.appInfo = this@UnifiedMixAdEntity.appInfo
            this.specCode = 0
            this.updateTime = 0L
            this.validTime = 0L
            this.bizType = 0
            this.picUrls = getAdMats()
            this.requestId = null
            this.redPacketInfo = null
        }
    }

    override fun getCanPreloadImageUrl(): String? = imageUrl0
}
