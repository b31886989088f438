package com.heytap.mid_kit.common.video_log.common

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.component.constants.ComeFromType

/**
 * What one item show is logged with (VideoLogShowHelper.itemShow): the entity shown, the page it
 * came from, its category and the entity it was reached from.
 */
class VideoShowParameter private constructor(
    val info: UnifiedFeedsContentEntity?,
    val comeFromType: ComeFromType?,
    val category: String?,
    val fromInfo: UnifiedFeedsContentEntity?
) {

    class Builder {
        private var info: UnifiedFeedsContentEntity? = null
        private var comeFromType: ComeFromType? = null
        private var category: String? = null
        private var fromInfo: UnifiedFeedsContentEntity? = null

        fun info(info: UnifiedFeedsContentEntity?) = apply { this.info = info }

        fun comeFromType(comeFromType: ComeFromType?) = apply { this.comeFromType = comeFromType }

        fun category(category: String?) = apply { this.category = category }

        fun fromInfo(fromInfo: UnifiedFeedsContentEntity?) = apply { this.fromInfo = fromInfo }

        fun build() = VideoShowParameter(info, comeFromType, category, fromInfo)
    }
}
