package com.heytap.yoli.shortDrama.viewmodel

import com.heytap.common.image.utils.PictureColorUtils
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.DramaCallback
import com.melvalor.drama.preload.ShortDramaStore

internal suspend fun ShortDramaDetailViewModel.syncRefreshDramaInfoBody(
    newShortDrama: ShortDramaInfo?,
    callback: DramaCallback?,
    unlockToIndex: Int,
) {
    ShortDramaLogger.i("ShortDramaDetailViewModel", "syncRefreshDramaInfo newShortDrama = $newShortDrama")
    // A null drama fails the callback and leaves dramaInfo unchanged.
    val newShortDrama2 = newShortDrama ?: run {
        callback?.onFailure()
        return
    }
    dramaInfo = newShortDrama2
    dramaInfo?.setTransparentAlgorithm(getJumpParam().transparentAlgorithm)
    // 使用新的剧集信息刷新剧集解锁信息。
    dramaInfo?.let {
        // Non-positive indexes skip unlocking, but the unlocked index is still published.
        if (unlockToIndex > 0) {
            it.unlockTo(unlockToIndex)
        }
        unlockedIndexData.value = it.getUnlockedIndex()
        ShortDramaLogger.i(
            "ShortDramaDetailViewModel",
            "syncRefreshDramaInfo refresh local data unlockedIndexData = ${unlockedIndexData.value} followStatus = ${newShortDrama2.isFollowStatus}"
        )
    }
    // The cover tint is computed once per drama UUID and then reused from ShortDramaStore.
    if (!ShortDramaStore.hasCoverColor(newShortDrama2.dramaUuid)) {
        PictureColorUtils.fetchColorTint(newShortDrama2.coverImageUrl, 0.6f, 0.4f).let {
            ShortDramaStore.putCoverColor(newShortDrama2.dramaUuid, it)
        }
    }
    callback?.onSuccess(newShortDrama2)
}
