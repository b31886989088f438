package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.dalreren.perftest.ResourceHelper
import java.io.Serializable

/**
 * @describe ：剧集简介信息
 */
@Keep
data class DramaIntroductionInfo(
    var baseDramaInfo: ShortDramaInfo,
    var recommendList: List<UnifiedFeedsContentEntity>,
    var recommendListTitle: String = ResourceHelper.getString2(R.string.recommendation)
) : Serializable
