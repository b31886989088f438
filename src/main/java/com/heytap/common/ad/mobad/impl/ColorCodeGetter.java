/*
 * Supplies the app id, app name and ad slot ids handed to a mobile ad SDK, choosing between two
 * fixed sets of values by the test flag passed to the constructor. The flag is final, so an
 * instance never changes environment.
 */
package com.heytap.common.ad.mobad.impl;

import com.heytap.common.ad.mobad.interf.YoliMobAdCodeGetter;

import debug.DebugSwitch;

public class ColorCodeGetter implements YoliMobAdCodeGetter {

  private final boolean mIsTestEnv;

  public ColorCodeGetter(boolean isTestEnv) {
    mIsTestEnv = isTestEnv;
  }

  private static final String APP_ID = DebugSwitch.APP_ID;
  private static final String SPLASH_AD_CODE_ID = "373714";
  private static final String REWARD_VIDEO_AD_CODE_ID = "373733";
  private static final String REWARD_VIDEO_AD_CODE_ID_DRAMA = "1333229";
  private static final String APP_NAME = "\u89c6\u9891APP\u8001_\u6b63\u5f0f_android_Mob";

  private static final String SPLASH_AD_CODE_ID_TEST = "23213";
  private static final String REWARD_VIDEO_AD_CODE_ID_TEST = "23234";
  private static final String APP_NAME_TEST = "\u89c6\u9891APP\u65b0_\u6d4b\u8bd5_Mob";
  private static final String APP_ID_TEST = "YOUR_MOB_APP_ID_TEST";

  @Override
  public String getRewardAdCodeId(String scene) {
    // Scenes are matched exactly and case-sensitively. Because equals is called on the literal, a
    // null scene falls through to the empty-string result instead of throwing. Only task_center
    // depends on the test flag, while short_drama gives one id in both environments.
    if ("short_drama".equals(scene)) {
      return REWARD_VIDEO_AD_CODE_ID_DRAMA;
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
    // interstitialAdCodeMapping is not declared in this class, so it comes from
    // YoliMobAdCodeGetter. The result is whatever that mapping holds for scene, with no test-flag
    // switch.
    return interstitialAdCodeMapping.get(scene);
  }
}
