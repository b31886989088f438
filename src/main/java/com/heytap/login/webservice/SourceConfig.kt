package com.heytap.login.webservice

/**
 *该类已经不再使用
 */
@Deprecated(message = "该类不再使用", level = DeprecationLevel.ERROR)
object SourceConfig {

    /**
     * 此配置需主动初始化
     */
    var source = ""
}
