/*
 * Listens for broadcasts and, when the intent's action equals a value built from the companion's
 * short table, hands a LanguageRegistrationTask with an empty argument array to SideEffectGate on
 * the main-thread executor. Every companion helper returns its real value only while its gate call
 * passes, and otherwise returns null or false.
 */
package com.heytap.yoli.init

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import appenders.LongAppender
import com.heytap.struct.webservice.executor.AppExecutors
import config.ConfigProbe
import constants.ConstantsDm
import effects.SideEffectGate
import gates.ShortArrayGate
import java.util.concurrent.Executor
import lookup.TextSlicer
import probes.FlagProbe
import time.TimeGate

class LanguageReceiver : BroadcastReceiver() {
    init {
        if (FlagProbe.probe() >= 0) {
            val d = ConfigProbe.scramble("EC6").toDouble()
            System.out.println(d)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = ShortArrayGate.actionOf(intent)
        // isMatch uses Kotlin ==, so a null action matches only when the built value is also null.
        // Nothing matches unless TimeGate.matchGate() is negative.
        if (isMatch(ConstantsDm.extra(encodedTableOrNull(), 13, TextSlicer.flags xor -20, 1940), action)) {
            SideEffectGate.submit(
                mainExecutor(),
                LanguageRegistrationTask(arrayOf())
            )
        }
    }

    companion object {
        // Encoded strings, read back through the slice helpers.
        private val encodedTable = shortArrayOf(1406, 1394, 1395, 1385, 1400, 1381, 1385, 2746, 2749, 2727, 2742, 2749, 2727,
            2037, 2042, 2032, 2022, 2043, 2045, 2032, 1978, 2045, 2042, 2016, 2033, 2042, 2016, 1978, 2037, 2039, 2016,
            2045, 2043, 2042, 1978, 2008, 2011, 2007, 2005, 2008, 2001, 1995, 2007, 2012, 2005, 2010, 2003, 2001, 2000)

        @JvmStatic
        fun mainExecutor(): Executor? {
            // A null executor is passed on unchanged when mainThreadGate() is zero or below.
            return if (TextSlicer.mainThreadGate() > 0) AppExecutors.mainThread() else null
        }

        @JvmStatic
        fun encodedTableOrNull(): ShortArray? {
            return if (LongAppender.stateGate() >= 0) encodedTable else null
        }

        @JvmStatic
        fun isMatch(a: Any?, b: Any?): Boolean {
            return TimeGate.matchGate() < 0 && a == b
        }
    }
}
