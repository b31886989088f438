package com.heytap.yoli.shortDrama.widget

import com.heytap.common.image.utils.PictureColorUtils
import com.heytap.config.utils.ShortDramaLogger
import kotlinx.coroutines.CoroutineScope
import com.melvalor.drama.preload.ShortDramaStore

internal suspend fun CoroutineScope.loadActorAvatarTint(
    avatar: String?,
    actorId: Long,
    actorInfo: Pair<Long, String?>?
) {
    // Skip when there is no avatar or its tint is already stored
    if (!avatar.isNullOrEmpty() && ShortDramaStore.instance.hasActorAvatarColor(actorId).not()) {
        val tint =
            PictureColorUtils.fetchColorTint(avatar, 0.6f, 0.4f, false)
        ShortDramaLogger.e("AbsShortDramaFeedControllerView") { "feeds actor actorId:$actorId,getColor :$tint" }
        // Stored under the checked actorId.
        ShortDramaStore.instance.putActorAvatarColorCache(actorId, tint)
    }
}
