package com.heytap.common.iinterface

/**
 * An HTTP call as network event listeners see it.
 */
interface ICall {
    /** The call's request tag of this type, or null. */
    fun <T : Any?> tag(type: Class<out T>): T?
}
