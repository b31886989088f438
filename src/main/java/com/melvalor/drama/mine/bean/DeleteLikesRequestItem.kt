/*
 * Describes one liked drama to delete; Gson writes dramaId under the JSON key duanjuId.
 */
package com.melvalor.drama.mine.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteLikesRequestItem(
    @SerializedName("duanjuId")
    var dramaId: String,
    var source: String,
    var dramaUuid: Int,
    var episodeUuid: String,
    var relationType: String,
    var materialId: String
)
