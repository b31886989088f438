/*
 * Converts a DrawerInfo into a PageElementEntity and derives the title row shown for it.
 * mapDrawerToPageElement fills the entity and its content list. createTitleList later reads the
 * entity's showTitle and title, changes the tail button bean and the entity's extendBean in place,
 * and wraps the entity as at most one UnifiedTitleEntity.
 */
package com.dalreren.perftest

import com.heytap.common.ad.bean.AdLongListBean
import com.heytap.longvideo.database.history.entity.ContentType
import com.heytap.video.unified.biz.entity.UnifiedTitleEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.commoninterface.data.drawer.DrawerItemInfo
import com.heytap.yoli.commoninterface.longvideo.bean.PageElementEntity
import com.heytap.yoli.commoninterface.longvideo.bean.SignContentEntity
import com.heytap.yoli.commoninterface.longvideo.bean.SlideRankEntity
import com.heytap.yoli.commoninterface.longvideo.bean.UnifiedExtendBean

/**
 * DrawerInfo -> PageElementEntity
 */
internal fun mapDrawerToPageElement(
    videoDrawer: DrawerInfo,
    extendBean: UnifiedExtendBean
): PageElementEntity {
    return PageElementEntity().apply {
        title = videoDrawer.title
        // Encoded as 1 or 0 because createTitleList only builds a title when this is exactly 1.
        showTitle = if (videoDrawer.showTitle) 1 else 0
        dataType = videoDrawer.dataType
        refreshCount = extendBean.refreshCount
        this.extendBean = extendBean
        fillContents(this, videoDrawer.contents, extendBean)
    }
}

/**
 *  PageElementEntity -> UnifiedTitleEntity
 */
private fun PageElementEntity?.toTitleEntity(): UnifiedTitleEntity? {
    // A null entity yields null, so the caller's let adds nothing to the list.
    if (this == null) return null
    return UnifiedTitleEntity(this, code, 1)
}

/**
 * 构建标题Item
 */
internal fun createTitleList(
    pageElementEntity: PageElementEntity,
    tailInfo: String?,
    tailButtonItem: UnifiedExtendBean?
): List<UnifiedTitleEntity> {
    // Either condition gives an empty list; for example, showTitle 0 with the title "Hot" still
    // returns nothing.
    if (1 != pageElementEntity.showTitle || pageElementEntity.title.isNullOrEmpty()) {
        return emptyList()
    }

    if (pageElementEntity.checkIsChasingList()) {
        return emptyList()
    }

    val titleList = mutableListOf<UnifiedTitleEntity>()
    // The tail button takes the entity's module position and is pinned at position 0. It then
    // replaces the extendBean that mapDrawerToPageElement set, so a null tailButtonItem clears
    // that bean.
    tailButtonItem?.let { it.modulePosition = pageElementEntity.modulePosition }
    tailButtonItem?.position = 0
    pageElementEntity.extendBean = tailButtonItem
    pageElementEntity.toTitleEntity()?.let { titleList.add(it) }
    return titleList
}

private fun fillContents(
    pageElementEntity: PageElementEntity,
    contents: List<DrawerItemInfo>,
    extendBean: UnifiedExtendBean?
) {
    // An empty list returns early, leaving the entity's contents and slideRankList as they were.
    if (contents.isEmpty()) return
    val signContentList = mutableListOf<SignContentEntity>()
    val slideRankList = mutableListOf<SlideRankEntity>()
    contents.forEach { _ ->
        val signContentEntity = SignContentEntity()

        // 填充广告数据
        val ads = ArrayList<AdLongListBean>()
        if (ads.isNotEmpty()) {
            signContentEntity.ads = ads
        }
        // 追剧广告设置ContentType
        if (signContentEntity.transAdInfo != null) {
            signContentEntity.contentType = ContentType.CHASING_AD.type
        }

        // Entities that compare equal to one already collected are skipped, so SignContentEntity
        // equality decides what counts as a duplicate.
        if (!signContentList.contains(signContentEntity)) {
            signContentList.add(signContentEntity)
        }
    }
    pageElementEntity.contents = signContentList
    pageElementEntity.slideRankList = slideRankList
}
