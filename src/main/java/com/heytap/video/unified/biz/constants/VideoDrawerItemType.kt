package com.heytap.video.unified.biz.constants

/**
 * 视频级别item的唯一标识，用于区分不同的item类型
 */
enum class VideoDrawerItemType(val type: String) {
    VIDEO_ARTICLE("videoArticle"),//短片
    SDK_AD("sdkAd"),//短剧广告
    MIX_AD("mixAd"),//窄化广告
    SOWING_INFO("sowingInfo"),//推荐卡片

    ICON_GROUP("iconGroup"),//短剧，icon组合
    SLIDE_TOPIC_SHORT_VIDEO("slideTopicShortVideo"),//长视频推荐卡片-短片推荐瀑布流
    SLIDE_TOPIC_FOLLOW_DYNAMICS("slideTopicFollowDynamics"),//长视频推荐卡片-竖版关注动态推荐
    SLIDE_TOPIC_GAME_APP("slideTopicGameApp"),//长视频推荐卡片-游戏app按钮
    INTERESTS("interests"),//长视频推荐卡片-关键词标签
    LV_DRAWER_ITEM_VO("lvDrawerItemVO"),//短片、短剧、广告的基本格式
    LV_SLIDE_RANK_DRAWER_VO("lvSlideRankDrawerVO"),//长视频推荐卡片-侧滑视频列表
    VIP_CHANNEL_VO("vipChannelVO"),//长视频推荐卡片-引导开通会员卡片
    PLAYLET("playlet"), //短剧
    SHORT_DRAMA_FEED("duanju"),//漫剧

    LV_OPERATION_CARD_VO("lvOperationCardVO"),//运营卡片
    PLAYLET_CARD("playletCard"),//短剧卡片

}
