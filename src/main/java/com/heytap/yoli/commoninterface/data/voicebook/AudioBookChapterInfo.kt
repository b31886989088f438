/*
 * A Gson-mapped, Serializable chapter record that serves as a list row, a playable item and a
 * cloneable value. Each Playable getter returns a field, and a null field falls back to "-1".
 */
package com.heytap.yoli.commoninterface.data.voicebook

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalreren.perftest.ListItem
import com.dalreren.perftest.Playable
import java.io.Serializable

/**
 * Description: 书籍章节信息
 *
 */
@Keep
data class AudioBookChapterInfo(
    var chapterId: String? = "-1",
    var chapterNum: Int = 1,
    val chapterTitle: String? = "-1",
    var playPosition: Long? = 0L,
    @SerializedName("playUrl")
    var chapterPlayUrl: String = "",
    val mediaType: String? = "-1",
    val duration: Long = 0L,
    var isHighLight: Boolean? = false,
    var isPlaying: Boolean? = false,
) : ListItem, Playable, Serializable, Cloneable {

    /**
     * The list ID comes from chapterNum, not chapterId, so two chapters with the same number share
     * an item ID.
     */
    override val itemID: String
        get() = chapterNum.toString()

    override val viewType: Int
        get() = 0

    override fun getType(): String {
        return mediaType ?: "-1"
    }

    override fun getId(): String {
        return chapterId ?: "-1"
    }

    override fun getPlayUrl(): String {
        return chapterPlayUrl
    }

    /**
     * This is Object's shallow copy, and it works only because the class implements Cloneable.
     * Fields are copied by reference, so a clone's later field changes do not touch the source.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
