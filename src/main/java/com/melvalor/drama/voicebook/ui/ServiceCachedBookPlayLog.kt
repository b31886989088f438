/*
 * Supplies a fixed Chinese log message, built only when invoked.
 */
package com.melvalor.drama.voicebook.ui

internal object ServiceCachedBookPlayLog : () -> String {
    override fun invoke(): String = "播放当前service缓存的书籍"
}
