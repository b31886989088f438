/*
 * Scene keys are plain string constants that callers pass to the ad-code getter to choose an ad
 * slot. Many share a name with a code constant in MobAdCode, and the two maps in
 * YoliMobAdCodeGetter pair each key with its code. A key with no map entry, such as the detail or
 * feeds keys, resolves to null there. The annotation type also marks scene parameters.
 */
package com.heytap.common.ad.mobad.constants;

public @interface MobAdScenes {

    // 签到弹窗
    String REWARD_SIGN_IN_POP = "reward_sign_in_pop";
    // 看剧奖励
    String REWARD_WATCH_DRAMA_POP = "reward_watch_drama_pop";
    // 领取吃饭补贴
    String REWARD_EAT_ALLOWANCE_POP = "reward_eat_allowance_pop";
    // 领取吃饭补贴第二天
    String REWARD_EAT_ALLOWANCE_BL_POP = "reward_eat_allowance_bl_pop";
    // 领取吃饭补贴第1-5天
    String REWARD_EAT_ALLOWANCE_BL = "reward_eat_allowance_bl";
    // 领取开启通知奖励
    String REWARD_OPEN_NOTICE_POP = "reward_open_notice_pop";
    // 领取开启加桌面奖励
    String REWARD_ADD_DESKTOP_POP = "reward_add_desktop_pop";
    // 领取开宝箱奖励
    String REWARD_OPEN_TREASURE_BOX_POP = "reward_open_treasure_box_pop";

    // 详情广告
    String DETAIL_ADVANCED_AD = "detail_advanced_ad";

    // 信息流广告
    String FEEDS_ADVANCED_AD = "feeds_advanced_ad";

    // 任务中心
    String SCENES_TASK_CENTER = "task_center";

    // 短剧激励视频
    String SCENES_SHOR_DRAMA = "short_drama";

    // 福利中心奖励
    String SCENES_WELFARE = "drama_welfare";

    // 短剧新用户福利中心奖励
    String SCENES_NEW_USER = "drama_new_user_welfare";

    //任务中心-翻牌数字展示弹窗广告位
    String FLIP_CARD_NUMBER_DISPLAY_POP_AD = "flip_card_number_display_pop_ad";
    //任务中心-翻牌奖励弹窗广告位
    String FLIP_CARD_REWARD_POP_AD = "flip_card_reward_pop_ad";
    //任务中心-开启翻牌广告位
    String OPEN_FLIP_CARD_TASK_AD = "open_flip_card_task_ad";
    //任务中心-天降红包雨任务广告位
    String RED_ENVELOP_TASK_AD = "red_envelope_rain_ad";
    //流内广告免广告副卡广告位
    String INNER_FLOW_AD_FREE = "inner_flow_ad_free";

    // 插屏广告场景
    /*
    冷启动与落地页
     */
    String INTERSTITIAL_OUT_FLOW_PAUSE = "interstitial_out_flow_pause";
    /**
     * These two keys and the out-flow pause key above are the only keys in the interstitial map,
     * so passing a reward key to the interstitial lookup yields null.
     */
    String INTERSTITIAL_INNER_FLOW_PAUSE = "interstitial_inner_flow_pause";
    String INTERSTITIAL_INNER_FLOW_BACK = "interstitial_inner_flow_back";
}
