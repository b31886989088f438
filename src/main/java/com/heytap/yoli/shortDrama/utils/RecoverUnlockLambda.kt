/*
 * Builds a message reporting two boolean flags shared with the caller, each after its own decoded
 * fragment of one array. invoke calls messageOf, which builds the text only for a negative
 * BuilderStringifier value. The two Ref.BooleanRef holders are read through gated accessors that
 * return null when their checks fail.
 */
package com.heytap.yoli.shortDrama.utils

import appender.TimeSource
import clock.NanoClock
import com.heytap.melvalor.response.navigate.FeatureFlags
import com.heytap.yoli.maintabact.AppUtils2
import episode.EpisodeFlags
import kotlin.jvm.internal.Ref
import longappend.LongAppender
import lookup.LookupStrings
import stringify.BuilderStringifier
import textgate.StringDecoder
import textslice.TextSlicer
import typeflags.TypeFlags

/**
 * Ref.BooleanRef is Kotlin's holder for a captured mutable boolean. This lambda keeps the holder
 * objects, not their values, so changes the caller makes before invoke runs are reflected.
 */
internal class RecoverUnlockLambda(
    @JvmField val lastEp: Ref.BooleanRef,
    @JvmField val nextUnlocked: Ref.BooleanRef
) : Function0<Any?> {

    init {
        // Runs on each construction. When TimeSource's gate is zero or more, the scrambled text is
        // decoded as an integer and printed.
        if (TimeSource.gate() >= 0) {
            val integer = Integer.decode(LongAppender.scramble("4vzSVSznlObeusaDp39lG7XjQSq3X"))
            println(integer)
        }
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        val builder = StringBuilder()
        AppUtils2.appendString(builder,
            NanoClock.decode(encodedStrings(), 0, FeatureFlags.seed xor 0xb9, 1863))
        // lastEpOf returns the holder only when TypeFlags' gate is zero or negative.
        // LongAppender.elementOf receives either the holder or null.
        TimeSource.appendBoolean(builder, LongAppender.elementOf(lastEpOf(this)))
        AppUtils2.appendString(builder,
            TextSlicer.decode(encodedStrings(), 10, LookupStrings.seed xor 0xfffffd61.toInt(), 2324))
        // nextUnlockedOf returns the holder only when EpisodeFlags' gate is negative.
        TimeSource.appendBoolean(builder, LongAppender.elementOf(nextUnlockedOf(this)))
        return BuilderStringifier.stringOf(builder)
    }

    companion object {
        // Encoded message text, decoded when the message is built
        private val ENCODED = shortArrayOf(1838, 1844, 1803, 1830, 1844, 1843, 1794, 1847, 1917, 1895, 2356, 2351,
            2356, 2426, 2417, 2412, 2400, 2369, 2426, 2424, 2427, 2423, 2431, 2417, 2416, 2356)

        @JvmStatic
        fun nextUnlockedOf(o: Any?): Ref.BooleanRef? {
            return if (EpisodeFlags.gate() < 0) (o as RecoverUnlockLambda).nextUnlocked else null
        }

        @JvmStatic
        fun lastEpOf(o: Any?): Ref.BooleanRef? {
            return if (TypeFlags.gate() <= 0) (o as RecoverUnlockLambda).lastEp else null
        }

        @JvmStatic
        fun encodedStrings(): ShortArray? {
            return if (StringDecoder.gate() > 0) ENCODED else null
        }

        @JvmStatic
        fun messageOf(o: Any?): String? {
            return if (BuilderStringifier.gate() < 0) (o as RecoverUnlockLambda).buildMessage() else null
        }
    }
}
