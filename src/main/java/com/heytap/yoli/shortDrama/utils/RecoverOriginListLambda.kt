/*
 * Builds a message with the size of an origin feed list and a hash of a delegate, after one
 * decoded fragment, separated by a space. invoke calls messageOf, which builds it only for a
 * positive FlagGate value. The list and the delegate are read through gated accessors that return
 * null when their checks fail, so the size and hash are then taken of null.
 */
package com.heytap.yoli.shortDrama.utils

import appender.StringAppender
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.app.constant.AppConstants
import com.heytap.yoli.maintabact.AppUtils2
import debug.DebugGate
import decoder.ShortDecoder
import flaggate.FlagGate
import hashing.HashConstants
import longappend.LongAppender
import stringify.BuilderStringifier
import textdecoder.ShortTextDecoder
import textgate.StringBuilderHelper
import textslice.TextSlicer

/**
 * Both arguments are stored references. The list's size and the delegate's hash are taken at
 * invoke time, not at construction.
 */
internal class RecoverOriginListLambda(
    @JvmField val originFeedDataList: List<UnifiedFeedsContentEntity>,
    @JvmField val delegate: FeedToDetailDelegate
) : Function0<Any?> {

    init {
        // When TextSlicer's gate is zero or negative, the scrambled string itself is printed.
        if (TextSlicer.gate() <= 0) {
            val s = DebugGate.scramble("EYZxBlWZtr")
            println(s)
        }
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        val builder = StringBuilder()
        AppUtils2.appendString(builder,
            LongAppender.decode(encodedStrings(), 0, AppConstants.seed xor 0xfffffeaa.toInt(), 914))
        // originListOf returns the list when ShortDecoder's gate is zero or more, and
        // DebugGate.sizeOf receives whatever it returns.
        StringAppender.appendInt(builder, DebugGate.sizeOf(originListOf(this)))
        StringBuilderHelper.appendChar(builder, ' ')
        // The delegate is represented only by HashConstants.hashOf of its reference. delegateOf
        // supplies it only when TextSlicer's gate is positive, the opposite of the check in init.
        StringAppender.appendInt(builder, HashConstants.hashOf(delegateOf(this)))
        return BuilderStringifier.stringOf(builder)
    }

    companion object {
        // Encoded message text, decoded when the message is built
        private val ENCODED = shortArrayOf(1021, 992, 1019, 1013, 1019, 1020, 946, 1012, 1015, 1015, 1014, 946, 1022,
            1019, 993, 998, 946, 993, 1019, 1000, 1015, 936, 946)

        @JvmStatic
        fun originListOf(o: Any?): List<*>? {
            return if (ShortDecoder.gate() >= 0) (o as RecoverOriginListLambda).originFeedDataList else null
        }

        @JvmStatic
        fun messageOf(o: Any?): String? {
            return if (FlagGate.gate() > 0) (o as RecoverOriginListLambda).buildMessage() else null
        }

        @JvmStatic
        fun encodedStrings(): ShortArray? {
            return if (ShortTextDecoder.gate() >= 0) ENCODED else null
        }

        @JvmStatic
        fun delegateOf(o: Any?): FeedToDetailDelegate? {
            return if (TextSlicer.gate() > 0) (o as RecoverOriginListLambda).delegate else null
        }
    }
}
