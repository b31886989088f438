/*
 * Carries one page of an actor's works: the actor info, starring entries that may be null, and an
 * offset and hasMore flag for paging.
 */
package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import java.io.Serializable

@Keep
data class DramaActorResult(
    val offset: Long,
    val hasMore: Boolean = false, // 是否有更多
    val actorInfo: ActorInfo,
    val starringList: List<UnifiedFeedsContentEntity>? = mutableListOf()
) : Serializable
