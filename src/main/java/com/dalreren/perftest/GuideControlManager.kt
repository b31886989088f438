/*
 * Keeps one active-user flag from the GuideControl config group; initDefaults resets it to 0, and
 * it is reread on load and on each update.
 */
package com.dalreren.perftest

import com.heytap.config.GroupConfigManager

object GuideControlManager : GroupConfigManager() {

    private const val KEY_GUIDE_CONTROL = "GuideControl"
    private const val KEY_ACTIVE_USER = "activeUser"
    private var activeUserState: Int = 0

    fun isActiveUser(): Boolean {
        return activeUserState == 1
    }

    override fun initDefaults() {
        activeUserState = 0
    }

    override fun loadConfig() {
        readGuideControl()
    }

    override fun onConfigUpdated(updatedKeys: MutableList<String>?) {
        readGuideControl()
    }

    private fun readGuideControl() {
        val guideConfig = getJSONObject(KEY_GUIDE_CONTROL) ?: return
        // A missing GuideControl object or activeUser key leaves the previous value; only exactly
        // 1 counts as active.
        activeUserState = getIntFrom(KEY_ACTIVE_USER, guideConfig, activeUserState)
    }
}
