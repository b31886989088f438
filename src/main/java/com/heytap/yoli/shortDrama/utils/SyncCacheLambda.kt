/*
 * Singleton no-argument function returning one decoded message or null. invoke hands the object to
 * messageOf, which builds the text only when MaintabFlags' gate is zero or negative. buildMessage
 * decodes the whole stored array in a single ShortTextDecoder call.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.yoli.commoninterface.app.constant.AppConstants
import com.heytap.yoli.maintabact.MaintabFlags
import config.ConstantsDm
import lookup.LookupStrings
import slicer.StringSlicer
import textdecoder.ShortTextDecoder

internal object SyncCacheLambda : Function0<Any?> {

    // Encoded message text, decoded when the message is built
    private val ENCODED = shortArrayOf(704, 754, 766, 758, 691, 764, 739, 758, 737, 754, 743, 762, 764, 765, 736,
        699, 767, 762, 760, 758, 703, 691, 757, 764, 767, 767, 764, 740, 703, 691, 764, 737, 691, 742, 765, 767,
        764, 752, 760, 698, 691, 752, 763, 754, 765, 756, 758, 759, 691, 743, 763, 758, 691, 759, 754, 743, 754,
        703, 691, 736, 746, 765, 752, 691, 752, 754, 752, 763, 758)

    init {
        // Runs once, when the object is first accessed. For a StringSlicer value of zero or less,
        // the scrambled text is converted with Long.valueOf and printed.
        if (StringSlicer.gate() <= 0) {
            val l = java.lang.Long.valueOf(LookupStrings.scramble("mW1by9AgNMS9cRbLKhbiBhz8ytvNI"))
            println(l)
        }
    }

    @JvmStatic
    fun encodedStrings(): ShortArray? {
        // Supplies the array when AppConstants' gate is zero or more, and null otherwise.
        return if (AppConstants.gate() >= 0) ENCODED else null
    }

    @JvmStatic
    fun messageOf(o: Any?): String? {
        return if (MaintabFlags.gate() <= 0) (o as SyncCacheLambda).buildMessage() else null
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        // ConstantsDm.seed is XORed with a plain Int constant, so no toInt() is needed here.
        return ShortTextDecoder.decode(encodedStrings(), 0, ConstantsDm.seed xor 0x203, 659)
    }
}
