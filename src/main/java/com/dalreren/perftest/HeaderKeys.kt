/*
 * Gathers string keys as compile-time constants so that callers share one spelling of each. The
 * literals keep their exact casing and separators, which differ from key to key (hyphens,
 * underscores, camel case). A value must keep that exact spelling when it is edited.
 */
package com.dalreren.perftest

object HeaderKeys {
    const val T_REQUEST_ID: String = "t-request-id"
    const val FORCE_HTTPS: String = "forceHttps"
    const val GSLB_OKHTTP: String = "GSLB-OKHTTP"
    const val PACKAGE_NAME: String = "Package-Name"
    const val ROUTE_DATA: String = "Route-Data"
    const val LOCAL_DNS: String = "LOCAL-DNS"
    const val TAP_APP: String = "TAP-APP"
    const val TAP_GSLB: String = "TAP-GSLB"
    const val TAP_GSLB_KEY: String = "TAP-GSLB-KEY"
    const val TAP_RETRY_IP: String = "TAP-RETRY-IP"
    const val TAP_SET: String = "TAP-SET"
    const val LAST_IP: String = "Last-Ip"
    const val HTTPDNS_DEBUG_PORT: String = "httpdns_debug_port"
    const val MAX_RETRY: String = "MAX-RETRY"
    const val TRACE_ID: String = "traceId"
    const val LEVEL: String = "level"
    const val HTTPDNS_SIGNATURE: String = "httpdns-signature"
    const val FORCE_LOCAL_DNS_PREFIX: String = "gslb_force_local_dns_"
}
