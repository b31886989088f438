/*
 * Suspending action that closes the episode dialog, refreshes the detail panel and then calls
 * onRetentionPause, in that order.
 */
package com.heytap.yoli.shortDrama.fragment

import com.dalreren.perftest.LaunchScope

internal class UploadUnLockStatusWithInfo(private val fragment: ShortDramaDetailFragment) {
    internal suspend operator fun invoke(scope: LaunchScope) {
        fragment.dismissEpisodeDialog()
        fragment.updateDetailPanel()
        fragment.onRetentionPause()
    }
}
