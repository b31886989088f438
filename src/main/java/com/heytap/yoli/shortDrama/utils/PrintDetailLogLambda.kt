/*
 * Builds a log line from an operation name and the size of a feed data list. The operation is
 * formatted first, then a decoded fragment, the list size and a closing parenthesis are appended.
 * invoke routes through messageOf, so the text is built only when ShortTextDecoder's gate is zero
 * or more; otherwise the result is null.
 */
package com.heytap.yoli.shortDrama.utils

import appender.StringAppender
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.maintabact.AppUtils2
import debug.DebugGate
import episode.EpisodeFlags
import flaggate.FlagGate
import formatting.ConstantsYi
import formatting.IntFormatter
import listflags.ListFlags
import lookup.LookupStrings
import shortflags.ShortFlags
import stringify.BuilderStringifier
import textdecoder.ShortTextDecoder
import textgate.StringBuilderHelper
import textslice.IntegerLookup

/**
 * Both fields are stored references. The list's size is read when the message is built, so any
 * change to the list object behind this reference is reflected.
 */
internal class PrintDetailLogLambda(
    @JvmField val operation: String,
    @JvmField val dataList: List<UnifiedFeedsContentEntity>
) : Function0<Any?> {

    /**
     * Runs on each construction. When the check passes, the scrambled text is parsed as an int and
     * printed.
     */
    init {
        if (ConstantsYi.gate() >= 0) {
            val parseInt = Integer.parseInt(ShortFlags.scramble("er0SCB6o"))
            println(parseInt)
        }
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        val builder = StringBuilder()
        // operationOf returns null when IntFormatter's gate is positive; format then receives null
        // as its first argument.
        val s = LookupStrings.format(operationOf(this), FlagGate.formatArgument())
        AppUtils2.appendString(builder, s)
        AppUtils2.appendString(builder,
            EpisodeFlags.decode(encodedStrings(), 16, ListFlags.seed xor 0x213, 2988))
        // The decode call above starts from 16 rather than 0 in its second argument. The size
        // comes from DebugGate.sizeOf applied to whatever dataListOf returns, including null.
        StringAppender.appendInt(builder, DebugGate.sizeOf(dataListOf(this)))
        StringBuilderHelper.appendChar(builder, ')')
        return BuilderStringifier.stringOf(builder)
    }

    companion object {
        // Encoded message text, decoded when the message is built
        private val ENCODED = shortArrayOf(1650, 1641, 1619, 1654, 1654, 1635, 1652, 1605, 1639, 1653, 1635, 1582,
            1576, 1576, 1576, 1583, 2948, 3032, 3011, 3032, 3021, 3008, 2966)

        @JvmStatic
        fun dataListOf(o: Any?): List<*>? {
            // Uses the same IntFormatter check as operationOf.
            return if (IntFormatter.gate() <= 0) (o as PrintDetailLogLambda).dataList else null
        }

        @JvmStatic
        fun operationOf(o: Any?): String? {
            return if (IntFormatter.gate() <= 0) (o as PrintDetailLogLambda).operation else null
        }

        @JvmStatic
        fun messageOf(o: Any?): String? {
            return if (ShortTextDecoder.gate() >= 0) (o as PrintDetailLogLambda).buildMessage() else null
        }

        @JvmStatic
        fun encodedStrings(): ShortArray? {
            return if (IntegerLookup.gate() < 0) ENCODED else null
        }
    }
}
