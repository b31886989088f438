/*
 * Room DAO for the abt_info table of ABTInfo rows, with two transactional helpers built on
 * queryByKey and deleteAll. update removes any stored rows with the item's key and then inserts
 * the item, all in one transaction; delete runs the same lookup for each item in a list and
 * removes the matches without inserting anything.
 */
package com.dalreren.perftest

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Single
import com.heytap.yoli.commoninterface.app.viewmodel.bean.ABTInfo

@Dao
abstract class AbtInfoDao {
    @Query("Select * FROM abt_info")
    abstract fun queryAll(): Single<List<ABTInfo>>

    @Query("Select * FROM abt_info WHERE key = :vid")
    abstract fun queryByKey(vid: String): List<ABTInfo>?

    @Insert
    abstract fun insert(infos: ABTInfo)

    @Transaction
    open fun update(info: ABTInfo?) {
        if (info == null) {
            return
        }

        // An item without a key is skipped, since queryByKey needs one to look up rows.
        val key = info.key ?: return
        val dbRepeatList = queryByKey(key)

        if (dbRepeatList == null || dbRepeatList.isEmpty()) {
            insert(info)
        } else {
            deleteAll(dbRepeatList)
            insert(info)
        }
    }

    @Delete
    abstract fun deleteAll(infos: List<ABTInfo>?)

    /**
     * Removes every stored row that shares a key with a given item, not only rows equal to the
     * items passed in.
     */
    @Transaction
    open fun delete(infos: List<ABTInfo>?) {
        infos?.apply {

            // 删除数据库里面包含的重复的key的数据
            for (info in infos) {
                val key = info.key ?: continue
                val infoList = queryByKey(key)
                if (infoList == null || infoList.isEmpty()) {
                    continue
                }

                deleteAll(infoList)
            }
        }
    }
}
