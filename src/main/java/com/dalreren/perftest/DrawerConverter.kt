/*
 * Converts a drawer card into a PageElementEntity and builds its title entities. toPageElement
 * copies the title, title visibility, data type and refresh count, then attaches one
 * SignContentEntity per drawer item and skips equal duplicates. buildTitles later reads the
 * showTitle flag set here and yields at most one title. It also replaces the element's extendBean
 * with the bean passed in.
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

object DrawerConverter {

    /**
     * Card to model content conversion
     * @param [videoDrawer] drawer info [DrawerInfo]
     * @param [extendBean] extendBean [UnifiedExtendBean]
     * @return model, [PageElementEntity]
     */
    @JvmStatic
    fun toPageElement(videoDrawer: DrawerInfo, extendBean: UnifiedExtendBean): PageElementEntity {
        val pageElementEntity = PageElementEntity()
        pageElementEntity.title = videoDrawer.title
        // Stored as 1 or 0 because buildTitleList shows a title only when this equals 1.
        pageElementEntity.showTitle = if (videoDrawer.showTitle) 1 else 0
        pageElementEntity.dataType = videoDrawer.dataType
        pageElementEntity.refreshCount = extendBean.refreshCount
        pageElementEntity.extendBean = extendBean.apply { }
        pageElementEntity.attachContents(videoDrawer.contents, extendBean)
        return pageElementEntity
    }

    private fun PageElementEntity.attachContents(contentInfoGroupList: List<DrawerItemInfo>, extendBean: UnifiedExtendBean?) {
        // Empty input returns early, so contents and slideRankList keep their previous values
        // instead of being cleared.
        if (contentInfoGroupList.isEmpty()) return
        val signContentEntityList: MutableList<SignContentEntity> = mutableListOf()
        val slideRankEntityList: MutableList<SlideRankEntity> = mutableListOf()
        contentInfoGroupList.forEachIndexed { _, groupItem ->
            val adInfoList = arrayListOf<AdLongListBean>()
            SignContentEntity().apply {
                if (adInfoList.isNotEmpty()) {
                    ads = adInfoList
                }
                // A non-null transAdInfo marks the entry with the chasing-ad content type.
                if (transAdInfo != null) contentType = ContentType.CHASING_AD.type
                //check is repeat item before add
                if (!signContentEntityList.contains(this)) {
                    signContentEntityList.add(this)
                }
            }
        }
        contents = signContentEntityList
        slideRankList = slideRankEntityList
    }

    private fun PageElementEntity?.toTitleEntity(): UnifiedTitleEntity? {
        if (this == null) return null
        return UnifiedTitleEntity(this, this.code, 1)
    }

    /**
     * Builds the title entities of this element
     * @param [tag] tag [String]
     * @return UnifiedTitleEntity List [UnifiedTitleEntity]
     */
    @JvmStatic
    fun PageElementEntity.buildTitles(tag: String?, extendBean: UnifiedExtendBean?): List<UnifiedTitleEntity> {
        return buildTitleList(tag, extendBean)
    }

    /**
     * Returns an empty list when showTitle is not 1, the title is null or empty, or the element is
     * a chasing list; otherwise it returns exactly one entry. Example: showTitle 1, title "Hot"
     * and not a chasing list gives one UnifiedTitleEntity.
     */
    @Suppress("SameParameterValue")
    private fun PageElementEntity.buildTitleList(tag: String?, extendBean: UnifiedExtendBean?): List<UnifiedTitleEntity> {
        if (1 != this.showTitle || this.title.isNullOrEmpty()) {
            return emptyList()
        }
        if (this.checkIsChasingList()) return emptyList()
        val titleList = mutableListOf<UnifiedTitleEntity>()
        extendBean?.let { it.modulePosition = it.modulePosition }
        // Position is reset to 0 and the bean is stored on the element before the title entity is
        // built from it; a null bean clears the element's extendBean.
        extendBean?.position = 0
        this.extendBean = extendBean
        this.toTitleEntity()?.let {
            titleList.add(it)
        }
        return titleList
    }
}
