/*
 * Runs Runnables that arrive as message objects on the main looper, passing any Exception they
 * throw to ErrorReporter instead of letting it escape. Messages carrying anything else are
 * ignored.
 */
package com.dalreren.perftest

import android.os.Handler
import android.os.Looper
import android.os.Message

class MainThreadHandler : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        if (msg == null) return
        val runnable = msg.obj
        if (runnable is Runnable) {
            try {
                runnable.run()
            } catch (e: Exception) {
                ErrorReporter.report(throwable = e)
            }
        }
    }
}
