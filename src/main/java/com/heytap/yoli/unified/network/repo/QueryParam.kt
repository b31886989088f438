package com.heytap.yoli.unified.network.repo

/**
 * The named values of one list request (request type, offset, page id, request body ...), kept in
 * the order they were added and read back by the repositories that build the request.
 */
class QueryParam {

    private val params = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?) {
        params[key] = value
    }

    operator fun get(key: String): Any? = params[key]

    fun addParam(key: String, value: Any?): QueryParam {
        params[key] = value
        return this
    }

    fun entrySet(): MutableSet<MutableMap.MutableEntry<String, Any?>> = params.entries

    companion object {
        @JvmStatic
        fun create(): QueryParam = QueryParam()
    }
}
