package com.dalreren.perftest

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean

/**
 *@desc 数据落地刷库
 */
interface TrackFlusher {

    /**
     * 将数据插入DB
     * @param trackBean
     */
    fun insert(trackBean: TrackBean)

    /**
     * 刷新数据到DB库
     * @param minimumNumber
     * @param uploadType
     * @param dataType
     */
    fun flushChecked(minimumNumber: Int, uploadType: Int = UploadType.TIMING.value(), dataType: Int = DataType.BIZ.value())

    /**
     * 插入数据记录
     * @param track
     */
    fun insertChecked(track: TrackBean)

    /**
     * 启动刷盘
     */
    fun start()

    /**
     * 停止刷盘
     */
    fun stop()

    /**
     * Clears the flusher's state. No further contract is defined here.
     */
    fun clear()

    /**
     * 通知进行刷盘
     */
    fun flush(uploadType: Int = UploadType.TIMING.value(), dataType: Int = DataType.BIZ.value())


}
