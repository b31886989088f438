/*
 * Builds a log line, when invoked, with the chapter list size and whether the player activity's
 * current data is null.
 */
package com.melvalor.drama.voicebook.ui

import com.heytap.yoli.commoninterface.data.voicebook.AudioBookChapterInfo

internal class SyncBookInfoLog(
    private val list: List<AudioBookChapterInfo>,
    private val fragment: AudioBookDetailFragment
) : () -> String {
    override fun invoke(): String = "传递给播放框架的数据大小：${list.size},${fragment.getPlayerActivity().getCurrentData() == null}"
}
