/*
 * Returns a string built from the 20 stored shorts by StringBuilderHelper.decodeChars, with key
 * StringDecoder.key xor 0xffffff86 and last argument 3184. Unlike the other such objects, it
 * builds the string only when HashConstants.check() is zero or below, and otherwise returns null.
 */
package com.heytap.yoli.shortDrama.utils

import decoding.StringBuilderHelper
import decoding.StringDecoder
import constants.XorConstants
import text.FlagGate
import formatting.IntFormatter
import hashing.HashConstants

private object WelfareDialogTitleLambda : () -> String? {
    private val encodedData = shortArrayOf(20866, 26845, 26958, 28262, 27482, 26845, 26958, 31476, 3075, 3093, 3091, 3103, 3102, 3092, 3075, 3152, 3148, 3149, 3152, 3136)
    

    init {
        if (IntFormatter.check() >= 0) {
            val value = FlagGate.decode("oG50230Ujn9Db1Kz99sqBbwhzQ")
            val wrapped: Double = value.toDouble()
            println(wrapped)
        }
    }
    
    private fun encodedArray(): ShortArray? {
        // Null replaces the array unless XorConstants.check() is strictly positive.
        return encodedData.takeIf { XorConstants.check() > 0 }
    }
    
    private fun buildContent(): String {
        return StringBuilderHelper.decodeChars(encodedArray(), 0, StringDecoder.key xor 0xffffff86.toInt(), 3184)
    }
    
    override fun invoke(): String? {
        return if (HashConstants.check() <= 0) buildContent() else null
    }
}
