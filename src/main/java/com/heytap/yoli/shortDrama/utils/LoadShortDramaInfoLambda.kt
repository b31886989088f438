/*
 * Singleton no-argument function that yields one decoded message. invoke routes through messageOf,
 * which builds the text only when TextSlicer2's gate is zero or more; otherwise the result is
 * null.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.yoli.commoninterface.app.constant.AppConstants
import decoder.ShortDecoder
import flaggate.TextSlicer2
import lookup.LookupStrings
import shortarray.ShortArrayGate
import slicer.StringSlicer

internal object LoadShortDramaInfoLambda : Function0<Any?> {

    // Encoded message text, decoded when the message is built
    private val ENCODED = shortArrayOf(2186, 2204, 2203, 2203, 2188, 2183, 2205, 2223, 2182, 2186, 2204, 2202, 2239,
        2176, 2189, 2188, 2182, 2208, 2183, 2191, 2182, 2249, 2176, 2202, 2249, 2183, 2204, 2181, 2181, 2245, 2249,
        2186, 2177, 2188, 2186, 2178, 2249, 2206, 2177, 2192, 2248, 2248)

    init {
        // Runs once, on first access to the object. When the check passes, the scrambled text is
        // parsed as an int and printed.
        if (ShortArrayGate.gate() >= 0) {
            val parseInt = Integer.parseInt(ShortDecoder.scramble("Exe"))
            println(parseInt)
        }
    }

    @JvmStatic
    fun encodedStrings(): ShortArray? {
        return if (LookupStrings.gate() > 0) ENCODED else null
    }

    @JvmStatic
    fun messageOf(o: Any?): String? {
        return if (TextSlicer2.gate() >= 0) (o as LoadShortDramaInfoLambda).buildMessage() else null
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        // encodedStrings supplies the array only when LookupStrings' gate is positive; in every
        // other case decode receives null. The value is derived from AppConstants.seed XORed with
        // a constant.
        return StringSlicer.decode(encodedStrings(), 0, AppConstants.seed xor 0xfffffe97.toInt(), 2281)
    }
}
