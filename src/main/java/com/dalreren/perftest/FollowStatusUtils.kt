package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity

/** Whether the user follows a video's publisher, as the report's "following" field states it. */
object FollowStatusUtils {

    @JvmStatic
    fun isFollowed(entity: UnifiedVideoArticleEntity): Boolean = entity.publisherInfo.hasSubscribed
}
