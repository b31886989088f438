/*
 * Adapts a LongVideoBean into a feed item that the player can treat as playable film content and
 * that carries a comment count. Most fields are read straight from the bean or its videos object.
 * articleId and commentCount delegate to bean properties, so writes land on the bean. The init
 * block fixes the report module type and category for every instance.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.longvideo.protocols.player.IFilmPlayerService
import com.heytap.yoli.commoninterface.longvideo.bean.IFilmPlayable
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.LongVideoBean
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.PublisherInfo
import com.heytap.yoli.component.constants.StyleServerType
import com.dalreren.perftest.CommentCountable
import com.dalreren.perftest.ProviderRegistry

class UnifiedLongVideoEntity(
    val longVideo: LongVideoBean = LongVideoBean(),
    fromId: String = "smallVideo",
    styleType: Int = StyleServerType.LONG_VIDEO.type
) : UnifiedFeedsContentEntity(fromId, styleType), IFilmPlayable, CommentCountable {

    /**
     * Delegated property: reading or assigning articleId reads or writes longVideo.id.
     */
    override var articleId: String by longVideo::id

    /**
     * UGC items use the bean title as is; other items use videos.title, with null becoming "".
     */
    override val title: String? = if (longVideo.isUgcType) {
        longVideo.title
    } else {
        longVideo.videos.title ?: ""
    }

    /**
     * UGC items use recommendInfo; other items use the bean title, which the title property skips
     * for them.
     */
    val sidName: String? = if (longVideo.isUgcType) {
        longVideo.recommendInfo
    } else {
        longVideo.title
    }

    var isShowFilmCard: Boolean = false
    var issuedReason: String = "operator_insert"
    val category: String = "longVideo"

    /**
     * Fills player extras from the bean. For example, sourceVideoType 1 gives clipFrom "11" and
     * any other value gives "12", and a null eid becomes "-1".
     */
    fun addFilmPassagePlayParams(extra: MutableMap<String, String>) {
        val videos = longVideo.videos
        extra["docID"] = videos.vid
        extra["title"] = longVideo.videoTitle
        extra["inserted"] = "1"
        extra["clipFrom"] = if (videos.sourceVideoType == 1) "11" else "12"
        extra["seriesID"] = longVideo.sid
        extra["episodeID"] = longVideo.eid ?: "-1"
        extra["contentProvider"] = videos.source
    }

    /**
     * Any UnifiedFeedsContentEntity with the same articleId counts as equal, even one of another
     * subclass; hashCode uses the same key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is UnifiedFeedsContentEntity) return false
        return articleId == other.articleId
    }

    override fun hashCode(): Int {
        return articleId.hashCode()
    }

    public override fun clone(): UnifiedLongVideoEntity {
        return super.clone() as UnifiedLongVideoEntity
    }

    override fun getCanPreloadImageUrl(): String? = longVideo.coverImage

    /**
     * A null film URL becomes "".
     */
    override fun getPlayUrl() = getFilmPlayUrl() ?: ""

    /**
     * Reads and writes go to longVideo.cmtCnt.
     */
    override var commentCount: Int by longVideo::cmtCnt

    val publisherInfo = PublisherInfo().apply {
        id = longVideo.sid
        name = longVideo.title
        mediaSource = longVideo.videos.source
    }

    /**
     * Runs after the property initializers above, so title, sidName and publisherInfo are set
     * before the report info is tagged.
     */
    init {
        reportInfo.moduleType = "short_carry_long"
        reportInfo.category = "longVideo"
    }

    /**
     * Returns the source video id, not articleId.
     */
    override fun getId() = getFilmSourceVideoId()
    override val itemID: String get() = longVideo.genChannelListItemId()
    /**
     * Reads the content id from the registered film player service rather than from this bean.
     */
    override fun getContentId(): String = ProviderRegistry.of(IFilmPlayerService::class.java).contentId

    //是否支持短转长
    override fun isFilmEnable(): Boolean = super.isFilmEnable()

    override fun getFilmRelateStart() = longVideo.videos.relateStart
    override fun getFilmRelateEnd() = longVideo.videos.relateEnd
    /**
     * Backed by longVideo.videos.url; a null URL reads as "".
     */
    override var filmUrl: String
        get() {
        val videos = longVideo.videos
        return videos.url ?: ""
    }
        set(value) {
        longVideo.videos.url = value
    }
    override fun getFilmVid(): String = longVideo.videos.vid

    override fun getFilmSource(): String? = longVideo.videos.source
    override fun getFilmSourceSite(): String? = longVideo.videos.sourceSite
    override fun getFilmSourceVideoType() = longVideo.videos.sourceVideoType

    override fun getFilmSourceAlbumId(): String = longVideo.videos.sourceAlbumId
    override fun getFilmSourceVideoId(): String = longVideo.videos.sourceVideoId

}
