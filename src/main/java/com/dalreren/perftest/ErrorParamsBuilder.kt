package com.dalreren.perftest

/**
 * The fields of a player error for a report: its code, its message and the exception, if any.
 */
object ErrorParamsBuilder {

    @JvmStatic
    fun build(what: Int, msg: String?, exception: Exception?): MutableMap<String, String> {
        val params = LinkedHashMap<String, String>()
        params["errorCode"] = what.toString()
        params["errorMsg"] = msg ?: ""
        if (exception != null) {
            params["exception"] = exception.toString()
        }
        return params
    }
}
