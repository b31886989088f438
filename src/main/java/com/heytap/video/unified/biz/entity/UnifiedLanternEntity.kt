/*
 * Wraps a page element as a lantern entity: construction copies the element's refresh count,
 * template code and hit-strategy id onto each content item, then derives innerList from the entity
 * through UnifiedUtils.lanternInnerList.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.video.unified.utils.UnifiedUtils
import com.heytap.yoli.commoninterface.longvideo.bean.PageElementEntity

class UnifiedLanternEntity(entity: PageElementEntity, fromId: String, itemType: Int) :
    UnifiedLongVideoCommonEntity(entity, fromId, itemType) {

    var innerList: MutableList<UnifiedLanternEntity>

    override var pageElementEntity: PageElementEntity

    init {
        pageElementEntity = entity
        // Null or empty contents skip the stamping, but innerList is still built.
        entity.contents?.let { iterator ->
            if (iterator.isNotEmpty()) {
                iterator.forEach {
                    it.refreshCount = entity.extendBean.refreshCount
                    it.contentTemplateCode = entity.contentTemplateCode
                    it.moduleHitStrategyId = entity.hitStrategyId
                }
            }
        }
        innerList = UnifiedUtils.lanternInnerList(this)
    }
}
