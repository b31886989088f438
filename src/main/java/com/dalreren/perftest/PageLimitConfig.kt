/*
 * Keeps two page limit intervals read from the group config JSON stored under the tag key. It
 * passes 50 for the follow page and 10 for the recommend page as defaults to getIntFrom. The
 * limits load once when the object is created and again whenever the base class calls loadConfig
 * or onConfigUpdated.
 */
package com.dalreren.perftest

import com.heytap.config.GroupConfigManager

object PageLimitConfig : GroupConfigManager() {

    private const val TAG = "PageLimitConfigManager"
    private const val FOLLOW_LIMIT_KEY = "follow_page_limit_interval"
    private const val RECOMMEND_LIMIT_KEY = "recommend_page_limit_interval"
    private const val DEFAULT_FOLLOW_LIMIT = 50
    private const val DEFAULT_RECOMMEND_LIMIT = 10

    var followPageLimit: Int = DEFAULT_FOLLOW_LIMIT
    var recommendPageLimit: Int = DEFAULT_RECOMMEND_LIMIT

    init {
        loadLimits()
    }

    /**
     * Nothing to set here; the fallbacks are the DEFAULT constants given to getIntFrom.
     */
    override fun initDefaults() {
    }

    private fun loadLimits() {
        val config = getJSONObject(TAG)
        followPageLimit = getIntFrom(FOLLOW_LIMIT_KEY, config, DEFAULT_FOLLOW_LIMIT)
        recommendPageLimit = getIntFrom(RECOMMEND_LIMIT_KEY, config, DEFAULT_RECOMMEND_LIMIT)
    }

    override fun loadConfig() {
        loadLimits()
    }

    override fun onConfigUpdated(lastGroupFiles: MutableList<String>?) {
        super.onConfigUpdated(lastGroupFiles)
        loadLimits()
    }
}
