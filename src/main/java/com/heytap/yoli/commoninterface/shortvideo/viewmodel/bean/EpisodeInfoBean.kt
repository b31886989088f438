/*
 * Room entity for the episodes_watched table, with one row per watched episode of a drama. The
 * unique index on dramaUuid and episodeUuid permits only one row for each pair, so a repeat insert
 * of the same pair conflicts with the index. insertTime defaults to the clock at construction.
 */
package com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

@Keep
@Entity(
    tableName = "episodes_watched",
    indices = arrayOf(
        Index(
            value = arrayOf("dramaUuid", "episodeUuid"),
            unique = true
        )
    )
)
data class EpisodeInfoBean(
    @ColumnInfo var dramaUuid: String,
    @ColumnInfo var episodeUuid: String,
    @ColumnInfo var insertTime: Long = System.currentTimeMillis()
) : Serializable {

    // Declared outside the constructor, so it is excluded from the generated equals, hashCode and
    // copy. Room fills it on insert, and 0 means not yet stored.
    @PrimaryKey(autoGenerate = true)
    var id = 0

    override fun toString(): String {
        return "EpisodeInfoBean(dramaUuid='$dramaUuid', episodeUuid='$episodeUuid', insertTime=$insertTime, id=$id)"
    }
}
