/*
 * Supplies a fixed Chinese log message, built only when invoked.
 */
package com.melvalor.drama.voicebook.ui

internal object HistoryChapterPlayLog : () -> String {
    override fun invoke(): String = "播放获取的历史章节"
}
