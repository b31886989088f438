package com.heytap.common.iinterface

/**
 * Told of a failure of a request that should not happen (a broken answer, a crash in a handler).
 */
interface IUnexpectedCallback {
    fun onUnexpected(url: String, throwable: Throwable)
}
