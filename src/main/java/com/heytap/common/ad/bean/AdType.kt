package com.heytap.common.ad.bean

/** What tapping an ad opens, by the ad's type code. */
enum class AdType(val type: Int) {
    LINK(1),
    APP(2),
    WX_APPLET(3),
    INSTANT_APP(4);

    companion object {
        @JvmStatic
        fun from(type: Int): AdType? = values().firstOrNull { it.type == type }
    }
}
