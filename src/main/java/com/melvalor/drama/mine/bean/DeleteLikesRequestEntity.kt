package com.melvalor.drama.mine.bean

import androidx.annotation.Keep

/**
 * Description: 删除追剧
 */
@Keep
data class DeleteLikesRequestEntity(
    var delInfos: List<DeleteLikesRequestItem>
)
