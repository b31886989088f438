package com.dalreren.perftest

/**
 * The answer of the OS id provider: its code (0 when it answered), its message and the id, empty
 * when there is none.
 */
class OsIdResult(val code: Int, val msg: String?, val osId: String?) {

    override fun toString(): String = "OsIdResult(code=$code, msg=$msg, osId=$osId)"

    companion object {
        /** The answer for an id already known: code 0 and the id. */
        @JvmStatic
        fun fromOsId(osId: String): OsIdResult = OsIdResult(0, "", osId)
    }
}
