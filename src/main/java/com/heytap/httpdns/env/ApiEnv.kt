package com.heytap.httpdns.env

/** The server environment the HTTP client and its DNS service talk to. */
enum class ApiEnv {
    RELEASE,
    TEST,
    DEV
}
