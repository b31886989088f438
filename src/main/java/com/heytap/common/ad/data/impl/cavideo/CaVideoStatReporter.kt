/*
 * Forwards an ad stat report to each listener in CaVideoDataProvider.listeners whose key matches
 * the one rebuilt from the report's adUid and that listener, then logs the report.
 */
package com.heytap.common.ad.data.impl.cavideo

import android.text.TextUtils
import com.dalreren.perftest.Logger3
import com.ixtavio.feed.api.params.StatReporter

class CaVideoStatReporter : StatReporter() {
    override fun report(
        reportType: Int,
        map: MutableMap<String, String>,
        transparentMap: MutableMap<String, String>?
    ) {
        // A report without an adUid in transparentMap is dropped and not even logged.
        transparentMap?.get("adUid")?.let {
            // Every value in the map must be a StatReporter or null, or the cast throws. A
            // listener gets the report only when createListenerKey(adUid, listener) rebuilds its
            // key exactly, and every matching key is served.
            CaVideoDataProvider.listeners.keys.forEach { key ->
                val listener = CaVideoDataProvider.listeners[key] as StatReporter?
                if (listener != null && TextUtils.equals(
                        CaVideoDataProvider.createListenerKey(
                            it,
                            listener
                        ), key
                    )
                ) {
                    listener.report(reportType, map, transparentMap)
                }
            }
            Logger3.log(
                CaVideoDataProvider.TAG,
                "adReport  Type:$reportType $map  transparentMap data $transparentMap"
            )
        }
    }
}
