/*
 * Singleton no-argument function that returns a single decoded message or null. invoke delegates
 * to messageOf, which builds the text only for a positive StringBuilderHelper value. The message
 * is one SeqDecoder.decode call over the whole stored array.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.widget.WidgetStringUtil
import sequence.SeqDecoder
import shortflags.ShortFlags
import textgate.StringBuilderHelper
import textslice.TextSlicer

internal object RecoverDoubleTextLambda : Function0<Any?> {

    // Encoded message text, decoded when the message is built
    private val ENCODED = shortArrayOf(1024, 1035, 1046, 1050, 1102, 1035, 1054, 1031, 1053, 1025, 1034, 1035, 1102,
        1031, 1053, 1102, 1026, 1025, 1037, 1029, 1035, 1034, 1090, 1102, 1052, 1035, 1027, 1039, 1031, 1024, 1031,
        1024, 1033, 1102, 1050, 1031, 1027, 1035, 1102, 1031, 1053, 1102, 1026, 1035, 1053, 1053, 1102, 1050, 1030,
        1039, 1024, 1102, 1117, 1102, 1053, 1035, 1037, 1053, 1090, 1102, 1053, 1050, 1039, 1052, 1050, 1102, 1032,
        1052, 1025, 1027, 1102, 1036, 1035, 1033, 1031, 1024, 1024, 1031, 1024, 1033)

    /**
     * Runs once, when the object is first used. If ShortFlags' gate is zero or negative, the
     * scrambled text is converted with Double.valueOf and printed.
     */
    init {
        if (ShortFlags.gate() <= 0) {
            val d = java.lang.Double.valueOf(TextSlicer.scramble("IUefDLJfd"))
            println(d)
        }
    }

    @JvmStatic
    fun messageOf(o: Any?): String? {
        return if (StringBuilderHelper.gate() > 0) (o as RecoverDoubleTextLambda).buildMessage() else null
    }

    @JvmStatic
    fun encodedStrings(): ShortArray? {
        // Returns the array for a WidgetStringUtil value of zero or more, otherwise null, which
        // then reaches decode.
        return if (WidgetStringUtil.gate() >= 0) ENCODED else null
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        // The seed comes from AppUtils2 and is XORed with a Long literal narrowed by toInt().
        return SeqDecoder.decode(encodedStrings(), 0, AppUtils2.seed xor 0xffffffbb.toInt(), 1134)
    }
}
