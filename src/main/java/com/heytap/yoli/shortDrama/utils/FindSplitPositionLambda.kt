/*
 * Builds one log line on demand from a possibly null drama entity. invoke passes the instance to
 * messageOf, which calls buildMessage only when its gate check passes and returns null otherwise.
 * buildMessage appends a decoded prefix and then the entity's title. Each value it reads comes
 * through a companion accessor that returns the real value only when that accessor's own gate
 * check passes.
 */
package com.heytap.yoli.shortDrama.utils

import appender.StringAppender
import appender.TimeSource
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.maintabact.AppUtils2
import config.ConstantsDm
import episode.EpisodeFlags
import stringify.BuilderStringifier
import textgate.ImageFeatureGate
import textslice.TextSlicer
import timing.TimingFlags
import typeflags.TypeFlags

internal class FindSplitPositionLambda(
    @JvmField val currentFeedEntity: ShortDramaInfo?
) : Function0<Any?> {

    init {
        // Runs on every construction. When the check passes, the scrambled text is parsed as a
        // double and printed to standard output.
        if (TimeSource.gate() >= 0) {
            val parseDouble = TextSlicer.scramble("JtfHUZc6HnOU4GR5iLV38vNw").toDouble()
            println(parseDouble)
        }
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        val builder = StringBuilder()
        AppUtils2.appendString(builder,
            ImageFeatureGate.decode(encodedStrings(), 0, TypeFlags.seed xor 0xfffffe6b.toInt(), 1688))
        val info = currentFeedEntityOf(this)
        // The null check runs before titleOf because titleOf casts its argument to ShortDramaInfo,
        // and casting null throws. With no entity, null is appended where the title would go.
        AppUtils2.appendString(builder, if (info != null) titleOf(info) else null)
        return BuilderStringifier.stringOf(builder)
    }

    companion object {
        // Encoded message text, decoded when the message is built
        private val ENCODED = shortArrayOf(1787, 1773, 1770, 1770, 1789, 1782, 1772, 1758, 1789, 1789, 1788, 1757,
            1782, 1772, 1777, 1772, 1761, 1698, 1720)

        @JvmStatic
        fun currentFeedEntityOf(o: Any?): ShortDramaInfo? {
            // Returns the entity only when the gate value is negative, otherwise null;
            // buildMessage's null check then covers that case.
            return if (TimingFlags.gate() < 0) (o as FindSplitPositionLambda).currentFeedEntity else null
        }

        @JvmStatic
        fun encodedStrings(): ShortArray? {
            return if (EpisodeFlags.gate() < 0) ENCODED else null
        }

        @JvmStatic
        fun titleOf(o: Any?): String? {
            return if (ConstantsDm.gate() > 0) (o as ShortDramaInfo).title else null
        }

        @JvmStatic
        fun messageOf(o: Any?): String? {
            return if (StringAppender.gate() > 0) (o as FindSplitPositionLambda).buildMessage() else null
        }
    }
}
