/*
 * Builds a log message on demand that names a DeleteInfo's article id and position.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.ui

import com.heytap.yoli.commoninterface.share.model.DeleteInfo

internal class EventNotInterestLog(private val event: DeleteInfo) : () -> String {
    override fun invoke() = "onEventNotInterest, articleId: ${event.getArticleId()}, position: ${event.getPosId()}"
}
