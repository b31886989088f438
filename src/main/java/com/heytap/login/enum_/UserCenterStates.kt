/*
 * Defines the user-center states with indices 0 to 6 and names matching their constants, plus a
 * lookup from index to name.
 */
package com.heytap.login.enum_

enum class UserCenterStates(val index: Int, val description: String) {
    UC_INVALID(0, "UC_INVALID"),
    UC_TOKEN_EXPIRED(1, "UC_TOKEN_EXPIRED"),
    UC_NOT_LOGIN(2, "UC_NOT_LOGIN"),
    UC_VALID(3, "UC_VALID"),
    UC_NEED_LOGIN(4, "UC_NEED_LOGIN"),
    UC_NEED_FRONT_LOGIN(5, "UC_NEED_FRONT_LOGIN"),
    UC_SKIP_LOGIN(6, "UC_SKIP_LOGIN");

    companion object UserCenterStateLookup {
        /**
         * The when checks UC_SKIP_LOGIN before UC_NEED_FRONT_LOGIN. Because every index differs,
         * that order has no effect, so 5 still yields "UC_NEED_FRONT_LOGIN". An unmatched index
         * such as 7 or -1 falls through and returns the empty returnStr.
         */
        fun getDescriptionForIndex(index: Int): String {
            val returnStr = "";
            when (index) {
                UC_INVALID.index -> {
                    return UC_INVALID.description
                }
                UC_TOKEN_EXPIRED.index -> {
                    return UC_TOKEN_EXPIRED.description
                }
                UC_NOT_LOGIN.index -> {
                    return UC_NOT_LOGIN.description
                }
                UC_VALID.index -> {
                    return UC_VALID.description
                }
                UC_NEED_LOGIN.index -> {
                    return UC_NEED_LOGIN.description
                }
                UC_SKIP_LOGIN.index -> {
                    return UC_SKIP_LOGIN.description
                }
                UC_NEED_FRONT_LOGIN.index -> {
                    return UC_NEED_FRONT_LOGIN.description
                }
            }
            return returnStr;
        }
    }
}
