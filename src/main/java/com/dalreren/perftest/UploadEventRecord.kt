/*
 * One upload event: its time, create and upload counts, sequence id and _id.
 */
package com.dalreren.perftest

/**
 * 单条上报事件记录。
 */
interface UploadEventRecord {

    var _id: Long
    val eventTime: Long

    var createNum: Long
    var uploadNum: Long

    var sequenceId: String
}
