/*
 * Defines the login server states, each pairing a numeric index with a name string, and maps a raw
 * index back to that name.
 */
package com.heytap.login.enum_

enum class LoginServerStates(val index: Int, val description: String) {
    SERVER_INVALID(0, "SERVER_INVALID"),
    SERVER_NEED_RELOGIN(1, "SERVER_NEED_RELOGIN"),
    SERVER_VALID(2, "SERVER_VALID"),
    SERVER_ERROR(3, "SERVER_ERROR");

    companion object ServerStateLookup {
        /**
         * Compares the index with each constant's index, so 2 yields "SERVER_VALID"; any index
         * outside 0 to 3 matches no branch and returns the empty returnStr.
         */
        fun getDescriptionForIndex(index: Int): String {
            val returnStr = "";
            when (index) {
                SERVER_INVALID.index -> {
                    return SERVER_INVALID.description
                }
                SERVER_NEED_RELOGIN.index -> {
                    return SERVER_NEED_RELOGIN.description
                }
                SERVER_VALID.index -> {
                    return SERVER_VALID.description
                }
                SERVER_ERROR.index -> {
                    return SERVER_ERROR.description
                }
            }
            return returnStr;
        }
    }
}
