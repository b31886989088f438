package com.dalreren.perftest

import android.content.Context
import com.heytap.config.polling.PollTask
import com.heytap.config.polling.PollTaskManager
import com.heytap.config.serverconfig.net.NetRequest

/**
 * A config module's polled request: it joins the one-minute poll when made, keeps its values in a
 * [ConfigStore], and takes the server's answer as a [NetRequest.ResultCallback].
 */
abstract class BaseRequestTask<T>(protected val context: Context) : PollTask.Task, NetRequest.ResultCallback<T> {

    private var configStore: ConfigStore? = null

    init {
        PollTaskManager.instance.addMinuteTask(this)
    }

    fun getConfigStore(): ConfigStore? = configStore

    fun setConfigStore(store: ConfigStore?) {
        configStore = store
    }

    /** One poll tick: the task decides whether its request is due. */
    abstract fun onPollTime()

    /** A failed request: the HTTP status or the server's ret, or -1. */
    open fun onRequestError(code: Int, errMsg: String) {
        Logger3.w(javaClass.simpleName, "onRequestError, code = $code, msg = $errMsg")
    }

    override fun onFailure(code: Int, message: String) {
        onRequestError(code, message)
    }

    /** The network came back (available) or went; a task polls again once it is back. */
    open fun onNetworkChanged(available: Boolean, networkType: Int) {
        if (available) {
            onPollTime()
        }
    }

    override fun onNotify(flag: Boolean, extra: Int) {
        onNetworkChanged(flag, extra)
    }

    override fun onRun() {
        onPollTime()
    }

    override fun onPause() {
        onPollTime()
    }
}
