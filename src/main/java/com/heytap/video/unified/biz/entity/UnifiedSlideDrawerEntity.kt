/*
 * Wraps a page element as a slide-drawer entity. During construction each content item gets its
 * own report context with its index as position, plus the element's refresh count, hit-strategy id
 * and template code. A separate head content then takes position 0, the element's deep link and
 * operation-position link, and common report data.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.video.unified.utils.UnifiedUtils
import com.heytap.yoli.commoninterface.longvideo.bean.PageElementEntity
import com.heytap.yoli.commoninterface.longvideo.bean.SignContentEntity
import com.heytap.yoli.commoninterface.longvideo.report.FilmChannelReportContext

class UnifiedSlideDrawerEntity(entity: PageElementEntity, fromId: String, itemType: Int) :
    UnifiedLongVideoCommonEntity(entity, fromId, itemType) {

    override var content: SignContentEntity? = null

    override var pageElementEntity: PageElementEntity

    init {
        pageElementEntity = entity

        entity.contents?.let { iterator ->
            if (iterator.isNotEmpty()) {
                // Copies the report context for each item so positions don't overwrite a shared
                // object; the third item gets position 2.
                iterator.forEachIndexed { i, it ->
                    it.reportContext = FilmChannelReportContext.copy(reportContext).apply { position = i }
                    it.refreshCount = entity.extendBean.refreshCount
                    it.moduleHitStrategyId = entity.hitStrategyId
                    it.contentTemplateCode = entity.contentTemplateCode
                }
            }
        }

        // The head content is pinned to position 0 in both its report context and
        // contentCommonData.
        SignContentEntity().apply {
            reportContext = FilmChannelReportContext.copy(this@UnifiedSlideDrawerEntity.reportContext)
            reportContext.position = 0
            deepLink = entity.deepLink
            linkType = entity.operationPositionLinkType
            linkValue = entity.operationPositionLinkValue
            moduleHitStrategyId = entity.hitStrategyId
            contentTemplateCode = entity.contentTemplateCode
            refreshCount = entity.extendBean.refreshCount
            contentCommonData = UnifiedUtils.commonData(this@UnifiedSlideDrawerEntity)
            contentCommonData["position"] = "0"
            this@UnifiedSlideDrawerEntity.content = this
        }
    }
}
