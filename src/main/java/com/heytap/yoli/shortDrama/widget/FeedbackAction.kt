/*
 * Callback for a feedback prompt. When confirmed, it passes the entity to the view's openAccuse
 * and then reports a feedback event; false does nothing.
 */
package com.heytap.yoli.shortDrama.widget

import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity

internal class FeedbackAction(
    private val view: ShortDramaFeedControllerViewV2,
    private val entity: UnifiedShortDramaFeedEntity
) : (Boolean) -> Unit {
    override fun invoke(isConfirm: Boolean) {
        if (isConfirm) {
            view.openAccuse(entity)
            view.reporter?.report("feedback")
        }
    }
}
