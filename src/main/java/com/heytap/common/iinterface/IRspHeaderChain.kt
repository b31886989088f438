package com.heytap.common.iinterface

/**
 * Reads the headers of each response of a center; header gives a header's value by name, null
 * when absent.
 */
interface IRspHeaderChain {
    fun handleResponseHeader(url: String, header: (String) -> String?)
}
