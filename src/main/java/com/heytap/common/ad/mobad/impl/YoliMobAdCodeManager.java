/*
 * Resolves ad codes from scene keys using the constants and maps declared on YoliMobAdCodeGetter,
 * and holds no state of its own. The shared test flag chooses between the test and live app id.
 */
package com.heytap.common.ad.mobad.impl;

import com.heytap.common.ad.mobad.constants.MobAdCode;
import com.heytap.common.ad.mobad.constants.MobAdScenes;
import com.heytap.common.ad.mobad.interf.YoliMobAdCodeGetter;

public class YoliMobAdCodeManager implements YoliMobAdCodeGetter {
	private static final String TAG = "~ad" + "~" + "YoliMobAdCodeManager";

	public YoliMobAdCodeManager() {
	}

	@Override
	public String getColdSplashAdCodeId() {
		return COLD_SPLASH_AD_CODE_ID;
	}

	@Override
	public String getAppId() {
		return isTestEnv ? APP_ID_TEST : APP_ID;
	}

	@Override
	public String getRewardAdCodeId(@MobAdScenes String scenes) {
		String code = rewardAdCodeMapping.get(scenes);
		// The task-center scene ignores its map value so that the test flag can switch codes: with
		// the flag on, task_center yields the _TEST code and the mapped live code is dropped.
		if (MobAdScenes.SCENES_TASK_CENTER.equals(scenes)) {
			return isTestEnv ? MobAdCode.REWARD_VIDEO_AD_CODE_ID_TEST : MobAdCode.REWARD_VIDEO_AD_CODE_ID;
		}
		return code;
	}

	@Override
	public String getInterstitialAdCodeId(String scenes) {
		return interstitialAdCodeMapping.get(scenes);
	}

	public static boolean isValidInterstitialScene(String scene) {
		return interstitialAdCodeMapping.containsKey(scene);
	}

	public static boolean isValidRewardScene(String scene) {
		return rewardAdCodeMapping.containsKey(scene);
	}
}
