package com.heytap.common.ad.bean

import java.io.Serializable

/**
 * An app-download ad: the package it installs and the market download parameters that go with it.
 */
open class AdEntity : Serializable {
    var pkgName: String? = null

    /** Red-packet order of the ad; empty when the ad carries none. */
    var orderId: String? = null

    var downPos: String? = null
    var channel: String? = null
    var traceId: String? = null
    var tkCon: String? = null
    var tkRef: String? = null
    var token: String? = null

    /** The ad's report record; null when the ad carries none. */
    var advert: Advert? = null
}
