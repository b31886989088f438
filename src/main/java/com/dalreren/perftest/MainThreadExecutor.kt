package com.dalreren.perftest

/**
 * 通过 MainHandler 投递 Runnable 执行
 */
object MainThreadExecutor {

    private val handler = MainThreadHandler()

    fun post(runnable: Runnable) {
        // The runnable is handed to MainHandler as the message object with what = 0; running it is
        // up to that handler.
        val msg = handler.obtainMessage(0, runnable)
        msg.sendToTarget()
    }

}
