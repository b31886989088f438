/*
 * Wraps a page-element module as a feed entity: the constructor copies display, template and
 * strategy fields and builds a channel report context. Playback and preload queries then route
 * through content: ads yield no playable, style-matched content defers to its videoArticleEntity,
 * and other content uses windowVideoBean or the base defaults.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.yoli.commoninterface.longvideo.bean.DesignThemeRes
import com.heytap.yoli.commoninterface.longvideo.bean.IFilmPlayable
import com.heytap.yoli.commoninterface.longvideo.bean.ImmerseColorEntity
import com.heytap.yoli.commoninterface.longvideo.bean.PageElementEntity
import com.heytap.yoli.commoninterface.longvideo.bean.SignContentEntity
import com.heytap.yoli.commoninterface.longvideo.report.FilmChannelReportContext
import com.dalreren.perftest.UnifiedReportHelper

open class UnifiedLongVideoCommonEntity(
    entity: PageElementEntity,
    fromId: String,
    itemType: Int
) : UnifiedFeedsContentEntity(fromId, itemType) {

    /**
     * Stays "unknown" unless reassigned, so the inherited itemID also reports "unknown".
     */
    override var articleId: String = "unknown"
    var itemType: Int = itemType

    open var content: SignContentEntity? = null
    override var title: String? =null

    var showTitle: Int
    var designThemeRes: DesignThemeRes?
    var immerseColorEntity: ImmerseColorEntity?
    open var pageElementEntity: PageElementEntity = entity
    var reportData: MutableMap<String, String>
    var transparent: String?

    /**
     * 是否是单行显示
     */
    open var isSingleRow = false
    var reportContext: FilmChannelReportContext
    open var isCatchVideo: Boolean = false

    var refreshCount: Int
    var contentTemplateCode: String?
    var moduleHitStrategyId: String?

    open var titleDeepLink: String? = entity.deepLink

    /**
     * The return inside let exits this method, so ad content yields null; a null content also
     * gives null through the safe call.
     */
    override fun getIFilmPlayable(): IFilmPlayable? {
        return content?.let {
            if (it.isAdType()) {
                return null
            }
            return if (UnifiedReportHelper.isStyleTypeMatched(it)) {
                it.videoArticleEntity
            } else {
                it.windowVideoBean
            }
        }
    }

    /**
     * Runs after the property initializers above, so title replaces its null default and every
     * property declared without an initializer must be set here; modulePosition and refreshCount
     * fall back to the element's modulePosition and -1.
     */
    init {
        title = entity.title
        reportContext = FilmChannelReportContext().apply {
            moduleTitle = entity.title
            moduleType = entity.extendBean?.moduleType
            modulePosition =
                entity.extendBean?.modulePosition ?: entity.modulePosition
            moduleId = entity.code
            templateCode = entity.contentTemplateCode
            pageEntity = entity.extendBean?.pageEntity
            sourcePageInfoEntity = entity.extendBean?.sourcePageInfoEntity
            position = entity.extendBean?.position ?: 0
        }
        designThemeRes = entity.extendBean?.designThemeRes
        reportData = mutableMapOf()
        showTitle = entity.showTitle
        immerseColorEntity = entity.extendBean?.immerseColorEntity
        transparent = entity.transparent
        refreshCount = entity.extendBean?.refreshCount ?: -1
        contentTemplateCode = entity.contentTemplateCode
        moduleHitStrategyId = entity.hitStrategyId
    }


    /**
     * Returns styleType directly instead of the base ViewTypeDefaults lookup.
     */
    override val viewType get() = styleType

    /**
     * The return inside let leaves the method, so the "" fallback applies only when content is
     * null; a null URL from videoArticleEntity is returned as null.
     */
    override fun getCanPreloadImageUrl(): String? {
        return content?.let {
            return if (UnifiedReportHelper.isStyleTypeMatched(it)) {
                it.videoArticleEntity.getCanPreloadImageUrl()
            } else super.getCanPreloadImageUrl()
        } ?: ""
    }

    override fun getCanPreloadPlayUrl(): String? {
        return content?.let {
            return if (UnifiedReportHelper.isStyleTypeMatched(it)) {
                it.videoArticleEntity.getCanPreloadPlayUrl()
            } else super.getCanPreloadPlayUrl()
        } ?: ""
    }

    /**
     * A null content makes the run result null, and null == true gives false; the unmatched branch
     * calls the base hasImage, which reads the override above.
     */
    override fun hasImage() = content?.run {
        if (UnifiedReportHelper.isStyleTypeMatched(this)) {
            videoArticleEntity.hasImage()
        } else super.hasImage()
    } == true

    override fun hasPlayable() = content?.run {
        if (UnifiedReportHelper.isStyleTypeMatched(this)) {
            videoArticleEntity.hasPlayable()
        } else this@UnifiedLongVideoCommonEntity.getIFilmPlayable() != null
    } == true
}
