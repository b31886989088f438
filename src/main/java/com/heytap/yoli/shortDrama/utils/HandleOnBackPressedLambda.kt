/*
 * Singleton no-argument function that returns one decoded message. invoke hands the object to
 * messageOf, which calls buildMessage when its gate value is zero or more and returns null
 * otherwise.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.yoli.commoninterface.app.constant.AppConstants
import decodegate.DecodeGate
import formatting.ConstantsYi
import lookup.LookupStrings
import shortflags.ShortFlags

internal object HandleOnBackPressedLambda : Function0<Any?> {

    // Encoded message text, decoded when the message is built
    private val ENCODED = shortArrayOf(474, 467, 476, 470, 478, 471, 509, 476, 496, 467, 465, 473, 482, 448, 471,
        449, 449, 471, 470)

    /**
     * Runs once, when the object is first accessed. If the check passes, the scrambled text is
     * decoded as an integer and printed.
     */
    init {
        if (ConstantsYi.gate() >= 0) {
            val integer = Integer.decode(DecodeGate.scramble("b0K7BTnuwkMn1C2FBUy"))
            println(integer)
        }
    }

    @JvmStatic
    fun encodedStrings(): ShortArray? {
        return if (ShortFlags.gate() > 0) ENCODED else null
    }

    @JvmStatic
    fun messageOf(o: Any?): String? {
        return if (LookupStrings.gate() >= 0) (o as HandleOnBackPressedLambda).buildMessage() else null
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        // The whole message comes from a single decode call with 0 as its second argument and
        // AppConstants.seed XORed with a constant. If ShortFlags' gate is not positive,
        // encodedStrings passes null to decode.
        return ConstantsYi.decode(encodedStrings(), 0, AppConstants.seed xor 0xfffffeae.toInt(), 434)
    }
}
