/*
 * Singleton no-argument function whose only output is one decoded message. invoke passes the
 * object to messageOf, which calls buildMessage when IntFormatter's gate is zero or negative and
 * returns null otherwise. buildMessage decodes the whole stored array in a single call.
 */
package com.heytap.yoli.shortDrama.utils

import config.ConstantsDm
import flaggate.FlagGate
import formatting.IntFormatter
import slicer.StringSlicer
import textdecoder.ShortTextDecoder
import typeflags.TypeFlags

internal object RecoverDoubleLambda : Function0<Any?> {

    // Encoded message text, decoded when the message is built
    private val ENCODED = shortArrayOf(1661, 1662, 1660, 1652, 1599, 1648, 1649, 1599, 1662, 1599, 1651, 1648, 1660,
        1652, 1658, 1659, 1599, 1658, 1647, 1587, 1599, 1640, 1654, 1651, 1651, 1599, 1645, 1658, 1647, 1651, 1662,
        1660, 1658, 1599, 1640, 1654, 1643, 1655, 1599, 1651, 1662, 1644, 1643, 1599, 1642, 1649, 1651, 1648, 1660,
        1652, 1658, 1659, 1599, 1658, 1647)

    /**
     * Runs once, on first access to the object. When the check passes, the scrambled text is
     * converted with Double.valueOf and printed.
     */
    init {
        if (ConstantsDm.gate() <= 0) {
            val d = java.lang.Double.valueOf(FlagGate.scramble("cXPk3qx42Qogf"))
            println(d)
        }
    }

    @JvmStatic
    fun encodedStrings(): ShortArray? {
        return if (StringSlicer.gate() >= 0) ENCODED else null
    }

    @JvmStatic
    fun messageOf(o: Any?): String? {
        return if (IntFormatter.gate() <= 0) (o as RecoverDoubleLambda).buildMessage() else null
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        // The array is supplied only when StringSlicer's gate is zero or more. The other value is
        // TypeFlags.seed XORed with a constant converted from a Long literal with toInt().
        return ShortTextDecoder.decode(encodedStrings(), 0, TypeFlags.seed xor 0xfffffe4f.toInt(), 1567)
    }
}
