package com.heytap.common.ad.constants

/** Which part of an ad was tapped, as reported with the click. */
enum class AdClickType(val posId: String) {
    AD_IMAGE("1"),
    AD_VIEW_BTN("2")
}
