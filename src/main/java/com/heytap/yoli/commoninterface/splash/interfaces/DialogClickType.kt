package com.heytap.yoli.commoninterface.splash.interfaces

/** The button a privacy or permission dialog was closed with; [value] is what the click reports. */
enum class DialogClickType(val value: String) {
    DISAGREE("disagree"),
    AGREE("agree"),
    INCOGNITO("incognito"),
    CLOSE("close"),
}
