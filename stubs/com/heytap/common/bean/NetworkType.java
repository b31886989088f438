package com.heytap.common.bean;

/**
 * Stand-in for the network SDK's network kind (com.heytap.common.bean, the TapHttp common module no
 * registry serves): the Wi-Fi, cellular or second Wi-Fi link a request or a callback is about.
 */
public enum NetworkType {
    WIFI,
    CELLULAR,
    SUB_WIFI
}
