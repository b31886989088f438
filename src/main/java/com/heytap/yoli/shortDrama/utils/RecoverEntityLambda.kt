/*
 * Builds a message stating whether a drama entity's current episode is unlocked, after one decoded
 * fragment. Evaluation is lazy: invoke calls messageOf, which builds the text only when
 * SideEffectGate's value is negative. The boolean is reached through a chain of three gated
 * accessors, entity to current episode to unlock flag, and any closed gate along the chain gives
 * null or false.
 */
package com.heytap.yoli.shortDrama.utils

import appender.TimeSource
import clock.NanoClock
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.maintabact.AppUtils2
import decodegate.DecodeGate
import episode.EpisodeFlags
import shortflags.ShortFlags
import sideeffect.SideEffectGate
import stringify.BuilderStringifier
import textgate.StringBuilderHelper

/**
 * The entity is held by reference, so the episode and its unlock flag are read when the message is
 * built, not when the lambda is created.
 */
internal class RecoverEntityLambda(
    @JvmField val entity: ShortDramaInfo
) : Function0<Any?> {

    init {
        // Runs on each construction. When ShortFlags' gate is zero or negative, the scrambled text
        // is parsed as a long and printed.
        if (ShortFlags.gate() <= 0) {
            val parseLong = java.lang.Long.parseLong(NanoClock.scramble("NLk24ZKqi3a3y"))
            println(parseLong)
        }
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        val builder = StringBuilder()
        AppUtils2.appendString(builder,
            DecodeGate.decode(encodedStrings(), 0, EpisodeFlags.seed xor 0x24b, 888))
        // If entityOf's gate is closed, null reaches currentEpisodeOf, and its cast throws when
        // that gate is open. Likewise, a null current episode makes isUnlocked's cast throw when
        // its gate is open. When isUnlocked's gate is closed, false is appended.
        TimeSource.appendBoolean(builder, isUnlocked(currentEpisodeOf(entityOf(this))))
        return BuilderStringifier.stringOf(builder)
    }

    companion object {
        // Encoded message text, decoded when the message is built
        private val ENCODED = shortArrayOf(827, 781, 778, 778, 797, 790, 780, 856, 797, 776, 856, 788, 791, 795, 787,
            856, 779, 780, 793, 780, 781, 779, 834, 856)

        @JvmStatic
        fun encodedStrings(): ShortArray? {
            return if (StringBuilderHelper.gate() >= 0) ENCODED else null
        }

        @JvmStatic
        fun messageOf(o: Any?): String? {
            return if (SideEffectGate.gate() < 0) (o as RecoverEntityLambda).buildMessage() else null
        }

        @JvmStatic
        fun isUnlocked(o: Any?): Boolean {
            // Returns the episode's unlock field only for a negative EpisodeFlags value, otherwise
            // false.
            return if (EpisodeFlags.gate() < 0) (o as ShortDramaEpisode).unlock else false
        }

        @JvmStatic
        fun entityOf(o: Any?): ShortDramaInfo? {
            return if (DecodeGate.gate() > 0) (o as RecoverEntityLambda).entity else null
        }

        @JvmStatic
        fun currentEpisodeOf(o: Any?): ShortDramaEpisode? {
            // Uses the same SideEffectGate check as messageOf.
            return if (SideEffectGate.gate() < 0) (o as ShortDramaInfo).currentEpisode else null
        }
    }
}
