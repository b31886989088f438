/*
 * Turns an entity's server style type into the card type number used on the front end. It does
 * this in one `when` over StyleServerType values. Most styles map to a fixed number. The big and
 * vertical image ad styles also depend on the entity's fromId. Any style that is not listed is
 * returned unchanged, so server values and card numbers share one number space.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.component.constants.StyleServerType

/**
 * 将服务端样式类型转换为前端卡片类型。
 */
fun toCardType(entity: UnifiedFeedsContentEntity): Int {
    // Each branch compares styleType with an enum's type, and the first match wins, so if two
    // enums share a type value, the earlier branch decides.
    return when (entity.styleType) {
        StyleServerType.PLAYLET_CARD.type -> 308

        // EMPTY is the only style here that maps to a negative card type.
        StyleServerType.EMPTY.type -> -1

        StyleServerType.VIDEO.type -> 1

        StyleServerType.SMALL_VIDEO.type -> 100

        // Both ad image styles share this rule: a fromId of exactly "hotsoon_video" gives 101, and
        // any other value, including null, gives 2.
        StyleServerType.AD_BIG_IMAGE.type, StyleServerType.AD_VERTICAL_IMAGE.type -> {
            if (entity.fromId == "hotsoon_video") {
                101
            } else {
                2
            }
        }

        StyleServerType.AD_VIDEO_BIG_IMAGE.type -> 102

        StyleServerType.AD_VERTICAL_VIDEO.type -> 103

        StyleServerType.SOWING_BANNER.type -> 3

        StyleServerType.ICON_GROUP.type -> 6

        StyleServerType.LONG_VIDEO.type -> 21

        StyleServerType.OPERATION_HORIZONTAL_SWIPE.type -> 12

        StyleServerType.GAME_SLIDE_TOPICS.type -> 17

        StyleServerType.INTEREST_TAG_GROUP.type -> 18

        StyleServerType.FOLLOW_DYNAMIC_CARD.type -> 19

        StyleServerType.AD_TRANSPARENT.type -> 1000

        StyleServerType.PAGE_LOAD_ITEM.type -> 22

        StyleServerType.IMAGE_VIEW_ITEM.type -> 300

        StyleServerType.PLAYLET.type -> 303

        StyleServerType.SHORT_DRAMA_FEED.type -> 310

        StyleServerType.SHORT_DRAMA_DETAIL.type -> 311

        StyleServerType.SHORT_DRAMA_HOME_RANK.type -> 312

        StyleServerType.SHORT_DRAMA_HOME_RANK_ITEM.type -> 313

        StyleServerType.SHORT_DRAMA_ERROR_ITEM.type -> 314

        StyleServerType.SHORT_DRAMA_PLAY_COMPLETE_ITEM.type -> 316

        StyleServerType.PLAYLET_TITLE.type -> 304

        // Two different server styles both map to card 305.
        StyleServerType.PLAYLET_SQUARE_ITEM.type,
        StyleServerType.SHORT_DRAMA_INFO_RECOMMEND_ITEM.type -> 305

        StyleServerType.PLAYLET_HISTORY_GROUP.type -> 306

        StyleServerType.PLAYLET_HISTORY_GROUP_ITEM.type -> 307

        StyleServerType.VOICE_BOOK_HISTORY_ITEM.type -> 315

        StyleServerType.LONG_VIDEO_RECOMMEND.type -> 1100

        StyleServerType.LONG_VIDEO_TAG_CARD.type -> 1101

        StyleServerType.LONG_VIDEO_SERIES.type -> 1102

        StyleServerType.SHORT_VIDEO_PLAYABLE.type -> 1105

        StyleServerType.SEARCH_LONG_VIDEO_MORE.type -> 1103

        StyleServerType.SEARCH_SHORT_TITLE.type -> 1104

        StyleServerType.PLAYLET_NO_MORE_ITEM.type -> 309

        StyleServerType.SEARCH_HOT_RANK_DRAMA_ITEM.type -> 1107

        StyleServerType.SEARCH_RECOMMEND_DRAMA_ITEM.type -> 1108

        StyleServerType.SEARCH_SUGGESTION_ITEM.type -> 1109

        StyleServerType.SEARCH_RESULT_ITEM.type -> 1110

        StyleServerType.VOICE_BOOK_LIST_ITEM.type -> 400

        // This is the last explicit mapping. An unlisted style is passed through as is, so a
        // server value of 308 would be read as the playlet card.
        StyleServerType.SHORT_DRAMA_COMMON_ITEM.type -> 1300

        else -> entity.styleType
    }
}
