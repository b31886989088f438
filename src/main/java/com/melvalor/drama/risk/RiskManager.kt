package com.melvalor.drama.risk

import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.EmptyScope
import com.dalreren.perftest.launch

/**
 * Risk control at launch: prepares the signing kit off the main thread (its client rejects the
 * main thread), so that the first signed request does not have to wait for it.
 */
object RiskManager {

    fun init() {
        EmptyScope.launch(DispatcherProvider2.io()) {
            SecKitUtils.instance.initClient()
        }
    }
}
