/*
 * Lists modules for fast refresh; each entry has a module code and version, while action and
 * module name have defaults.
 */
package com.heytap.config.serverconfig.bean

import androidx.annotation.Keep

@Keep
data class FastRefreshResult(
    val refreshConfigs: List<FastRefreshInfo>
) {

    /**
     * 快速刷新模块信息
     * @param module 模块Code
     * @param version 模块版本
     */
    @Keep
    data class FastRefreshInfo(
        val module: String,
        val version: Long,
        val action: Int = 0,
        val moduleName: String = ""
    )
}
