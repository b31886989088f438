/*
 * Decides whether a host, port or URL may be probed, and receives each probe's IP, socket and TLS
 * outcome.
 */
package com.dalreren.perftest

import android.content.Context

interface ExtDnsCallback {
    fun canProbe(context: Context?, host: String?, port: Int?, url: String?): Boolean
    fun onProbeResult(context: Context, url: String, ip: String, socket: Boolean, tls: Boolean, msg: String)
}
