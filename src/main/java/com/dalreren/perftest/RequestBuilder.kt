/*
 * Holds the settings for one request: path, signing flag, headers, query params and a tap header
 * flag. It also holds an optional result mapper and result filter that callers supply and read
 * back.
 */
package com.dalreren.perftest

class RequestBuilder<RESULT>(
    val path: String,
    val checkSign: Boolean = false,
    val header: MutableMap<String, String> = mutableMapOf(),
    val param: MutableMap<String, String> = mutableMapOf(),
    val addTapGlsbHeader: Boolean = false
) {
    /**
     * Stays null until a filter is set, and setResultFilterNullable can set it back to null.
     */
    private var resultFilter: ((RESULT) -> Boolean)? = null

    fun setResultFilter(action: (RESULT) -> Boolean) {
        resultFilter = action
    }

    fun addHeader(name: String, value: String) {
        // Writes into the header map passed to the constructor, and a repeated name replaces the
        // earlier value.
        header[name] = value
    }

    fun addParam(name: String, value: String) {
        param[name] = value
    }

    private var resultMapper: ((HttpResponse) -> RESULT)? = null

    /**
     * Returns this builder, so calls can be chained.
     */
    fun withResultMapper(action: (HttpResponse) -> RESULT) = apply {
        resultMapper = action
    }

    fun getResultFilter(): ((RESULT) -> Boolean)? {
        return resultFilter
    }

    fun setResultFilterNullable(filter: ((RESULT) -> Boolean)?) {
        this.resultFilter = filter
    }

    fun setResultMapperNullable(mapper: ((HttpResponse) -> RESULT)?) {
        this.resultMapper = mapper
    }

    fun getResultMapper(): ((HttpResponse) -> RESULT)? {
        return resultMapper
    }
}
