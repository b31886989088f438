// Stand-in for the cloud-config SDK's device facts (com.oplus.nearx.cloudconfig.device), which no
// registry serves. The SDK reads the vendor ids from the system's id service; this machine has none,
// so each id reads as an empty string, the same answer the app's own id helpers give.
package com.oplus.nearx.cloudconfig.device

import android.content.Context

class DeviceInfo(@Suppress("UNUSED_PARAMETER") context: Context) {
    /** The OUID (open unique id). */
    fun U(): String = ""

    /** The FPID (device fingerprint id). */
    fun X(): String = ""

    /** The DUID (developer unique id). */
    fun V(): String = ""
}
