package com.dalreren.perftest

/**
 * Decides whether the page at url may call the JS API fullApiName ("category.name"); only
 * ResultCode.success lets the call through.
 */
interface PermissionStrategy {
    fun checkPermission(url: String, fullApiName: String): ResultCode
}
