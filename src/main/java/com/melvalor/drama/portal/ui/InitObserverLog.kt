/*
 * Produces a fixed log message string through a no-argument function.
 */
package com.melvalor.drama.portal.ui

private object InitObserverLog : () -> String {
    override fun invoke(): String {
        return "找剧页面数据返回之后请求历史引导条数据"
    }
}
