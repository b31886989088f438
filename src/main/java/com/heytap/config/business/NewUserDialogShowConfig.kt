/*
 * Decides at which places the new-user dialog may show, based on how the app was opened.
 * parseConfig caches two strings from the ShowNewUserDialogConfig group: one for launches from the
 * home screen and one for all other launches. Each show method takes the current open source from
 * AppSession and picks the matching string. It then splits that string on "_" into place names and
 * checks whether its own place name is in the list.
 */
package com.heytap.config.business

import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.launch.OpenFrom
import com.dalreren.perftest.AppSession

object NewUserDialogShowConfig : GroupConfigManager() {
    private const val TAG = "ShowNewUserDialogConfig"
        private const val HOME_SCREEN_KEY = "homeScreen"
        private const val OTHER_KEY = "other"
        private const val INNER_FLOW_BACK_OTHER_VALUE = "innerFlowBack_other"
        private const val CONFIG_KEY = "ShowNewUserDialogConfig"
        private const val OTHER_LOCATION_KEY = "other"
        private const val INNER_FLOW_BACK_KEY = "innerFlowBack"
        private const val INNER_FLOW_EXPOSURE_KEY = "innerFlowExposure"
        private const val SEPARATOR = "_"


        // 内部变量
        private var homeScreenConfig: String? = null
        /**
         * Both fields stay null until parseConfig runs; splitFlowLocations treats null the same as
         * an empty string.
         */
        private var otherConfig: String? = null

        // 配置解析工具方法
        private fun selectConfigByFrom(from: String?): String? {
            // Only BOOT_FROM_HOME selects homeScreenConfig; any other source, null included,
            // selects otherConfig.
            return if (from == OpenFrom.BOOT_FROM_HOME.from) {
                homeScreenConfig
            } else {
                otherConfig
            }
        }

        // 内部配置解析方法 - NewUserDialogShowConfig特有
        private fun parseConfig() {
            val config = getJSONObject(CONFIG_KEY)
            homeScreenConfig = getStringFrom(HOME_SCREEN_KEY, config)
            otherConfig = getStringFrom(OTHER_KEY, config)
        }

        private fun splitFlowLocations(flowLocations: String?): List<String> {
            return when {
                // An empty or unset value means the default "innerFlowBack_other", so
                // showInnerFlowBack and showOtherLocation are true and showInnerFlowExposure is
                // false. "0" turns every place off. "innerFlowExposure_other" enables exposure and
                // other.
                flowLocations.isNullOrEmpty() -> INNER_FLOW_BACK_OTHER_VALUE.split(SEPARATOR)
                flowLocations == "0" -> emptyList()
                else -> flowLocations.split(SEPARATOR)
            }
        }

        // 配置事件处理
        override fun onConfigUpdated(result: List<String>?) {
            super.onConfigUpdated(result)
            parseConfig()
        }

        // 外部访问方法
        fun showInnerFlowBack() =
            splitFlowLocations(selectConfigByFrom(AppSession.currentOpenFrom()))
                .contains(INNER_FLOW_BACK_KEY).apply {
                    // apply logs the result and returns the Boolean unchanged; the open source is
                    // read again for the log line.
                    ShortDramaLogger.logDebug(TAG) { "showInnerFlowBack $this ${AppSession.currentOpenFrom()}" }
                }

        fun showInnerFlowExposure() = splitFlowLocations(selectConfigByFrom(AppSession.currentOpenFrom()))
            .contains(INNER_FLOW_EXPOSURE_KEY).apply {
                ShortDramaLogger.logDebug(TAG) { "showInnerFlowExposure $this ${AppSession.currentOpenFrom()}" }
            }

        fun showOtherLocation() = splitFlowLocations(selectConfigByFrom(AppSession.currentOpenFrom()))
            .contains(OTHER_LOCATION_KEY).apply {
                ShortDramaLogger.logDebug(TAG) { "showOtherLocation $this ${AppSession.currentOpenFrom()}" }
            }

        // 初始化默认配置（空实现）
        override fun initDefaults() {}

        override fun loadConfig() {
            parseConfig()
        }
    }
