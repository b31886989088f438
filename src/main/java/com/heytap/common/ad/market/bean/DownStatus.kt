package com.heytap.common.ad.market.bean

/**
 * Where an app download through the market stands.
 */
enum class DownStatus {
    UNINITIALIZED,
    TOKENING,
    PREPARE,
    WAITING,
    PENDING,
    RUNNING,
    PAUSED,
    CANCEL,
    ERROR,
    FAILED,
    FINISHED,
    INSTALLING,
    INSTALLED;

    companion object {
        /** The download itself succeeded: finished, being installed or installed. */
        @JvmStatic
        fun isStatusSuccess(status: DownStatus?): Boolean =
            status == FINISHED || status == INSTALLING || status == INSTALLED
    }
}
