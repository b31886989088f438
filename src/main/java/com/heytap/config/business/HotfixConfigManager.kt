/*
 * Reads the hotfix group object on load and after each config update, but only logs it: no field
 * is kept, and initDefaults sets nothing.
 */
package com.heytap.config.business

import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger

object HotfixConfigManager : GroupConfigManager() {
    private const val TAG = "HotfixConfigManager"
        private const val HOTFIX_KEY = "hotfix"

        private fun parseConfig() {
            val config = getJSONObject(HOTFIX_KEY)  // 从config中取出hotfix对应的JSON数据

            ShortDramaLogger.logInfoMsg(TAG, "config = $config ")

            ShortDramaLogger.logDebug(TAG) { "parseConfig result = $this" }
        }

        // 配置事件处理
        override fun onConfigUpdated(result: List<String>?) {
            // The base update handling runs before the group is read and logged again.
            super.onConfigUpdated(result)
            this.parseConfig()
        }

        // 初始化默认配置
        override fun initDefaults() {
        }

        override fun loadConfig() {
            parseConfig()
        }
    }
