/*
 * Returns a string built from the 21 stored shorts by WidgetStringUtil.decodeChars, with key
 * StringSlicer.key xor 0x2dd and last argument 3142. It returns null when FlagGate.check() is
 * negative.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.yoli.maintabact.widget.WidgetStringUtil
import decoding.StringDecoder
import slicing.StringSlicer
import config.ConstantsDm
import text.FlagGate
import effects.SideEffect6

private object WelfareDialogShowLambda : () -> String? {
    private val encodedData = shortArrayOf(3089, 3107, 3114, 3104, 3111, 3124, 3107, 3092, 3107, 3122, 3107, 3112, 3122, 3119, 3113, 3112, 3174, 3125, 3118, 3113, 3121)
    

    init {
        if (StringDecoder.check() <= 0) {
            val value = SideEffect6.decode("uOWFkxj2SbjrPeXMUbvTkL76vRmx")
            // Unlike toLong, java.lang.Long.decode accepts decimal, hex with a 0x or # prefix, and
            // octal with a leading 0.
            val wrapped: Long = java.lang.Long.decode(value)
            println(wrapped)
        }
    }
    
    private fun encodedArray(): ShortArray? {
        // Null replaces the array when ConstantsDm.check() is negative.
        return encodedData.takeIf { ConstantsDm.check() >= 0 }
    }
    
    private fun buildContent(): String {
        return WidgetStringUtil.decodeChars(encodedArray(), 0, StringSlicer.key xor 0x2dd, 3142)
    }
    
    override fun invoke(): String? {
        return if (FlagGate.check() >= 0) buildContent() else null
    }
}
