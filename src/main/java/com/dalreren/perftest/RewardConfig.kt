package com.dalreren.perftest

import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger

/**
 * The reward claim switch, from the "rewardControl" config group ("claimSwitch": 1 on, else
 * off; off until the config says otherwise).
 */
object RewardConfig : GroupConfigManager() {

    private const val TAG = "RewardConfig"
    private const val CONFIG_KEY = "rewardControl"
    private const val CLAIM_SWITCH = "claimSwitch"
    private const val VALUE_ON = 1

    // Read from the current config on each call: the base constructor applies the cached config
    // before this object's own fields would be set.
    override fun initDefaults() = Unit

    override fun loadConfig() {
        ShortDramaLogger.i(TAG, "config = ${getJSONObject(CONFIG_KEY)}")
    }

    override fun onConfigUpdated(changedKeys: List<String>?) {
        super.onConfigUpdated(changedKeys)
        loadConfig()
    }

    @JvmStatic
    fun isClaimEnabled(): Boolean = getIntFrom(CLAIM_SWITCH, getJSONObject(CONFIG_KEY), 0) == VALUE_ON
}
