/*
 * Builds a message about a player adapter's item count and an episode position, evaluated only
 * when invoke runs. buildMessage alternates two decoded pieces of one encoded array with two
 * numbers. Both numbers come from gated accessors that fall back to 0, so a closed gate prints 0
 * instead of the real value.
 */
package com.heytap.yoli.shortDrama.utils

import appender.StringAppender
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.widget.WidgetStringUtil
import com.heytap.yoli.shortDrama.detailfeed.common.adapter.DetailFeedPlayerAdapter
import constants.StringConstants
import flaggate.FlagGate
import flaggate.TextSlicer2
import formatting.ConstantsYi
import listflags.ListFlags
import lookup.LookupStrings
import stringify.BuilderStringifier
import textslice.TextSlicer
import typeflags.TypeFlags

/**
 * The adapter is kept as a reference, so the count reflects the adapter's contents at invoke time,
 * not at construction.
 */
internal class MakeDetailDataListLambda1(
    @JvmField val adapter: DetailFeedPlayerAdapter,
    @JvmField val episodePosition: Int
) : Function0<Any?> {

    init {
        // Fires when the gate value is zero or negative. The scrambled text is decoded as a long
        // and printed.
        if (TextSlicer.gate() <= 0) {
            val l = java.lang.Long.decode(LookupStrings.scramble("bbN0VJ4ShbDWSFg"))
            println(l)
        }
    }

    override fun invoke(): Any? {
        return messageOf(this)
    }

    fun buildMessage(): String {
        val builder = StringBuilder()
        AppUtils2.appendString(builder,
            FlagGate.decode(encodedStrings(), 0, ConstantsYi.seed xor 0xffffffce.toInt(), 1293))
        // adapterOf returns null unless TypeFlags' gate is negative. If itemCountOf's gate is open
        // while adapterOf's is closed, the cast of null throws; if itemCountOf's gate is closed, 0
        // is appended. Example: a 12-item adapter with position 3 and all gates open gives piece
        // one, 12, piece two, 3.
        StringAppender.appendInt(builder, itemCountOf(adapterOf(this)))
        AppUtils2.appendString(builder,
            TextSlicer2.decode(encodedStrings(), 19, StringConstants.seed xor 0x340, 1173))
        StringAppender.appendInt(builder, episodePositionOf(this))
        return BuilderStringifier.stringOf(builder)
    }

    companion object {
        // Encoded message text, decoded when the message is built
        private val ENCODED = shortArrayOf(1390, 1400, 1407, 1407, 1384, 1379, 1401, 1325, 1387, 1384, 1384, 1385,
            1325, 1406, 1380, 1399, 1384, 1335, 1325, 1205, 1268, 1267, 1249, 1264, 1255, 1205, 1265, 1268, 1249, 1268,
            1205, 1265, 1264, 1273, 1264, 1249, 1276, 1274, 1275, 1209, 1205, 1254, 1253, 1273, 1276, 1249, 1205, 1268,
            1249, 1199, 1205)

        @JvmStatic
        fun adapterOf(o: Any?): DetailFeedPlayerAdapter? {
            return if (TypeFlags.gate() < 0) (o as MakeDetailDataListLambda1).adapter else null
        }

        @JvmStatic
        fun episodePositionOf(o: Any?): Int {
            // Shares WidgetStringUtil's check with encodedStrings. When that check fails, 0 is
            // appended instead of the stored position.
            return if (WidgetStringUtil.gate() >= 0) (o as MakeDetailDataListLambda1).episodePosition else 0
        }

        @JvmStatic
        fun encodedStrings(): ShortArray? {
            return if (WidgetStringUtil.gate() >= 0) ENCODED else null
        }

        @JvmStatic
        fun itemCountOf(o: Any?): Int {
            return if (AppUtils2.gate() < 0) (o as AbsMultiItemTypeAdapter<*, *>).itemCount else 0
        }

        @JvmStatic
        fun messageOf(o: Any?): String? {
            return if (ListFlags.gate() < 0) (o as MakeDetailDataListLambda1).buildMessage() else null
        }
    }
}
