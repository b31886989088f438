/*
 * Squared module entity whose lastInModule flag and innerList stay false and null until assigned.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.yoli.commoninterface.longvideo.bean.PageElementEntity

class UnifiedSquaredEntity(entity: PageElementEntity, fromId: String, itemType: Int) :
    UnifiedLongVideoCommonEntity(entity, fromId, itemType) {

    var lastInModule: Boolean = false

    var innerList: List<UnifiedSquaredEntity>? = null
}
