package com.heytap.common.bean

/** The kind of network a request can go over: Wi-Fi, mobile data, or a second (sub) Wi-Fi. */
enum class NetworkType {
    WIFI,
    CELLULAR,
    SUB_WIFI
}
