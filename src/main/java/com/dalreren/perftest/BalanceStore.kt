/*
 * Contract for storing balance counts of tracked events. The insert methods record created and
 * uploaded counts per event time, updateBalanceList takes upload records, the getters return
 * completeness lists, and clearBalance empties the store.
 */
package com.dalreren.perftest

import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness

interface BalanceStore {
    //获取正确数量
    fun getBalanceCount(): List<BalanceCompleteness>?

    //是否有数量不对的
    fun getBalanceHashCount(): List<BalanceHashCompleteness>?

    //获取正确数量
    fun getRealBalanceCount(): List<BalanceRealtimeCompleteness>?

    fun updateBalanceList(
        uploadEventRecords: List<UploadEventRecord>?
    )

    /**
     * uploadType defaults to the TIMING upload type's value, so callers that omit it record the
     * count as a timing upload.
     */
    fun insertBalanceUploadCount(
        eventTime: Long,
        uploadNum: Long,
        uploadType: Int = UploadType.TIMING.value()
    )

    fun insertBalanceCreateCount(
        eventTime: Long,
        createNum: Long,
        uploadType: Int = UploadType.TIMING.value()
    )

    fun clearBalance()
}
