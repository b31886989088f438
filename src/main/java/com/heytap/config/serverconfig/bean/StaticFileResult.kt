/*
 * Lists static files, each given as a key, a URL and a sign value.
 */
package com.heytap.config.serverconfig.bean

import androidx.annotation.Keep

@Keep
data class StaticFileResult(
    val files: List<StaticFileInfo>
) {

    /**
     * 静态文件信息
     */
    @Keep
    data class StaticFileInfo(
        val key: String,
        val url: String,
        val sign: String
    )
}
