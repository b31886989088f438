/*
 * Asks UnifiedStaticFileManager's loadLocalData for the config with the given key and hands its
 * text, or null when there is none, to the callback through a TextPredicate adapter.
 */
package com.dalreren.perftest

import com.heytap.config.serverconfig.UnifiedStaticFileManager

/**
 * 配置工具类，按 key 读取静态配置文件内容
 */
object UselessInfoConfigUtils {

    const val TAG = "SearchWebUtils"

    // 清理无用信息的配置 key
    private const val CLEAR_USELESS_INFO_KEY = "melvalor_short_video_clear_useless_information"

    /**
     * 读取配置内容
     * @param key 配置 key
     * @param callback 回调配置内容，无内容时回调 null
     */
    @JvmStatic
    fun subscribeConfig(key: String, callback: (String?) -> Unit) {
        // Returns true only when content arrived; this is the value given back to loadLocalData
        // through the predicate.
        fun onConfigChangeCallback(fileName: String, extra: String?, fileContent: String?): Boolean {
            if (fileContent == null) {
                callback(null)
                return false
            }
            callback(fileContent)
            return true
        }

        UnifiedStaticFileManager.getInstance().loadLocalData(key, object : TextPredicate {
            override fun test(fileName: String, extra: String?, fileContent: String?): Boolean {
                return onConfigChangeCallback(fileName, extra, fileContent)
            }
        })
    }
}
