package com.heytap.common.iinterface

/**
 * Adds headers to each request of a center: the names and values to add for the request's url.
 */
interface IReqHeaderChain {
    fun addRequestHeader(url: String): Map<String, String>
}
