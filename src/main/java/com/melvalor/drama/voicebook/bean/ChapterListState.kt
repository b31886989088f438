/*
 * Holds a chapter list's UI state: the loaded chapters plus loading, error, has-more and
 * previous-page-request flags. It defaults to an empty list with every flag false.
 */
package com.melvalor.drama.voicebook.bean

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookChapterInfo

@Keep
data class ChapterListState constructor(
    val tableist: MutableList<AudioBookChapterInfo> = ArrayList(),
    val isLoading: Boolean = false,
    val isError:Boolean= false,
    val isHasMore:Boolean = false,
    //是否正在加载前页的数据
    val isRequestPrePage:Boolean = false)
