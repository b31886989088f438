package com.dalreren.perftest

/**
 * The launch marks LaunchTimer takes on the elapsed-realtime clock (0 until marked) and the page the
 * launch was finalized on.
 */
class TimingState {
    @JvmField var startTime: Long = 0L
    @JvmField var setupTime: Long = 0L
    @JvmField var initTime: Long = 0L
    @JvmField var finishTime: Long = 0L
    @JvmField var resumeTime: Long = 0L
    @JvmField var readyTime: Long = 0L
    @JvmField var loadTime: Long = 0L
    @JvmField var firstDrawTime: Long = 0L
    @JvmField var launchEndTime: Long = 0L
    @JvmField var dataReadyTime: Long = 0L
    @JvmField var windowShownTime: Long = 0L
    @JvmField var finalizedTime: Long = 0L
    @JvmField var pendingStartTime: Long = 0L
    @JvmField var pendingEndTime: Long = 0L
    @JvmField var launchEnded: Boolean = false
    @JvmField var name: String? = null
    @JvmField var key: String? = null
}
