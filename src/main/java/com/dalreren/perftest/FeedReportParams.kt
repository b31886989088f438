/*
 * Assembles the flat string map of report fields for one feed content entity, combining values
 * read from the entity with device, experiment and caller-supplied values. Nullable source,
 * publisher id, brand and category fall back to empty strings, so every value in the map is
 * non-null.
 */
package com.dalreren.perftest

import android.os.Build
import com.heytap.common.ad.market.utils.MarketHelper
import com.heytap.mid_kit.common.video_log.net.VideoLogNet
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.component.statistic_api.stat.AppUtilsVideo

class FeedReportParams {
    companion object {
        const val DETAIL_TYPE = "8"
        fun buildReportParams(
            info: UnifiedFeedsContentEntity,
            filterAd: Boolean,
            type: String,
            detailPageType: String,
            adLocation: String,
            enableAppStoreVc: Boolean = false
        ): Map<String, String> = hashMapOf(
            // 数据来源
            "source" to (info.getSource2() ?: ""),
            // docid为视频文章ID
            "docid" to info.articleId,
            // mediaNo为发布视频的媒体id
            "mediaNo" to (info.getPublisherInfo2()?.id ?: ""),
            "phoneBrand" to (Build.BRAND ?: ""),
            "category" to (info.asVideoArticle()?.categoryListStr ?: ""),
            "abTestSid" to VideoLogNet.getAbtValues(),
            "ouIdStatus" to if (AppUtilsVideo.isOuidEnabled()) "1" else "0",
            "from_id" to info.fromId,
            "type" to type,
            "detailPageType" to detailPageType,
            "filterAd" to filterAd.toString()
        ).apply {
            // appStoreVc is included only when the caller opts in; otherwise the key is absent
            // rather than empty.
            if (enableAppStoreVc) {
                put("appStoreVc", MarketHelper.geAppMarketVersionCode().toString())
            }
            // adLocation is always added, after the optional entry; entry order does not matter in
            // a HashMap.
            put("adLocation", adLocation)
        }

    }
}
