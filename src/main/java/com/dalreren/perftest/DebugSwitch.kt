package com.dalreren.perftest

/**
 * Whether the request signer logs what it does; set through SignHelper.setLogEnabled.
 */
object DebugSwitch {
    @JvmStatic
    @Volatile
    var enabled: Boolean = false

    /** The same switch, under the name the signer's log config reads. */
    val isLogOn: Boolean get() = enabled
}
