package com.heytap.mid_kit.common.utils

import com.heytap.browser.tools.util.SystemPropertiesReflect

/**
 * Device identifiers that the system keeps in its properties.
 */
object DeviceCompat {

    /** The property that holds the main board (PCBA) serial on the maker's phones. */
    private const val PCBA_PROPERTY = "vendor.gsm.serial"

    /** The board serial, or an empty string where the device does not expose one. */
    @JvmStatic
    fun getPcbaId(): String = SystemPropertiesReflect.get(PCBA_PROPERTY, "").trim()
}
