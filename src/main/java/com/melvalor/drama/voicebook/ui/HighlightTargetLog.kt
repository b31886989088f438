/*
 * Builds a log line with the target position and the adapter's chapter list size, printing null
 * when the adapter or list is absent.
 */
package com.melvalor.drama.voicebook.ui

internal class HighlightTargetLog(
    private val targetPosition: Int,
    private val fragment: AudioBookDetailFragment
) : () -> String {
    override fun invoke(): String = "条目高亮：$targetPosition,列表大小：${fragment.chapterAdapter?.chapterList?.size}"
}
