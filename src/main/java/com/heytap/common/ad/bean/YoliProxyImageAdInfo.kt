/*
 * Image ad info that carries an extra proxy object, which toString includes only when the debug
 * switch is enabled.
 */
package com.heytap.common.ad.bean

import debug.DebugSwitch

class YoliProxyImageAdInfo : YoliImageAdInfo() {
    var proxyAdInfo: Any? = null

    override fun toString(): String {
        return if (DebugSwitch.enabled)
            "proxyAdInfo=[${proxyAdInfo?:""}], ${super.toString()}"
        else
            super.toString()
    }
}
