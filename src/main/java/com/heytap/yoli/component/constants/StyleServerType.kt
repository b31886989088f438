/*
 * Maps each feed card, ad and page item style to the integer code held in type. Every value is
 * distinct, but the order of declaration does not follow the order of the values, so any code that
 * resolves a style from a number must compare type, not ordinal.
 */
package com.heytap.yoli.component.constants

enum class StyleServerType(val type: Int) {
    /**
     * EMPTY is -1, which is below every other code.
     */
    EMPTY(-1),

    VIDEO(48),
    SMALL_VIDEO(49),

    /**
     * 普通广告-大图样式
     */
    AD_BIG_IMAGE(91),

    AD_SMALL_IMAGE(92),

    AD_TOPIC_IMAGE(93),

    /**
     * 普通广告-可播放样式
     */
    AD_VIDEO_BIG_IMAGE(94),

    /**
     * 普通广告——应用样式
     */
    AD_APP_IMAGE(95),

    /**
     * 普通广告-大卡片样式
     */
    AD_LARGE_IMAGE(96),

    /**
     * 话题广告
     */
    AD_TOPIC(97),

    /**
     * 贴片广告样式
     */
    AD_PATCH_AD(98),

    /**
     * Banner广告样式
     */
    AD_BANNER(99),

    /**
     * 纵向视频广告
     */
    AD_VERTICAL_VIDEO(105),

    /**
     * 纵向图片广告
     */
    AD_VERTICAL_IMAGE(106),

    /**
     * TT视频广告
     */
    AD_TT_VIDEO(101),


    /**
     * Codes from here on have six or seven digits; LONG_VIDEO_RECOMMEND and the entries after it
     * in this group have seven, for example 1000017.
     */
    SOWING_BANNER(100001),
    ICON_GROUP(100003),
    LONG_VIDEO(100006),
    OPERATION_HORIZONTAL_SWIPE(100008),
    GAME_SLIDE_TOPICS(100011),
    INTEREST_TAG_GROUP(100012),
    FOLLOW_DYNAMIC_CARD(100013),
    PAGE_LOAD_ITEM(100016),
    LONG_VIDEO_RECOMMEND(1000017),

    //长视频TAG大卡
    LONG_VIDEO_TAG_CARD(1000018),

    //电视剧
    LONG_VIDEO_SERIES(1000019),

    //可播放的短视频
    SHORT_VIDEO_PLAYABLE(1000020),

    //搜索更多
    SEARCH_LONG_VIDEO_MORE(1000021),

    //短视频标题
    SEARCH_SHORT_TITLE(1000022),

    IMAGE_VIEW_ITEM(400000),
    AD_TRANSPARENT(500000),

    //短剧
    PLAYLET(500003),
    PLAYLET_TITLE(500004),
    PLAYLET_SQUARE_ITEM(500005),
    PLAYLET_HISTORY_GROUP(500006),
    PLAYLET_HISTORY_GROUP_ITEM(500007),
    PLAYLET_CARD(500008),
    PLAYLET_NO_MORE_ITEM(500009),
    SHORT_DRAMA_FEED(500010),
    SHORT_DRAMA_DETAIL(500011),
    SHORT_DRAMA_HOME_RANK(500012),
    SHORT_DRAMA_HOME_RANK_ITEM(500013),
    SHORT_DRAMA_ERROR_ITEM(500014),
    VOICE_BOOK_HISTORY_ITEM(500015),
    /**
     * VOICE_BOOK_LIST_ITEM is 400001, which sits next to IMAGE_VIEW_ITEM's code even though it is
     * declared among the 5000xx entries.
     */
    VOICE_BOOK_LIST_ITEM(400001),

    SEARCH_HOT_RANK_DRAMA_ITEM(500016),
    SEARCH_RECOMMEND_DRAMA_ITEM(500017),
    SEARCH_SUGGESTION_ITEM(500018),
    SEARCH_RESULT_ITEM(500019),
    SHORT_DRAMA_INFO_RECOMMEND_ITEM(5000020),
    SHORT_DRAMA_PLAY_COMPLETE_ITEM(500021),
    SHORT_DRAMA_COMMON_ITEM(500022),
    SEARCH_HOT_DRAMA_ITEM(500023),
}
