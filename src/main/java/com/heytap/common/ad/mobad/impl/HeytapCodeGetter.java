/*
 * Supplies the app id, app name and ad slot ids for a mobile ad SDK, selecting test or production
 * values by the flag fixed at construction. Reward ids are chosen per scene, and interstitial ids
 * come from a shared mapping.
 */
package com.heytap.common.ad.mobad.impl;

import com.heytap.common.ad.mobad.interf.YoliMobAdCodeGetter;

import debug.DebugSwitch;

public class HeytapCodeGetter implements YoliMobAdCodeGetter {

  private final boolean mIsTestEnv;

  public HeytapCodeGetter(boolean isTestEnv) {
    mIsTestEnv = isTestEnv;
  }

  private static final String SPLASH_AD_CODE_ID = "373716";
  private static final String REWARD_VIDEO_AD_CODE_ID = "373728";
  private static final String REWARD_VIDEO_AD_CODE_ID_DRAMA = "1518804";
  private static final String DRAMA_WELFARE_REWARD_VIDEO_AD_CODE = "1653909";
  private static final String APP_NAME = "视频APP新_正式_android_Mob";
  private static final String APP_ID = DebugSwitch.APP_ID;

  private static final String SPLASH_AD_CODE_ID_TEST = "23213";
  private static final String REWARD_VIDEO_AD_CODE_ID_TEST = "23234";
  private static final String APP_NAME_TEST = "视频APP新_测试_Mob";
  private static final String APP_ID_TEST = "YOUR_MOB_APP_ID_TEST";

  @Override
  public String getRewardAdCodeId(String scene) {
    // Scenes are matched by exact string equality on the literal, so a null or unknown scene
    // returns the empty string without throwing. Of the three scenes, only task_center switches on
    // the test flag. The short_drama and drama_welfare scenes return the same ids in both
    // environments.
    if ("short_drama".equals(scene)) {
      return REWARD_VIDEO_AD_CODE_ID_DRAMA;
    } else if ("drama_welfare".equals(scene)) {
      return DRAMA_WELFARE_REWARD_VIDEO_AD_CODE;
    } else if ("task_center".equals(scene)) {
      return mIsTestEnv ? REWARD_VIDEO_AD_CODE_ID_TEST : REWARD_VIDEO_AD_CODE_ID;
    } else {
      return "";
    }
  }

  @Override
  public String getAppId() {
    return mIsTestEnv ? APP_ID_TEST : APP_ID;
  }

  public String getAppName() {
    return mIsTestEnv ? APP_NAME_TEST : APP_NAME;
  }

  @Override
  public String getColdSplashAdCodeId() {
    return mIsTestEnv ? SPLASH_AD_CODE_ID_TEST : SPLASH_AD_CODE_ID;
  }

  @Override
  public String getInterstitialAdCodeId(String scene) {
    // interstitialAdCodeMapping is declared in YoliMobAdCodeGetter, not here. The lookup is by
    // scene alone and ignores mIsTestEnv, so test and production instances get the same
    // interstitial ids.
    return interstitialAdCodeMapping.get(scene);
  }
}
