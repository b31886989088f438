/*
 * Returns a string built from the 10 stored shorts by TextSlicer2.decodeChars, with key
 * TextSlicer2.key xor 0xa and last argument 1011. It returns null when GateD.check() is negative.
 */
package com.heytap.yoli.shortDrama.utils

import checks.GateD
import slicing.ObjectFlags
import bitmask.XorConstants
import text.FlagGate
import text.TextSlicer2

private object WelfareDialogContentLambda3 : () -> String? {
    private val encodedData = shortArrayOf(932, 914, 903, 912, 923, 956, 903, 923, 918, 897)
    

    /**
     * Executes once, when the object is first used.
     */
    init {
        if (ObjectFlags.check() >= 0) {
            val value = FlagGate.decode("P9wfBYvWSua9PwonkSsm4D3jp")
            val wrapped: Float = value.toFloat()
            println(wrapped)
        }
    }
    
    private fun encodedArray(): ShortArray? {
        // Null replaces the array when XorConstants.check() is negative.
        return encodedData.takeIf { XorConstants.check() >= 0 }
    }
    
    private fun buildContent(): String {
        return TextSlicer2.decodeChars(encodedArray(), 0, TextSlicer2.key xor 0xa, 1011)
    }
    
    override fun invoke(): String? {
        return if (GateD.check() >= 0) buildContent() else null
    }
}
