package com.heytap.common.ad.bean

/** Where the red packet of an app-install ad stands. */
enum class AdRedPacketStatus {
    RECEIVE,
    RECEIVED,
    RECEIVE_FAILED,
    RECEIVE_AGAIN
}
