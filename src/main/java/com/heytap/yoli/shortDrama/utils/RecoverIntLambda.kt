/*
 * Singleton no-argument function that yields one decoded message. invoke passes the object to
 * messageOf, which builds the text only when TimingFlags' gate is negative and returns null
 * otherwise. buildMessage is a single WidgetStringUtil.decode call over the whole stored array.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.yoli.commoninterface.app.constant.AppConstants
import com.heytap.yoli.maintabact.widget.WidgetStringUtil
import lookup.LookupStrings
import shortflags.ShortFlags
import textgate.ImageFeatureGate
import timing.TimingFlags

internal object RecoverIntLambda : Function0<Any?> {

    // Encoded message text, decoded when the message is built
    private val ENCODED = shortArrayOf(2374, 2379, 2393, 2398, 2314, 2383, 2394, 2371, 2393, 2373, 2382, 2383, 2310,
        2314, 2392, 2383, 2375, 2379, 2371, 2372, 2371, 2372, 2381, 2314, 2398, 2371, 2375, 2383, 2314, 2371, 2393,
        2314, 2374, 2383, 2393, 2393, 2314, 2398, 2370, 2379, 2372, 2314, 2329, 2314, 2393, 2383, 2377, 2393, 2310,
        2314, 2393, 2398, 2379, 2392, 2398, 2314, 2380, 2392, 2373, 2375, 2314, 2376, 2383, 2381, 2371, 2372, 2372,
        2371, 2372, 2381)

    /**
     * Runs once, on first access to the object. When ImageFeatureGate's value is zero or negative,
     * the scrambled text is decoded as an integer and printed.
     */
    init {
        if (ImageFeatureGate.gate() <= 0) {
            val integer = Integer.decode(ShortFlags.scramble("mz7ljjQ0VkrUJxapCHX5"))
            println(integer)
        }
    }

    @JvmStatic
    fun encodedStrings(): ShortArray? {
        // Returns the array when AppConstants' gate is zero or more; otherwise decode receives
        // null.
        return if (AppConstants.gate() >= 0) ENCODED else null
    }

    @JvmStatic
    fun messageOf(o: Any?): String? {
        return if (TimingFlags.gate() < 0) (o as RecoverIntLambda).buildMessage() else null
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        // LookupStrings.seed is XORed with a Long constant narrowed by toInt().
        return WidgetStringUtil.decode(encodedStrings(), 0, LookupStrings.seed xor 0xfffffd37.toInt(), 2346)
    }
}
