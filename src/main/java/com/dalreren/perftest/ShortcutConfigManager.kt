/*
 * Keeps dynamic app shortcuts in step with a config entry: init registers as a config listener and
 * parses once, each change notification parses again, and release unregisters. Parsing reads the
 * entry as a JSON array of DynamicShortcutBean and passes the list, with the app context, to
 * YoliShortcutUtil.addDynamicShortcut.
 */
package com.dalreren.perftest

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.shortcut.bean.DynamicShortcutBean
import com.heytap.yoli.shortcut.utils.YoliShortcutUtil
import kotlin.jvm.JvmStatic

object ShortcutConfigManager :StringListCallback{
    private const val CONFIG_GROUP_KEY = "DramaDynamicShortcutsConf"
    private const val LOG_TAG = "ShortCutConfigManager"


    @JvmStatic
    fun init() {
        ConfigSdkInit.addConfigListener(this)
        parseConfig()
    }

    private fun parseConfig() {
        try {
            val value = ConfigSdkInit.getConfig(CONFIG_GROUP_KEY)
            // A blank value returns quietly; a null value falls through to the warning below.
            if (value?.isBlank() == true) {
                return
            }

            value?.let {
                // Only a bracket check, not full validation; malformed arrays still reach Gson and
                // are caught below.
                if (it.startsWith("[") && it.endsWith("]")) {
                    try {
                        val shortcutBeans = Gson().fromJson<List<DynamicShortcutBean>>(
                            it,
                            DynamicShortcutListType().type
                        )
                        YoliShortcutUtil.addDynamicShortcut(ConfigProvider.getInstance().appContext, shortcutBeans)
                    } catch (e: Throwable) {
                        ShortDramaLogger.logErrorMsg(
                            LOG_TAG,
                            "transformByteArrayToBean error:${e.message}"
                        )
                    }
                } else {
                    ShortDramaLogger.logWarnMsg(LOG_TAG, "The json data format is illegal.")
                }
            }
            if (value == null) {
                ShortDramaLogger.logWarnMsg(LOG_TAG, "KEY_CONFIG_GROUP is null")
            }
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(LOG_TAG, "parseConfig error ${e.message}")
        }
    }


    @JvmStatic
    fun release() {
        ConfigSdkInit.removeConfigListener(this)
    }


    override fun onResult(changedConfigs: List<String>) {
        parseConfig()
    }

    /**
     * Subclass captures the generic List type so Gson can build the element beans.
     */
    class DynamicShortcutListType : TypeToken<List<DynamicShortcutBean>>()
}
