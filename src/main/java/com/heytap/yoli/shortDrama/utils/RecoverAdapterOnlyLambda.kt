/*
 * Builds a message made of one decoded fragment followed by a player adapter's item count,
 * evaluated only when invoke runs. messageOf builds the text only for a negative DebugGate value
 * and otherwise returns null. The adapter and its count come through separately gated accessors
 * that fall back to null and 0.
 */
package com.heytap.yoli.shortDrama.utils

import appender.StringAppender
import clock.NanoClock
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.shortDrama.detailfeed.common.adapter.DetailFeedPlayerAdapter
import config.ConstantsDm
import debug.DebugGate
import decoder.ShortDecoder
import stringify.BuilderStringifier
import textdecoder.ShortTextDecoder
import textslice.IntegerLookup
import timing.TimingFlags

/**
 * The adapter is held by reference, so its item count is read only when the message is built.
 */
internal class RecoverAdapterOnlyLambda(
    @JvmField val adapter: DetailFeedPlayerAdapter
) : Function0<Any?> {

    init {
        // Fires when ConstantsDm's gate is zero or negative; the scrambled text is decoded as a
        // long and printed.
        if (ConstantsDm.gate() <= 0) {
            val l = java.lang.Long.decode(NanoClock.scramble("XO4WwJbD1sOm"))
            println(l)
        }
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        val builder = StringBuilder()
        AppUtils2.appendString(builder,
            ShortDecoder.decode(encodedStrings(), 0, ShortTextDecoder.seed xor 0xfffffed3.toInt(), 1141))
        // adapterOf passes the adapter on only when IntegerLookup's gate is negative. itemCountOf
        // reads the count only when ConstantsDm's gate is positive, the opposite of the check in
        // init; when that check fails it returns 0.
        StringAppender.appendInt(builder, itemCountOf(adapterOf(this)))
        return BuilderStringifier.stringOf(builder)
    }

    companion object {
        // Encoded message text, decoded when the message is built
        private val ENCODED = shortArrayOf(1031, 1040, 1046, 1050, 1027, 1040, 1031, 1036, 1109, 1044, 1043, 1025,
            1040, 1031, 1109, 1044, 1041, 1041, 1109, 1041, 1044, 1025, 1044, 1103, 1109)

        @JvmStatic
        fun adapterOf(o: Any?): DetailFeedPlayerAdapter? {
            return if (IntegerLookup.gate() < 0) (o as RecoverAdapterOnlyLambda).adapter else null
        }

        @JvmStatic
        fun encodedStrings(): ShortArray? {
            // Returns the array when TimingFlags' gate is zero or negative, otherwise null.
            return if (TimingFlags.gate() <= 0) ENCODED else null
        }

        @JvmStatic
        fun messageOf(o: Any?): String? {
            return if (DebugGate.gate() < 0) (o as RecoverAdapterOnlyLambda).buildMessage() else null
        }

        @JvmStatic
        fun itemCountOf(o: Any?): Int {
            return if (ConstantsDm.gate() > 0) (o as AbsMultiItemTypeAdapter<*, *>).itemCount else 0
        }
    }
}
