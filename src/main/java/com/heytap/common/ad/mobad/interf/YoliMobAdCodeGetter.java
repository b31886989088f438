/*
 * Defines how ad codes are looked up and holds the data that implementations share: a test-mode
 * flag, fixed app and splash ids, and two maps from scene key to ad code, one for reward ads and
 * one for interstitials. Interface fields are implicitly public static final, so all of them are
 * created once when the interface initializes, and every implementer sees the same instances. A
 * scene key missing from a map gives null from get.
 */
package com.heytap.common.ad.mobad.interf;

import com.heytap.common.ad.mobad.constants.MobAdCode;
import com.heytap.common.ad.mobad.constants.MobAdScenes;
import com.heytap.common.ad.sp.AdSpUtils;
import com.dalreren.perftest.BuildConfigReader;

import java.util.HashMap;
import java.util.Map;

public interface YoliMobAdCodeGetter {

    /**
     * Read once during interface initialization, so a later change to the stored setting is not
     * reflected until the process restarts.
     */
    boolean isTestEnv = AdSpUtils.INSTANCE.isMobAdTestEnv();

    String COLD_SPLASH_AD_CODE_ID = "1882550";
    String APP_ID = BuildConfigReader.APP_ID;
    String APP_ID_TEST = "YOUR_MOBAD_TEST_APP_ID";

    /**
     * Double-brace initialization builds an anonymous HashMap subclass and fills it during class
     * initialization. The task-center entry holds the live code, which the manager bypasses in
     * favor of the test switch.
     */
    Map<String, String> rewardAdCodeMapping = new HashMap<String, String>() {{
        put(MobAdScenes.SCENES_TASK_CENTER, MobAdCode.REWARD_VIDEO_AD_CODE_ID);
        put(MobAdScenes.SCENES_SHOR_DRAMA, MobAdCode.REWARD_VIDEO_AD_CODE_ID_DRAMA);
        // 福利中心奖励
        put(MobAdScenes.SCENES_WELFARE,MobAdCode.DRAMA_WELFARE_REWARD_VIDEO_AD_CODE);
        //短剧新人福利中心激励视频广告id
        put(MobAdScenes.SCENES_NEW_USER,MobAdCode.DRAMA_WELFARE_NEW_USER_REWARD_AD_CODE);
        put(MobAdScenes.REWARD_SIGN_IN_POP, MobAdCode.REWARD_SIGN_IN_POP);
        // 看剧奖励
        put(MobAdScenes.REWARD_WATCH_DRAMA_POP, MobAdCode.REWARD_WATCH_DRAMA_POP);
        // 领取吃饭补贴
        put(MobAdScenes.REWARD_EAT_ALLOWANCE_POP, MobAdCode.REWARD_EAT_ALLOWANCE_POP);
        // 领取吃饭补贴第二天
        put(MobAdScenes.REWARD_EAT_ALLOWANCE_BL_POP, MobAdCode.REWARD_EAT_ALLOWANCE_BL_POP);
        // 领取吃饭补贴第1-5天
        put(MobAdScenes.REWARD_EAT_ALLOWANCE_BL, MobAdCode.REWARD_EAT_ALLOWANCE_BL);
        // 领取开启通知奖励
        put(MobAdScenes.REWARD_OPEN_NOTICE_POP, MobAdCode.REWARD_OPEN_NOTICE_POP);
        // 领取开启加桌面奖励
        put(MobAdScenes.REWARD_ADD_DESKTOP_POP, MobAdCode.REWARD_ADD_DESKTOP_POP);
        // 领取开宝箱奖励
        put(MobAdScenes.REWARD_OPEN_TREASURE_BOX_POP, MobAdCode.REWARD_OPEN_TREASURE_BOX_POP);
        //任务中心-翻牌数字展示弹窗广告位
        put(MobAdScenes.FLIP_CARD_NUMBER_DISPLAY_POP_AD,MobAdCode.FLIP_CARD_NUMBER_DISPLAY_POP_AD);
        //任务中心-翻牌奖励弹窗广告位
        put(MobAdScenes.FLIP_CARD_REWARD_POP_AD,MobAdCode.FLIP_CARD_REWARD_POP_AD);
        //任务中心-开启翻牌广告位
        put(MobAdScenes.OPEN_FLIP_CARD_TASK_AD,MobAdCode.OPEN_FLIP_CARD_TASK_AD);
        //任务中心-天降红包雨广告位
        put(MobAdScenes.RED_ENVELOP_TASK_AD,MobAdCode.RED_ENVELOPE_TASK_AD);
        put(MobAdScenes.INNER_FLOW_AD_FREE,MobAdCode.INNER_FLOW_AD_FREE);
    }};

    /**
     * 插屏广告配置
     */
    Map<String, String> interstitialAdCodeMapping = new HashMap<String, String>() {{
        // Only three interstitial scenes are mapped; any other key, including every reward scene,
        // returns null.
        put(MobAdScenes.INTERSTITIAL_OUT_FLOW_PAUSE, MobAdCode.INTERSTITIAL_OUT_FLOW_PAUSE);
        put(MobAdScenes.INTERSTITIAL_INNER_FLOW_PAUSE, MobAdCode.INTERSTITIAL_INNER_FLOW_PAUSE);
        put(MobAdScenes.INTERSTITIAL_INNER_FLOW_BACK, MobAdCode.INTERSTITIAL_INNER_FLOW_BACK);
    }};

    /**
     * 获取 APPID
     */
    String getAppId();

    /**
     * 获取冷启动开屏
     */
    String getColdSplashAdCodeId();

    /**
     * 根据场景获取插屏广告代码ID
     *
     * @param scene 场景标识
     * @return 对应场景的广告代码ID，如果不存在则返回null
     */
    String getInterstitialAdCodeId(@MobAdScenes String scene);

    /**
     * 根据场景获取激励广告代码ID
     *
     * @param scenes 场景标识
     * @return 对应广告代码ID
     */
    String getRewardAdCodeId(@MobAdScenes String scenes);

}
