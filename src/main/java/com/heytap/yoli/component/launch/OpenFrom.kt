package com.heytap.yoli.component.launch

/** Where a launch came from, as recorded in the launch source and the openFrom parameter. */
enum class OpenFrom(val from: String) {
    BOOT_FROM_HOME("home"),
    BOOT_FROM_LONGPRESS("longpress"),
    BOOT_FROM_WIDGET("widget"),
    BOOT_FROM_OTHER("other"),
}
