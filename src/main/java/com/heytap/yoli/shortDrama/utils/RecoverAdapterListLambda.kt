/*
 * Builds a message comparing a player adapter's item count with the size of a stored origin feed
 * list, each preceded by a decoded fragment of one shared array. invoke calls messageOf, which
 * builds it only when StringAppender's gate is zero or more. Gated accessors supply every value,
 * falling back to null or 0 when their checks fail.
 */
package com.heytap.yoli.shortDrama.utils

import appender.StringAppender
import appender.TimeSource
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.shortDrama.detailfeed.common.adapter.DetailFeedPlayerAdapter
import constants.StringConstants
import debug.DebugGate
import listflags.ListFlags
import shortarray.ShortArrayGate
import sideeffect.SideEffectGate
import stringify.BuilderStringifier
import textslice.TextSlicer
import timing.TimingFlags

/**
 * Both arguments are kept as references, so the count and the size are sampled at invoke time. For
 * example, an adapter holding 5 items and a list of 8 give fragment one, 5, fragment two, 8.
 */
internal class RecoverAdapterListLambda(
    @JvmField val adapter: DetailFeedPlayerAdapter,
    @JvmField val originFeedDataList: List<UnifiedFeedsContentEntity>
) : Function0<Any?> {

    init {
        // Runs on every construction. When the check passes, the scrambled text is converted with
        // Long.valueOf and printed.
        if (BuilderStringifier.gate() >= 0) {
            val l = java.lang.Long.valueOf(TextSlicer.scramble("ReBbNUChfbe"))
            println(l)
        }
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        val builder = StringBuilder()
        AppUtils2.appendString(builder,
            ShortArrayGate.decode(encodedStrings(), 0, TimeSource.seed xor 0xfffffff9.toInt(), 2072))
        // adapterOf needs SideEffectGate at zero or below, and itemCountOf needs ListFlags at zero
        // or below. If the adapter is null while ListFlags' check passes, the cast throws.
        StringAppender.appendInt(builder, itemCountOf(adapterOf(this)))
        AppUtils2.appendString(builder,
            TimingFlags.decode(encodedStrings(), 25, StringConstants.seed xor 0x37b, 3199))
        // originListOf and encodedStrings share the TextSlicer check. When it fails, the list is
        // null and sizeOf receives null.
        StringAppender.appendInt(builder, DebugGate.sizeOf(originListOf(this)))
        return BuilderStringifier.stringOf(builder)
    }

    companion object {
        // Encoded message text, decoded when the message is built
        private val ENCODED = shortArrayOf(2154, 2173, 2171, 2167, 2158, 2173, 2154, 2145, 2104, 2169, 2174, 2156,
            2173, 2154, 2104, 2172, 2173, 2164, 2173, 2156, 2161, 2167, 2166, 2082, 2104, 3140, 3167, 3088, 3085, 3094,
            3098, 3094, 3089, 3129, 3098, 3098, 3099, 3131, 3102, 3083, 3102, 3123, 3094, 3084, 3083, 3167, 3084, 3094,
            3077, 3098, 3141, 3167)

        @JvmStatic
        fun adapterOf(o: Any?): DetailFeedPlayerAdapter? {
            return if (SideEffectGate.gate() <= 0) (o as RecoverAdapterListLambda).adapter else null
        }

        @JvmStatic
        fun itemCountOf(o: Any?): Int {
            return if (ListFlags.gate() <= 0) (o as AbsMultiItemTypeAdapter<*, *>).itemCount else 0
        }

        @JvmStatic
        fun originListOf(o: Any?): List<*>? {
            return if (TextSlicer.gate() > 0) (o as RecoverAdapterListLambda).originFeedDataList else null
        }

        @JvmStatic
        fun messageOf(o: Any?): String? {
            return if (StringAppender.gate() >= 0) (o as RecoverAdapterListLambda).buildMessage() else null
        }

        @JvmStatic
        fun encodedStrings(): ShortArray? {
            return if (TextSlicer.gate() > 0) ENCODED else null
        }
    }
}
