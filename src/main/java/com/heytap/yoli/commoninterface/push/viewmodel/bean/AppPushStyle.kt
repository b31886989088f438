package com.heytap.yoli.commoninterface.push.viewmodel.bean

/** How an in-app push is shown; [style] is the appPushStyle value the message carries. */
enum class AppPushStyle(val style: Int) {
    IMAGE_RIGHT_SMALL(1),
    PLAIN_TEXT_DIALOG(2),
    BIG_IMAGE(3),
}
