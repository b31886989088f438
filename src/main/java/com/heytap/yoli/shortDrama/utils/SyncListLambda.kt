/*
 * Singleton no-argument function producing one decoded message. invoke routes through messageOf,
 * which calls buildMessage only when MaintabFlags' gate is negative and returns null otherwise.
 */
package com.heytap.yoli.shortDrama.utils

import clock.NanoClock
import com.heytap.yoli.maintabact.MaintabFlags
import decoder.ShortDecoder
import lookup.LookupStrings
import lookupflags.LookupFlags
import textgate.ImageFeatureGate

internal object SyncListLambda : Function0<Any?> {

    // Encoded message text, decoded when the message is built
    private val ENCODED = shortArrayOf(261, 303, 312, 309, 282, 319, 293, 290, 364, 374, 309, 291, 292, 292, 307,
        312, 290, 374, 288, 319, 306, 307, 313, 374, 318, 311, 293, 374, 308, 307, 307, 312, 374, 291, 294, 306,
        311, 290, 307, 306)

    init {
        // Runs once, on first access to the object. When LookupFlags' gate is zero or more, the
        // scrambled text is converted with Double.valueOf and printed.
        if (LookupFlags.gate() >= 0) {
            val d1 = java.lang.Double.valueOf(LookupStrings.scramble("rgVDlPmI1DQ4jPjnwhEHFDhxC3SA"))
            println(d1)
        }
    }

    @JvmStatic
    fun encodedStrings(): ShortArray? {
        return if (ShortDecoder.gate() > 0) ENCODED else null
    }

    @JvmStatic
    fun messageOf(o: Any?): String? {
        return if (MaintabFlags.gate() < 0) (o as SyncListLambda).buildMessage() else null
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        // The array is supplied only for a positive ShortDecoder value, and otherwise null reaches
        // NanoClock.decode.
        return NanoClock.decode(encodedStrings(), 0, ImageFeatureGate.seed xor 0x322, 342)
    }
}
