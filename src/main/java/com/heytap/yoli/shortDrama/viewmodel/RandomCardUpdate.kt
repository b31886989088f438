/*
 * Applies a random card result. A null result ends in onNoCard. Otherwise the drama and its
 * unlocked index go into the view model, the callback gets onCardLoaded, and a cover tint is
 * cached for the drama uuid when none is stored yet.
 */
package com.heytap.yoli.shortDrama.viewmodel

import com.heytap.common.image.utils.PictureColorUtils
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.RandomCardCallback
import com.melvalor.drama.preload.ShortDramaStore

/**
 * 随机卡片更新
 */
internal class RandomCardUpdate(
    private val shortDramaDetail: ShortDramaInfo?, 
    private val viewModel: ShortDramaDetailViewModel, 
    private val callback: RandomCardCallback, 
    private val selectedIds: String
) {
    suspend operator fun invoke() {
        ShortDramaLogger.logDebug("ShortDramaDetailViewModel") { "requestMaterialDramaInfo: selectedIds = $selectedIds" }
        if (shortDramaDetail == null) {
            callback.onNoCard()
            return
        }
        viewModel.setDramaInfo(shortDramaDetail)
        viewModel.unlockedIndexData.value = shortDramaDetail.getUnlockedIndex()
        // The view model is filled before this call, so a callback that reads it sees the new
        // drama.
        callback.onCardLoaded(shortDramaDetail)

        // 根据封面图获取封面图主色调
        val shortDramaStore = ShortDramaStore
        // This step is skipped when ShortDramaStore already holds a color for this uuid, and it
        // runs only after onCardLoaded.
        if (!shortDramaStore.hasCoverColor(shortDramaDetail.dramaUuid)) {
            val color = PictureColorUtils.fetchColorTint(
                coverImageUrl = shortDramaDetail.coverImageUrl,
                b = 0.6f,
                s = 0.4f
            )
            shortDramaStore.putCoverColor(shortDramaDetail.dramaUuid, color)                       
        }
    }
}
