/*
 * Base for feed items that holds shared per-item state (ids, style type, resume position, report
 * info). It satisfies the playback, preload and reporting interfaces mostly by passing itself to
 * default-helper objects. Subclasses supply articleId and may override the URL getters, and
 * hasImage and getCanPreloadPlayUrl are built on those getters.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.video.unified.biz.inf.UnifiedReportInfo
import com.heytap.yoli.commoninterface.longvideo.bean.IFilmPlayable
import com.heytap.yoli.commoninterface.longvideo.bean.IFilmPreloadable
import com.dalreren.perftest.AbstractComponent
import com.dalreren.perftest.DvDefaultImpls
import com.dalreren.perftest.FilmPlayableDefaults
import com.dalreren.perftest.ListItemDefaults
import com.dalreren.perftest.Playable
import com.dalreren.perftest.PlayableContent
import com.dalreren.perftest.PlayableContentDefaults
import com.dalreren.perftest.ReportInfoProvider
import com.dalreren.perftest.StyleServerTypeChecks
import com.dalreren.perftest.ViewTypeDefaults

import java.io.Serializable

/**
 * feeds流数据基础bean
 */
abstract class UnifiedFeedsContentEntity (fromId: String, styleType : Int) : AbstractComponent(), Serializable, PlayableContent,
    IFilmPreloadable, ReportInfoProvider, Cloneable {

    var recType: String = ""

    //上一个视频对象
    var prevVideoInfo:UnifiedFeedsContentEntity?=null

    abstract var articleId: String

    open var fromId: String = fromId

    @Transient
    var parameter: Any? = null

    override fun getContentId(): String = PlayableContentDefaults.getContentId(this)

    var strategyId: String? = null

    override val title: String? = null

    var continuePosition: Long = 0

    var contentChanged = false

    var listTransparent: String? = null

    var styleType: Int = styleType

    override val viewType: Int get() = ViewTypeDefaults.getViewType(this)

    override val isAdvertPlayable: Boolean
        get() = ListItemDefaults.isAdvertPlayable(this)

    /**
     * Computed once from the constructor argument, so later changes to styleType do not affect it,
     * unlike hasPlayable, which reads the current property on every call.
     */
    override val isPlayable: Boolean =StyleServerTypeChecks.isVideoStyle(styleType)

    override fun hasPlayable() = StyleServerTypeChecks.isVideoStyle(styleType)

    /**
     * True only for a non-null, non-empty preload image URL; because getCanPreloadImageUrl is
     * open, a subclass override changes this result too.
     */
    override fun hasImage() = !getCanPreloadImageUrl().isNullOrEmpty()

    override fun getPlayUrl(): String = ""

    override fun getCoverUrl() = PlayableContentDefaults.getCoverUrl(this)

    override val reportInfo: UnifiedReportInfo = UnifiedReportInfo()

    override fun getType(): String = "unknown"

    /**
     * Falls back to "unknown" when articleId is empty, whereas getId returns articleId unchanged.
     */
    override val itemID: String get() =
        if (articleId.isEmpty()) {
            "unknown"
        } else {
            articleId
        }

    override fun getSourceSite(): String = PlayableContentDefaults.getSourceSite(this)

    override fun getPlayResTitle(): String = PlayableContentDefaults.getPlayResTitle(this)

    override fun getIFilmPlayable(): IFilmPlayable? = FilmPlayableDefaults.getIFilmPlayable(this)


    override fun isValidPlayable() = PlayableContentDefaults.isValidPlayable(this)

    override fun isSamePlayable(playable: Playable?) = PlayableContentDefaults.isSamePlayable(this, playable)

    override fun isPreview() = PlayableContentDefaults.isPreview(this)

    override fun getCanPreloadImageUrl(): String? = DvDefaultImpls.getDescription(this)

    /**
     * Reads playUrl, which is "" here unless a subclass overrides getPlayUrl.
     */
    override fun getCanPreloadPlayUrl(): String? = playUrl

    override fun getId() = articleId

    override fun getPlayableKey() = PlayableContentDefaults.getPlayableKey(this)

    /**
     * Makes clone public and narrows its return type so callers get this type without a cast.
     */
    public override fun clone(): UnifiedFeedsContentEntity {
        return super.clone() as UnifiedFeedsContentEntity
    }
}
