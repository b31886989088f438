/*
 * Builds a log line, on each call, that embeds whether the next page can be loaded.
 */
package com.melvalor.drama.voicebook.ui

internal class CanGetNextPageDataMessage(
    private val canLoadNextPage: Boolean
) : () -> String {
    override fun invoke(): String = "是当前书籍并且可以加载下一页：$canLoadNextPage"
}
