/*
 * Builds an init task whose run step passes the widget manager's companion, or null, to refresh.
 * refresh calls refreshWidget on that companion's instance only when FlagGate.level() is positive.
 * Each companion helper returns its real value only when its own gate level passes the stated
 * comparison and returns null otherwise, so the name table and the companion can each be absent on
 * their own.
 */
package com.heytap.yoli.init

import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.melvalor.drama.widget.followdrama.FollowDramaWidgetManager
import gates.PushGate
import decoding.DoubleDecoder
import flags.FlagGate
import flags.TextSlicer2
import clock.TextDecoder
import stringify.BuilderStringifier
import effects.SideEffectGate

// The task name is decoded from shortTable.
class FollowDramaWidgetRefreshInitializer(appInit: AppInitConfig) :
    BaseInitTask(BuilderStringifier.decodeTable(tableOrNull(), 0, TextDecoder.mask xor 0xfffffeb2.toInt(), 2457), appInit) {

    companion object {
        private val shortTable: ShortArray = shortArrayOf(2541, 2552, 2538, 2546, 2502, 2548, 2552, 2544, 2551, 2502, 2552, 2538, 2528, 2551, 2554, 2502, 2538, 2556, 2552, 2539, 2554, 2545, 2502, 2557, 2552, 2539, 2546, 2502, 2542, 2550, 2539, 2557, 2538)

        /**
         * Returns the companion only when TextDecoder.level() is above zero; at zero or below, run
         * passes null into refresh.
         */
        @JvmStatic
        fun companionOrNull(): FollowDramaWidgetManager.Companion?  {
            return if(TextDecoder.level() > 0)
                FollowDramaWidgetManager.Companion
            else
                null
        }

        @JvmStatic
        fun tableOrNull(): ShortArray? {
            return if (PushGate.level() > 0)
                shortTable
            else
                null
        }

        /**
         * The two steps are gated independently, by FlagGate for the refresh and by TextSlicer2
         * for the parse-and-print, so either, both or neither may run on one call.
         */
        @JvmStatic
        fun refresh(value: Any?) {
            if(FlagGate.level() > 0)
                (value as FollowDramaWidgetManager.Companion).getInstance().refreshWidget()
            if (TextSlicer2.level() <= 0) {
                val parsed = java.lang.Long.parseLong(FlagGate.decode("FaWMkZk3jGMjm2OH"))
                System.out.println(parsed)
            }
        }
    }

    /**
     * Runs during construction, before run, whenever SideEffectGate.level() is zero or more, and
     * prints the decoded double.
     */
    init {
        if (SideEffectGate.level() >= 0) {
            val decoded = java.lang.Double.valueOf(DoubleDecoder.decode("f9aQP4H9hkoU6ijf7uFgcoojDo5F"))
            System.out.println(decoded)
        }
    }

    override fun run() {
        refresh(companionOrNull())
    }


}
