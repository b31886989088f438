/*
 * Holds one feed advertising slot and the ordered fallback chain of ad sources that can fill it.
 * transAdSourcesToTypes parses a comma-separated source string into a list of known types, and
 * currentAdType starts at the first of them. needLoadAd then checks whether the ad object for the
 * current source is still missing. changeNextAd moves on to the next source, and isLastAdType
 * tells the caller when no source is left to try.
 */
package com.heytap.video.unified.biz.entity

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.heytap.common.ad.constants.FlowAdType
import com.heytap.msp.mobad.api.params.INativeAdvanceData
import com.heytap.yoli.commoninterface.longvideo.bean.TransAdInfo
import com.heytap.yoli.component.constants.StyleServerType
import com.dalreren.perftest.Logger3
import com.ixtavio.feed.api.ad.UniqueAd

class UnifiedAdTransparentEntity(
    fromId: String = "smallVideo",
    type: Int = StyleServerType.AD_TRANSPARENT.type,
    var sdkAd: TransAdInfo = TransAdInfo(),
    var uniAdInfo: INativeAdvanceData? = null,
    var csjExpressAd: TTNativeExpressAd? = null
) : UnifiedFeedsContentEntity(fromId, type) {

    companion object {
        const val TAG = "UnifiedAdTransparentEntity"
    }

    var uniqueAd: UniqueAd? = null
    override var articleId: String = ""
    override var isAdvertPlayable: Boolean = false
    val adReqId: String?
    val adClickPosId: String
    private var adTypesList: List<String>? = null
    var currentAdType: String = ""
    override var isPlayable: Boolean = false
    var fromItemReplace: Boolean = false
    var isAllAdFailed: Boolean = false
    var insertAdPos: Int = -1
    var mixAdInsertPos: Int = -1
    var mandatoryAdTime: Int = 0
    var isCsjAdRendered: Boolean = false
    var delete: Boolean = false
    var hasWatched: Boolean = false
    var adFree: Boolean = false

    init {
        articleId = sdkAd.id
        isAdvertPlayable = true
        // adReqId and adClickPosId are copied from sdkAd only once, here. Assigning a new sdkAd
        // later leaves them and articleId unchanged.
        adReqId = sdkAd.adReqId
        adClickPosId = sdkAd.adPosId
        currentAdType = FlowAdType.FEEDS_SDK.type
        insertAdPos = -1
        mixAdInsertPos = -1
    }

    /**
     * 所有广告类型集合
     */
    var adTypes: List<String>?
        get() {
            return adTypesList
        }
        set(sources) {
            setAdTypesList(sources)
        }

    /**
     * 当前广告类型在广告类型集合中的位置，没有集合时为 -1
     */
    fun getCurrentAdIndex(): Int {
        // Returns -1 when no list is set and also when currentAdType is not in the list, for
        // example the FEEDS_SDK default after an empty list.
        return adTypesList?.indexOf(currentAdType) ?: -1
    }

    /**
     * 是否最后一个广告类型
     */
    fun isLastAdType(): Boolean {
        // A missing or empty list counts as the last type, so there is no further source to fall
        // back to.
        return if (adTypesList.isNullOrEmpty()) {
            true
        } else {
            currentAdType == adTypesList!!.last()
        }
    }

    /**
     * 是否是联盟广告对象
     */
    fun isUnionAd(): Boolean {
        return currentAdType == FlowAdType.UNION_SDK.type
    }

    /**
     * 是否是穿山甲广告对象
     */
    fun isCSJAd(): Boolean {
        return currentAdType == FlowAdType.CSJ_SDK.type
    }

    fun isMandatoryAd(): Boolean {
        return this.mandatoryAdTime > 0
    }

    /**
     * 当前广告类型是否还需要加载广告对象
     */
    fun needLoadAd(isReloadLastUniAd: Boolean = false): Boolean {
        // Each source type is checked against its own ad object. Feeds and SDK types use uniqueAd,
        // union uses uniAdInfo, CSJ uses csjExpressAd, and any other type reports nothing to load.
        return if (currentAdType == FlowAdType.FEEDS_SDK.type || currentAdType == FlowAdType.SDK_AD.type) {
            needUniqueAd()
        } else {
            if (currentAdType == FlowAdType.UNION_SDK.type) {
                uniAdInfo == null
            } else {
                if (currentAdType == FlowAdType.CSJ_SDK.type) csjExpressAd == null else false
            }
        }
    }

    /**
     * 设置信息流广告展示顺序，只保留已知的广告类型
     */
    private fun setAdTypesList(sources: List<String>?) {
        // Trimmed names are intersected with all FlowAdType values. intersect keeps the order of
        // sources and drops duplicates and unknown names. With known types a and b and unknown c,
        // [" b", "c", "a", "b"] becomes [b, a] and currentAdType becomes b. If no name survives,
        // the list is empty and the type falls back to FEEDS_SDK.
        adTypesList = sources?.map {
            it.trim()
        }?.intersect(FlowAdType.values().map {
            it.type
        }.toSet())?.toList()
        currentAdType = adTypesList?.firstOrNull() ?: FlowAdType.FEEDS_SDK.type
    }

    /**
     * 把服务端下发的逗号分隔广告来源转换为广告类型列表
     */
    fun transAdSourcesToTypes(sources: String?) {
        // Null or empty input is logged and leaves the existing list and current type untouched.
        if (sources.isNullOrEmpty()) {
            Logger3.warn(TAG, "transAdSourcesToTypes sources not valid: $sources")
            return
        }
        val adSource: List<String> = sources.split(",").map { s -> s.trim() }
        setAdTypesList(adSource)
        Logger3.info(TAG, "transAdSourcesToTypes source = $sources adTypes = $adTypesList")
        currentAdType = adTypesList?.firstOrNull() ?: FlowAdType.FEEDS_SDK.type
    }

    fun changeNextAd() {
        adTypesList?.let {
            val index = it.indexOf(currentAdType)
            // Moves one step only when the current type is found and is not the last one. It never
            // wraps around, so at the end, or when the type is absent, the value stays as it is.
            if (index >= 0 && index < it.size - 1) {
                currentAdType = it[index + 1]
            }
        }
    }

    fun getOriginAdPos(): Int {
        // Turns the 0-based insert position into a 1-based one, so 3 becomes 4, while the unset
        // value -1 is returned as it is.
        if (insertAdPos != -1) {
            return insertAdPos + 1
        }
        return insertAdPos
    }

    override fun getCanPreloadImageUrl(): String? {
        // Uses the video cover for video ads and the first material image otherwise. Returns null
        // when no uniqueAd is attached.
        return if (uniqueAd?.isVideoMode == true) {
            uniqueAd?.videoCover?.url
        } else {
            uniqueAd?.materials?.firstOrNull()?.url
        }
    }

    fun getAdModeValue(): String {
        // Maps adMode 0 and 1 to names; any other value yields an empty string.
        return when (sdkAd.adMode) {
            0 -> {
                "hardAd"
            }

            1 -> {
                "contentAd"
            }

            else -> {
                ""
            }
        }
    }

    fun needUniqueAd(): Boolean {
        return uniqueAd == null
    }

    /**
     * Empty string when no uniqueAd has been attached.
     */
    val adUid: String
        get() = uniqueAd?.adUid ?: ""

    override fun getPlayResTitle(): String {
        return "ad:$currentAdType"
    }

    override fun toString(): String {
        return "UnifiedAdTransparentEntity(adTypes=$adTypesList, currentAdType='$currentAdType')"
    }
}
