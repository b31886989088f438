/*
 * Wraps a page element as a special-card entity. It exposes the element's layout image, titles and
 * switch, and builds a head-area content linked through the layout image link with position 0. It
 * then derives innerList from the finished entity through UnifiedUtils.specialInnerList.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.video.unified.utils.UnifiedUtils
import com.heytap.yoli.commoninterface.longvideo.bean.PageElementEntity
import com.heytap.yoli.commoninterface.longvideo.bean.SignContentEntity
import com.heytap.yoli.commoninterface.longvideo.report.FilmChannelReportContext

class UnifiedSpecialCardEntity(entity: PageElementEntity, fromId: String, itemType: Int) :
    UnifiedLongVideoCommonEntity(entity, fromId, itemType) {

    val layoutImageLinkType = entity.layoutImageLinkType
    val layoutImageLinkValue: String? = entity.layoutImageLinkValue
    val layoutImgUrl: String? = entity.layoutImgUrl
    val imageSwitch = entity.imageSwitch
    val layoutSubTitle: String? = entity.layoutSubTitle
    val layoutTitle: String? = entity.layoutTitle

    override var content: SignContentEntity? = null
    var innerList: List<UnifiedSpecialCardEntity>

    init {

        // The head content gets its own copy of the report context, positionType "head_area" and
        // position 0 in both the context and the common data.
        SignContentEntity().apply {
            this.reportContext = FilmChannelReportContext.copy(this@UnifiedSpecialCardEntity.reportContext)
            this.reportContext.position = 0
            this.linkType = entity.layoutImageLinkType
            this.linkValue = entity.layoutImageLinkValue
            this.contentCommonData = UnifiedUtils.commonData(this@UnifiedSpecialCardEntity)
            this.contentCommonData["position"] = "0"
            this.contentCommonData["positionType"] = "head_area"
            this.refreshCount = entity.extendBean.refreshCount
            this.moduleHitStrategyId = entity.hitStrategyId
            this.contentTemplateCode = entity.contentTemplateCode
            this@UnifiedSpecialCardEntity.content = this
        }

        // Runs after content is assigned, so the entity passed in is already complete.
        innerList = UnifiedUtils.specialInnerList(this, 18, "topic_banner")
    }

}
