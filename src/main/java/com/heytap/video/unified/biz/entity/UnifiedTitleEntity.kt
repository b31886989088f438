/*
 * Builds the link and tracking content of a title row from a page element, copying link and
 * strategy fields into a new SignContentEntity during construction.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.yoli.commoninterface.longvideo.bean.PageElementEntity
import com.heytap.yoli.commoninterface.longvideo.bean.SignContentEntity

class UnifiedTitleEntity(
    pageBean: PageElementEntity,
    fromId: String,
    type: Int
) : UnifiedLongVideoCommonEntity(pageBean, fromId, type) {
    override var content: SignContentEntity? = null

    init {
        val contentBean = SignContentEntity()
        contentBean.linkType = pageBean.operationPositionLinkType
        contentBean.linkValue = pageBean.operationPositionLinkValue
        contentBean.moduleHitStrategyId = pageBean.hitStrategyId
        // Throws if the page element has no extendBean, because the refresh count is read through
        // a non-null assertion.
        contentBean.refreshCount = pageBean.extendBean!!.refreshCount
        contentBean.contentTemplateCode = pageBean.contentTemplateCode
        content = contentBean
    }
}
