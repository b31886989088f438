package com.dalreren.perftest

/**
 * 日志管理类，统一集中管理Tag
 */
object LogTagHelper {

    const val SDK_VERSION_CODE = 1404

    // Tag前缀
    private const val LOG_TAG = "LoginSDK"
    /**
     * Prefix with trailing dot, e.g. "LoginSDK." so buildTag("UI") gives "LoginSDK.UI".
     */
    const val LOG_TAG_PREFIX = "$LOG_TAG."

    /**
     * 构建完整的Tag
     * @param tag 模块。类名前缀，如"API","UI","HomeDialog"等
     * @return 完整的Tag，如"LoginSDK.HomeDialog"
     */
    fun buildTag(tag: String): String {
        return LOG_TAG_PREFIX + tag
    }
}
