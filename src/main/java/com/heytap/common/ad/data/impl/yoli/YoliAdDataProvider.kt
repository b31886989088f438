/*
 * Stub provider that needs no initialization and reports itself ready at once. It accepts only ad
 * type 0 at the detailPageCard or drawCard locations, and loadAd returns an empty list rather than
 * null.
 */
package com.heytap.common.ad.data.impl.yoli

import android.content.Context
import com.heytap.common.ad.api.YoliAdConfigInter
import com.heytap.common.ad.bean.YoliUnifiedAdInfo
import com.heytap.common.ad.data.IYoliAdDataProvider

/**
 *
 * @Description Yoli广告业务模块数据提供实现
 */
class YoliAdDataProvider : IYoliAdDataProvider {

    companion object {
        private val TAG: String = YoliAdDataProvider::class.java.simpleName
    }


    override fun initProvider(context: Context, config: YoliAdConfigInter) {
    }

    override fun isInitNowOrFinished(): Boolean {
        return true
    }

    override fun isSupportAd(adType: Int, location: String): Boolean {
        // For example, (0, "drawCard") gives true, while (1, "drawCard") or (0, "feed") gives
        // false. The location must match exactly, case included.
        return when {
            adType == 0
                    && ("detailPageCard" == location
                    || "drawCard" == location)
            -> {
                true
            }

            else -> {
                false
            }
        }
    }

    override suspend fun loadAd(
        adType: Int,
        location: String,
        params: Map<String, String>
    ): List<YoliUnifiedAdInfo>? {
        return emptyList()
    }
}
