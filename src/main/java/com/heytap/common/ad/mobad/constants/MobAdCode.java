package com.heytap.common.ad.mobad.constants;

/**
 * Holds ad slot code ids as string constants; used as a string-def annotation, so each id is
 * matched with a scene key in MobAdScenes through the getter maps.
 */
public @interface MobAdCode {

	// 详情广告
	String DETAIL_ADVANCED_AD = "2110141";
	// 信息流广告
	String FEEDS_ADVANCED_AD = "2110142";
	// 激励视频填写
	String REWARD_VIDEO_AD_CODE_ID = "373728";
	/**
	 * Returned instead of REWARD_VIDEO_AD_CODE_ID only for the task-center scene when the
	 * test-environment flag is set.
	 */
	String REWARD_VIDEO_AD_CODE_ID_TEST = "23234";

	// 短剧激励视频广告位编号
	String REWARD_VIDEO_AD_CODE_ID_DRAMA = "1518804";

	// 福利中心奖励视频广告id
	String DRAMA_WELFARE_REWARD_VIDEO_AD_CODE = "1653909";
	//短剧新人福利中心激励视频广告id
	String DRAMA_WELFARE_NEW_USER_REWARD_AD_CODE = "1781100";

	/**
	 * 激励广告
	 */
	// 签到弹窗
	String REWARD_SIGN_IN_POP = "1840726";
	// 看剧奖励
	String REWARD_WATCH_DRAMA_POP = "1840729";
	// 领取吃饭补贴
	String REWARD_EAT_ALLOWANCE_POP = "1840731";
	// 领取吃饭补贴第二天
	String REWARD_EAT_ALLOWANCE_BL_POP = "1840736";
	// 领取吃饭补贴第1-5天
	String REWARD_EAT_ALLOWANCE_BL = "1840738";
	// 领取开启通知奖励
	String REWARD_OPEN_NOTICE_POP = "1840740";
	// 领取开启加桌面奖励
	String REWARD_ADD_DESKTOP_POP = "1840741";
	// 领取开宝箱奖励
	String REWARD_OPEN_TREASURE_BOX_POP = "1840742";
	//任务中心-翻牌数字展示弹窗广告位
	String FLIP_CARD_NUMBER_DISPLAY_POP_AD = "1990030";
	//任务中心-翻牌奖励弹窗广告位
	String FLIP_CARD_REWARD_POP_AD = "1990031";
	//任务中心-开启翻牌广告位
	String OPEN_FLIP_CARD_TASK_AD = "1990032";
	//任务中心-天降红包雨任务广告位
	String RED_ENVELOPE_TASK_AD = "2107750";
	//流内广告免广告副卡广告位
	String INNER_FLOW_AD_FREE = "2274568";

	/* 插屏广告 */
	// 冷启动与落地页
	String INTERSTITIAL_OUT_FLOW_PAUSE = "1882551";
	// 播放页/详情页
	String INTERSTITIAL_INNER_FLOW_PAUSE = "1882552";
	// 插屏广告（播放页面返回场景）
	String INTERSTITIAL_INNER_FLOW_BACK = "1882553";

	// 详情-详情落地页 底部广告条 有图案
	String DETAIL_BOTTOM_ADVANCED_AD_ICON = "2292519";
	// 详情-详情落地页 底部广告条 无图案
	String DETAIL_BOTTOM_ADVANCED_AD_NO_ICON = "2292526";
	// 投放广告位 不知道具体场景
	String DETAIL_BOTTOM_ADVANCED_AD_DEFAULT = "2292519";

}
