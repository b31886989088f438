package com.dalreren.perftest

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 数据收集记录
 */
@Entity(tableName = "collection_record")
class CollectionRecord(
        // the columns the DAO's queries name
        @ColumnInfo(name = "dataType") var recordType: Int = 0,
        var data: String = "",
        @ColumnInfo(name = "time") var timestamp: Long = 0L
) {

    /**
     * Leaving the id at 0 lets Room assign it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
