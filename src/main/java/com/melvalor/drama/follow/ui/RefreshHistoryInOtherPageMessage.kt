/*
 * Returns a fixed text message, built only when the lambda is called.
 */
package com.melvalor.drama.follow.ui

private object RefreshHistoryInOtherPageMessage : () -> String {
    override fun invoke(): String {
        return "发送通知更新历史"
    }
}
