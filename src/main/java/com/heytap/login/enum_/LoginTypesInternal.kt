/*
 * Lists the internal login types, each with an index from 0 to 4 and a name equal to its
 * constant's name.
 */
package com.heytap.login.enum_

enum class LoginTypesInternal(val index: Int, val description: String) {
    TYPE_UNKNOWN(0, "TYPE_UNKNOWN"),
    TYPE_MEMBER_FIRST(1, "TYPE_MEMBER_FIRST"),
    TYPE_MEMBER_RENEWAL(2, "TYPE_MEMBER_RENEWAL"),
    TYPE_ANONYMOUS(3, "TYPE_ANONYMOUS"),
    TYPE_ANONYMOUS_RENEWAL(4, "TYPE_ANONYMOUS_RENEWAL");
}
