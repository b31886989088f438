/*
 * Lists the identifiers for video drawer data formats. Each constant carries the exact string code
 * it is matched by.
 */
package com.heytap.video.unified.biz.constants

/**
 * 视频级别数据格式的唯一标识，用于区分不同的数据类型
 */
enum class VideoDrawerDataType(val code: String) {
    SHORT_VIDEO_AUTO_PLAY_LIST("short_video_auto_play_list"),//长视频短视频自动播放列表
    RECOMMEND_CARD("recommend_card"),//短视频&短剧推荐卡片
    TAG_CARD("tag_card"),//短视频&短剧标签卡片
    SERIES_CARD("series_card"),//短视频&短剧系列卡片

    /**
     * The codes from here on are camelCase or other forms rather than snake_case, so compare them
     * exactly as written.
     */
    PLAYLET_HOME_CONTENT("aggregationPage"), //短剧聚合页
    PLAYLET_HOT_THEATER_CONTENT("dramaTheaterPage"), //短剧热剧页
    SHORT_DRAMA_HISTORY_GROUP("duanju_history_list"),//短剧看过
    /**
     * The constant name differs from its code here: this SHORT_DRAMA_FEED maps to outFlow, while
     * VideoDrawerItemType.SHORT_DRAMA_FEED uses duanju, which is the code of
     * INTRODUCTION_DRAMA_BASE_INFO below.
     */
    SHORT_DRAMA_FEED("outFlow"), //充剧场feed流
    SHORT_DRAMA_CATEGORY("duanjuCategory"),//短剧分类
    SHORT_DRAMA_HOME_HOT("duanjuSlideRank"),//首页短剧热播
    BINGE_WATCH_LIST("binge_watch_list"),//追剧页
    SHORT_DRAMA_SEARCH_RECOMMEND("searchRecommendCard"),//搜索为空短剧推荐
    SEARCH_LIST("dramaSearchList"),//难点层关键词推荐
    LIKE_EPISODE_LIST("like_episode_list"),//猜你喜欢
    INTRODUCTION_DRAMA_BASE_INFO("duanju"),//剧简介
    INTRODUCTION_DRAMA_RECOMMEND_LIST("recommendDuanju"),//剧简介推荐
    ACTOR("actor"),//演员

}
