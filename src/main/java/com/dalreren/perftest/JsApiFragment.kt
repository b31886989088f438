package com.dalreren.perftest

/**
 * The fragment a JS API call is made from: the same as [HostFragment].
 */
typealias JsApiFragment = HostFragment
