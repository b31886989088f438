/*
 * Getters over SpManager for the setting_config preferences and the mob ad test-environment flag,
 * both fetched anew on each access.
 */
package com.heytap.common.ad.sp

import android.content.SharedPreferences

import com.heytap.yoli.component.sp.SpManager

object AdSpUtils {

    val settingConfig: SharedPreferences
        get() = SpManager.getSharedPreferences("setting_config", 2)

    val isMobAdTestEnv: Boolean
        get() = SpManager.getBoolean("envconfig", "key_mob_ad_env", false)
}
