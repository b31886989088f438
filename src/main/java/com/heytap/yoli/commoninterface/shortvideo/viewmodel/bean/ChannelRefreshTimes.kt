package com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean

/**
 * How often one channel's list was refreshed: by pulling down (a refresh from the top) and by
 * pulling up (loading more), until [reset].
 */
class ChannelRefreshTimes {
    private var pullDownTimes = 0
    private var pullUpTimes = 0

    @Synchronized
    fun pullDown() {
        pullDownTimes++
    }

    @Synchronized
    fun pullUp() {
        pullUpTimes++
    }

    @Synchronized
    fun getTotalRefreshTimes(): Int = pullDownTimes + pullUpTimes

    @Synchronized
    fun reset() {
        pullDownTimes = 0
        pullUpTimes = 0
    }
}
