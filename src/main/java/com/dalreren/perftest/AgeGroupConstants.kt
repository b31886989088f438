/*
 * String labels for login state, region and age groups.
 */
package com.dalreren.perftest

object AgeGroupConstants {
    const val UN_LOGIN = "unLogin"
    const val REGION_CN = "cn"
    const val CHILD = "CHILD"
    const val TEEN = "TEEN"
    const val ADULT = "ADULT"
    const val UNKNOWN = "UNKNOWN"
}
