/*
 * Adapts a SlideTopicStyle into a feed entity. articleId, issuedReason and title are read from the
 * style, and the first two are also written back to it. Equality and hashing are handed to the
 * style's helpers.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.SlideTopicStyle
import com.heytap.yoli.component.constants.StyleServerType

class UnifiedSlideTopicEntity(
    val slideTopicStyle: SlideTopicStyle,
    fromId: String = "smallVideo",
    styleType: Int = StyleServerType.EMPTY.type
) : UnifiedFeedsContentEntity(fromId, styleType) {

    var lastClickPosition: Int = 0

    init {
        // Only the two swipe style types map to a module type; any other style, including the
        // default EMPTY, reports -1.
        reportInfo.moduleType =
            when (styleType) {
                StyleServerType.OPERATION_HORIZONTAL_SWIPE.type -> "content_sideslip"
                StyleServerType.GAME_SLIDE_TOPICS.type -> "game_sideslip"
                else -> {
                    "-1"
                }
            }
    }

    // Read and written straight through to the style
    override var articleId: String by slideTopicStyle::articleId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is UnifiedSlideTopicEntity) {
            return SlideTopicStyle.contentEquals(slideTopicStyle, other.slideTopicStyle)
        }
        return false
    }

    /**
     * Entities that are equal must give the same id here, so contentEquals and
     * genSlideTopicStyleId have to agree.
     */
    override fun hashCode(): Int {
        return SlideTopicStyle.genSlideTopicStyleId(slideTopicStyle).hashCode()
    }

    var issuedReason: String by slideTopicStyle::issuedReason

    override val title: String?
        get() = slideTopicStyle.title?.name
}
