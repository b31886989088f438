package com.heytap.common.iinterface

/**
 * Facts about the device the network parts ask for.
 */
interface IDevice {
    /** Whether the device has a connected network now. */
    fun isConnectNet(): Boolean
}
