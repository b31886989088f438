/*
 * Builds a message showing a player adapter's item count and a hash of a delegate, separated by a
 * second decoded fragment. invoke calls messageOf, which builds the text only for a positive
 * FlagGate value. Every field read goes through a companion accessor that returns null or 0 when
 * its gate fails, so missing data shows as 0 or as the hash of null.
 */
package com.heytap.yoli.shortDrama.utils

import appender.StringAppender
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.commoninterface.app.constant.AppConstants
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.shortDrama.detailfeed.common.adapter.DetailFeedPlayerAdapter
import flaggate.FlagGate
import flaggate.TextSlicer2
import listflags.ListFlags
import shortarray.ShortArrayGate
import shortarray.XorConstants
import stringify.BuilderStringifier
import textgate.ImageFeatureGate
import textslice.IntegerLookup

/**
 * Holds both the adapter and the delegate as references. Neither is read until the message is
 * built.
 */
internal class RecoverAdapterDelegateLambda(
    @JvmField val adapter: DetailFeedPlayerAdapter,
    @JvmField val delegate: FeedToDetailDelegate
) : Function0<Any?> {

    init {
        // When the check passes, the scrambled string itself is printed; it is not parsed.
        if (ListFlags.gate() >= 0) {
            val s = XorConstants.scramble("1LMDSY4HKRkmbGcCa74N62ANWUH")
            println(s)
        }
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        val builder = StringBuilder()
        AppUtils2.appendString(builder,
            ShortArrayGate.decode(encodedStrings(), 0, ImageFeatureGate.seed xor 0x31b, 354))
        // A real count needs IntegerLookup's gate to be negative and TextSlicer2's gate to be
        // positive. If the adapter is null while itemCountOf's gate is open, the cast throws.
        StringAppender.appendInt(builder, itemCountOf(adapterOf(this)))
        AppUtils2.appendString(builder,
            XorConstants.decode(encodedStrings(), 17, AppConstants.seed xor 0xfffffea9.toInt(), 738))
        // The delegate contributes only BuilderStringifier.hashOf of the reference returned by
        // delegateOf, not any of its contents. The reference is null when TextSlicer2's gate is
        // negative.
        StringAppender.appendInt(builder, BuilderStringifier.hashOf(delegateOf(this)))
        return BuilderStringifier.stringOf(builder)
    }

    companion object {
        // Encoded message text, decoded when the message is built
        private val ENCODED = shortArrayOf(256, 263, 260, 269, 272, 263, 322, 272, 263, 257, 269, 276, 263, 272, 283,
            344, 322, 729, 706, 658, 653, 657, 651, 662, 651, 653, 652, 683, 652, 678, 647, 662, 643, 651, 654, 728,
            706)

        @JvmStatic
        fun encodedStrings(): ShortArray? {
            return if (IntegerLookup.gate() < 0) ENCODED else null
        }

        @JvmStatic
        fun delegateOf(o: Any?): FeedToDetailDelegate? {
            return if (TextSlicer2.gate() >= 0) (o as RecoverAdapterDelegateLambda).delegate else null
        }

        @JvmStatic
        fun messageOf(o: Any?): String? {
            return if (FlagGate.gate() > 0) (o as RecoverAdapterDelegateLambda).buildMessage() else null
        }

        @JvmStatic
        fun adapterOf(o: Any?): DetailFeedPlayerAdapter? {
            // Uses the same IntegerLookup check as encodedStrings.
            return if (IntegerLookup.gate() < 0) (o as RecoverAdapterDelegateLambda).adapter else null
        }

        @JvmStatic
        fun itemCountOf(o: Any?): Int {
            return if (TextSlicer2.gate() > 0) (o as AbsMultiItemTypeAdapter<*, *>).itemCount else 0
        }
    }
}
