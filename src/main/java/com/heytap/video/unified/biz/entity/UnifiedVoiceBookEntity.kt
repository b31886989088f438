/*
 * Wraps an audio book record as a feed item, defaulting to the voiceBook source and the voice book
 * list style; articleId starts as "unknown".
 */
package com.heytap.video.unified.biz.entity

import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.component.constants.StyleServerType

/**
 *Provide the voice book to the UI component
 */
class UnifiedVoiceBookEntity (
        var voiceBookInfo: AudioBookInfo = AudioBookInfo(),
        fromId: String = "voiceBook",
        type: Int = StyleServerType.VOICE_BOOK_LIST_ITEM.type
) : UnifiedFeedsContentEntity(fromId, type) {

    override var articleId: String = "unknown"
}
