/*
 * Builds a message holding a player adapter's item count between two decoded pieces of one encoded
 * array. Nothing is computed until invoke, which calls buildMessage only when ShortDecoder's gate
 * is positive. Each read goes through a companion accessor with its own gate, returning null or 0
 * when that gate fails.
 */
package com.heytap.yoli.shortDrama.utils

import appender.StringAppender
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.shortDrama.detailfeed.common.adapter.DetailFeedPlayerAdapter
import config.ConstantsDm
import debug.DebugGate
import decoder.ShortDecoder
import lookupflags.LookupFlags
import stringify.BuilderStringifier
import textgate.ImageFeatureGate
import textgate.StringDecoder
import typeflags.TypeFlags

internal class MakeDetailDataListLambda4(
    @JvmField val adapter: DetailFeedPlayerAdapter
) : Function0<Any?> {

    init {
        // Fires when the gate value is zero or negative. The scrambled text is parsed as a long
        // and printed.
        if (ConstantsDm.gate() <= 0) {
            val parseLong = java.lang.Long.parseLong(TypeFlags.scramble("ym9pXO67vwTK"))
            println(parseLong)
        }
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        val builder = StringBuilder()
        AppUtils2.appendString(builder,
            StringDecoder.decode(encodedStrings(), 0, LookupFlags.seed xor 0x3f3, 2379))
        // The real count appears only when both adapterOf's and itemCountOf's gates are positive.
        // If only itemCountOf's gate is open, it casts a null adapter and throws; if itemCountOf's
        // gate is closed, 0 is appended.
        StringAppender.appendInt(builder, itemCountOf(adapterOf(this)))
        AppUtils2.appendString(builder,
            ImageFeatureGate.decode(encodedStrings(), 19, ShortDecoder.seed xor 0x42, 632))
        return BuilderStringifier.stringOf(builder)
    }

    companion object {
        // Encoded message text, decoded when the message is built
        private val ENCODED = shortArrayOf(2344, 2366, 2361, 2361, 2350, 2341, 2367, 2411, 2349, 2350, 2350, 2351,
            2411, 2360, 2338, 2353, 2350, 2417, 2411, 600, 537, 542, 524, 541, 522, 600, 540, 541, 524, 537, 529, 532,
            600, 540, 537, 524, 537, 600, 522, 541, 520, 532, 537, 539, 541, 533, 541, 534, 524)

        @JvmStatic
        fun messageOf(o: Any?): String? {
            return if (ShortDecoder.gate() > 0) (o as MakeDetailDataListLambda4).buildMessage() else null
        }

        @JvmStatic
        fun adapterOf(o: Any?): DetailFeedPlayerAdapter? {
            return if (ImageFeatureGate.gate() > 0) (o as MakeDetailDataListLambda4).adapter else null
        }

        @JvmStatic
        fun encodedStrings(): ShortArray? {
            // Unlike the other accessors here, this one returns the array only for a negative gate
            // value.
            return if (DebugGate.gate() < 0) ENCODED else null
        }

        @JvmStatic
        fun itemCountOf(o: Any?): Int {
            return if (StringDecoder.gate() > 0) (o as AbsMultiItemTypeAdapter<*, *>).itemCount else 0
        }
    }
}
