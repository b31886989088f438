/*
 * Builds a message in which a player adapter's item count sits between two decoded fragments of
 * one array. invoke calls messageOf, which builds the text only when LongAppender's gate is zero
 * or more. The adapter, the array and the count each come through a companion accessor with its
 * own gate, falling back to null or 0.
 */
package com.heytap.yoli.shortDrama.utils

import appender.StringAppender
import appender.TimeSource
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.MaintabFlags
import com.heytap.yoli.shortDrama.detailfeed.common.adapter.DetailFeedPlayerAdapter
import config.ConstantsDm
import decodegate.DecodeGate
import longappend.LongAppender
import shortarray.XorConstants
import stringify.BuilderStringifier
import textgate.StringBuilderHelper
import textgate.StringDecoder
import typeflags.TypeFlags

/**
 * The adapter is held by reference, so the count reflects its contents when invoke runs.
 */
internal class RemoveFeedDataLambda(
    @JvmField val adapter: DetailFeedPlayerAdapter
) : Function0<Any?> {

    init {
        // Fires when DecodeGate's value is zero or negative. The scrambled text is converted with
        // Float.valueOf and printed.
        if (DecodeGate.gate() <= 0) {
            val f = java.lang.Float.valueOf(TypeFlags.scramble("h1s4c7shj7HYBUPL72On"))
            println(f)
        }
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        val builder = StringBuilder()
        AppUtils2.appendString(builder,
            TypeFlags.decode(encodedStrings(), 0, ConstantsDm.seed xor 0x255, 1681))
        // A real count needs StringBuilderHelper's gate and XorConstants' gate both to be
        // positive. If the adapter is null while XorConstants' check passes, the cast throws.
        // Example: a 7-item adapter with all gates open gives fragment one, 7, then fragment two.
        StringAppender.appendInt(builder, itemCountOf(adapterOf(this)))
        AppUtils2.appendString(builder,
            StringDecoder.decode(encodedStrings(), 19, TimeSource.seed xor 0xfffffff4.toInt(), 1041))
        return BuilderStringifier.stringOf(builder)
    }

    companion object {
        // Encoded message text, decoded when the message is built
        private val ENCODED = shortArrayOf(1778, 1764, 1763, 1763, 1780, 1791, 1765, 1713, 1783, 1780, 1780, 1781,
            1713, 1762, 1784, 1771, 1780, 1707, 1713, 1073, 1136, 1143, 1125, 1140, 1123, 1073, 1141, 1136, 1125, 1136,
            1073, 1141, 1140, 1149, 1140, 1125, 1144, 1150, 1151)

        @JvmStatic
        fun adapterOf(o: Any?): DetailFeedPlayerAdapter? {
            return if (StringBuilderHelper.gate() > 0) (o as RemoveFeedDataLambda).adapter else null
        }

        @JvmStatic
        fun encodedStrings(): ShortArray? {
            // Returns the array only when MaintabFlags' gate is negative; otherwise both decode
            // calls receive null.
            return if (MaintabFlags.gate() < 0) ENCODED else null
        }

        @JvmStatic
        fun itemCountOf(o: Any?): Int {
            return if (XorConstants.gate() > 0) (o as AbsMultiItemTypeAdapter<*, *>).itemCount else 0
        }

        @JvmStatic
        fun messageOf(o: Any?): String? {
            return if (LongAppender.gate() >= 0) (o as RemoveFeedDataLambda).buildMessage() else null
        }
    }
}
