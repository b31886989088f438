/*
 * Holds mutable key values that start empty and can be assigned at runtime, exposed to Java as
 * static members through @JvmStatic.
 */
package com.heytap.common.ad.constants

class ConstantKeys {
    companion object {
        private const val TAG = "SDKKeys"

        @JvmStatic
        var INSTANT_ORIGIN = ""

        @JvmStatic
        var INSTANT_SKEY = ""

        @JvmStatic
        var MARKET_ENTER_ID = ""

        @JvmStatic
        var MARKET_SECRET = ""

        @JvmStatic
        var WX_SECRET = ""


        /**
         * Joins four of the five values, one per line, each after its name. WX_SECRET is not
         * included.
         */
        fun printKeys(): String {
            return "INSTANT_ORIGIN: $INSTANT_ORIGIN\n" +
                    "INSTANT_SKEY: $INSTANT_SKEY\n" +
                    "MARKET_ENTER_ID: $MARKET_ENTER_ID\n" +
                    "MARKET_SECRET: $MARKET_SECRET" + "\n"
        }
    }
}
