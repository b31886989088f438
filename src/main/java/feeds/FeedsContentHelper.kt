package feeds

import com.dalreren.perftest.asVideoArticle
import com.dalreren.perftest.castTo
import com.google.gson.Gson
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity

/** Reads of a feed item that the video logs and ad views need, whatever the item's type. */
object FeedsContentHelper {

    /** The item as [cls], or null when it is of another type. */
    @JvmStatic
    fun <T : UnifiedFeedsContentEntity> castTo(info: UnifiedFeedsContentEntity?, cls: Class<T>): T? =
        info.castTo(cls)

    /** The item as a video article, or null when it is none. */
    @JvmStatic
    fun getVideoArticleEntity(info: UnifiedFeedsContentEntity?): UnifiedVideoArticleEntity? =
        info.asVideoArticle()

    /** Request id of the page the item came with. */
    @JvmStatic
    fun getRequestId(info: UnifiedFeedsContentEntity?): String? = info?.reportInfo?.requestId

    /** The search record of a video article shown on the search page (its real-time data as JSON), else null. */
    @JvmStatic
    fun getRecordInfo(info: UnifiedFeedsContentEntity?): String? =
        getVideoArticleEntity(info)?.realTimeData?.takeIf { it.isFromSearch }?.let { Gson().toJson(it) }
}
