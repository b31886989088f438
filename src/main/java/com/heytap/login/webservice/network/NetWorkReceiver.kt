/*
 * Keeps the last known network type name and calls KKUAUtils.resetKKUA() when a broadcast shows
 * that it changed. The constructor records a baseline on an IO coroutine. Each onReceive reads the
 * name on an IO scheduler and compares it with the stored value.
 */
package com.heytap.login.webservice.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.heytap.browser.common.log.Log
import com.heytap.browser.tools.util.NetworkUtils
import com.heytap.login.webservice.KKUAUtils
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.EmptyScope
import com.dalreren.perftest.IoThreadScheduler
import com.dalreren.perftest.Observable3

class NetWorkReceiver(context: Context) : BroadcastReceiver() {

    val TAG = "NetWorkReceiver"

    private var mLastNetTypeName: String = ""

    init {
        CoroutineBuilders.launch(EmptyScope, DispatcherProvider2.ioDispatcher()) {
            val name = NetworkUtils.getNetTypeName(context)
            // Locked on the receiver because this coroutine and the onReceive subscribers write
            // mLastNetTypeName from different threads.
            synchronized(this@NetWorkReceiver) { mLastNetTypeName = name }
            Log.d(TAG, "init NetWork Type Change: $name")
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // The lookup runs on the IO scheduler rather than on the thread that delivers the
        // broadcast.
        Observable3.fromCallable { NetworkUtils.getNetTypeName(context) }
            .subscribeOn(IoThreadScheduler.g())
            .observeOn(IoThreadScheduler.g())
            .subscribe {
                synchronized(this@NetWorkReceiver) {
                // Only a differing name triggers a reset, so repeated broadcasts for the same
                // network do nothing.
                if (mLastNetTypeName != it) {
                    mLastNetTypeName = it
                    Log.d(TAG, "onReceive NetWork Type Change: $mLastNetTypeName")
                    KKUAUtils.resetKKUA()
                }
                }
            }
    }
}
