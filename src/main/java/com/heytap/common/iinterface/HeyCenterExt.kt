package com.heytap.common.iinterface

import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * Sets the user agent the center's requests carry when they set none themselves.
 */
fun setDefaultUserAgent(center: HeyCenter, userAgent: String) {
    center.defaultUserAgent = userAgent
}

/**
 * Registers the callback the center tells of unexpected request failures.
 */
fun setUnexpectedCallback(center: HeyCenter, callback: IUnexpectedCallback) {
    center.regComponent(IUnexpectedCallback::class.java, callback)
}
