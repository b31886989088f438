/*
 * Applies a loaded next-drama result. If the result has episodes, it is marked as recommended, its
 * episode list is given to the current drama, and it becomes the view model's next drama. A null
 * result, or one with no episodes, ends in onFailure.
 */
package com.heytap.yoli.shortDrama.viewmodel

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.ShortDramaItem
import com.dalreren.perftest.DramaLoadCallback

/**
 * 处理下一部短剧详情更新
 */
internal class NextDramaDetailUpdate(
    private val result: ShortDramaInfo?, 
    private val drama: ShortDramaInfo, 
    private val viewModel: ShortDramaDetailViewModel, 
    private val callback: DramaLoadCallback?
) {
    operator fun invoke() {
        result?.let {
            if (it.episodeList.isNotEmpty()) {
                it.isRecommend = true
                drama.episodeList = it.episodeList

                viewModel.setNextDrama(it)
                // A null or empty list gives true, and only a non-empty list skips seeding, so an
                // existing list is never replaced.
                if (viewModel.getRecommendList()?.isEmpty() != false) {
                    val recommendList = arrayListOf<ShortDramaItem>()
                    recommendList.add(ShortDramaItem(it))
                    viewModel.setRecommendList(recommendList)
                }
                callback?.onSuccess()
            } else {
                callback?.onFailure()
            }
        } ?: run {
            callback?.onFailure()            
        }
    }
}
