/*
 * Builds an init task that reads GslbSettings.isEnabled() in run and hands the result to
 * applyGslbDebug. applyGslbDebug forwards the flag to ImageManager only when TextSlicer2.level()
 * is positive. The name table reaches the base constructor only when StringSlicer.level() is zero
 * or more.
 */
package com.heytap.yoli.init

import com.heytap.common.image.ImageManager
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.maintabact.DebugFlags
import settings.GslbSettings
import text.StringBuilderHelper
import slicing.StringSlicer
import logging.LogLevel
import flags.TextSlicer2
import appending.LongAppender
import tabledecoding.TableDecoder

// The task name is decoded from shortTable.
class GslbDebugInitializer(appInit: AppInitConfig) :
    BaseInitTask(TableDecoder.decodeTable(tableOrNull(), 0, StringBuilderHelper.mask xor 0xfffffd77.toInt(), 533), appInit) {
    companion object {
        private val shortTable: ShortArray = shortArrayOf(632, 628, 636, 635, 586, 634, 635, 633, 620, 586, 625, 624, 631, 608, 626)

        @JvmStatic
        fun tableOrNull(): ShortArray? = if (StringSlicer.level() >= 0) shortTable else null

        /**
         * The image setting and the parse-and-print step are gated separately, by TextSlicer2 and
         * DebugFlags, so the flag can be dropped while the print still runs.
         */
        @JvmStatic
        fun applyGslbDebug(isGslbDebug: Boolean) {
            if (TextSlicer2.level() > 0) {
                ImageManager.setsIsGSLBDebugEnabled(isGslbDebug)
            }
            if (DebugFlags.level() >= 0) {
                val parsed = Integer.parseInt(LongAppender.decode("nTO83QnL"))
                System.out.println(parsed)
            }
        }
    }

    /**
     * Runs during construction, before run, and only when LogLevel.level() is zero or below.
     */
    init {
        if (LogLevel.level() <= 0) {
            val decoded = TextSlicer2.decode("MhgR8MMJpY1Ia8Nwwgyp")
            System.out.println(decoded)
        }
    }


    override fun run() {
        applyGslbDebug(GslbSettings.isEnabled())
    }

}
