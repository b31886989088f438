/*
 * Init task that initialises push and flushes the log helper, logging a line about each step. run
 * reads the account once, slices its labels from one shared short table, then handles push and
 * then log. For a logged-in account each step runs first, so the line can report its elapsed
 * NanoClock span and the millis since account creation. Otherwise a timestamp line is logged
 * before the step runs. Each companion helper checks a gate before calling through, so a failed
 * gate yields null, false, 0 or a skipped call.
 */
package com.heytap.yoli.init

import account.AccountInfo
import android.app.Application
import android.content.Context
import appenders.LongAppender
import arrays.ArrayDecoder
import builders.BuilderStringifier
import checks.CheckGate
import clock.NanoClock
import com.heytap.yoli.commoninterface.app.constant.AppConstants
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.log.utils.XlogManagerUtil
import com.heytap.yoli.maintabact.AppUtils2
import com.dalreren.perftest.PushManager as PushHelper
import config.ConfigProbe
import debug.DebugGate
import effects.SideEffectGate
import formatting.ConstantsYi
import formatting.IntFormatter
import gates.ShortArrayGate
import gates.XorConstants
import hashes.HashConstants
import logging.LogFacade
import lookup.IntegerLookup
import probes.FlagProbe
import process.ProcessHost
import seeds.HashSeeds
import slices.ConstantSlicer
import slicing.ObjectFlags
import slicing.StringSlicer
import strings.ImageFeatureGate
import strings.StringBuilderHelper
import strings.StringDecoder
import timing.TextJoiner
import timing.TimeSource

/**
 * The task name passed to BaseInitTask is sliced from offset 0 of the companion table, which
 * encodedTableOrNull may replace with null before the slice helper sees it.
 */
class StartupTimingTask(
    config: AppInitConfig,
    @JvmField val application: Application
) : BaseInitTask(ArrayDecoder.slice(encodedTableOrNull(), 0, ConstantsYi.flags xor -44, 1965), config) {
    init {
        if (FlagProbe.probe() >= 0) {
            val d1 = SideEffectGate.scramble("z8K2cCfwWuLiGNasMukBuw").toDouble()
            System.out.println(d1)
        }
    }

    override fun run() {
        // The account is fetched once and reused by every later helper, but isLoggedIn is asked
        // again at the second branch, so the push and log steps can take different paths if the
        // login state changes in between.
        val accountInfo = accountInfo()
        val application = LongAppender.appOf(this)
        val isLoggedIn = isLoggedIn(accountInfo)
        // Each label comes from the same table at a different start offset (9, 20, 31, 39, 53, 63,
        // and later 84 for the log label), with a flag xor and a fixed number passed through to
        // the slice helper.
        val sinceCreatedLabel = StringSlicer.slice(
            encodedTableOrNull(),
            9,
            FlagProbe.flags xor 0x21f,
            2045
        )
        val durationLabel = ImageFeatureGate.slice(encodedTableOrNull(), 20, StringSlicer.flags xor 0x2c3, 1431)
        val headerLabel = CheckGate.slice(encodedTableOrNull(),
            31,
            IntegerLookup.flags xor -815,
            2737
        )
        val timestampLabel = TextJoiner.slice(
            encodedTableOrNull(),
            39,
            ShortArrayGate.flags xor -478,
            2212
        )
        val tag = StringDecoder.slice(encodedTableOrNull(),
            53,
            AppUtils2.flags xor -31,
            2899
        )
        val pushLabel = TimeSource.slice(encodedTableOrNull(),
            63,
            ObjectFlags.flags xor -662,
            2633
        )
        // Logged in, push init runs before logging so its duration is known. The line reads: tag,
        // header, formatted snapshot, a space, push label, duration label, elapsed span,
        // since-created label, then millis since creation.
        if (isLoggedIn) {
            val pushStartTime = NanoClock.now()
            initPush(pushHelper(), application, false, false, XorConstants.flags xor 0x372, null)
            val pushEndTime = NanoClock.now()
            val afterLoginTime = TimeSource.nowMillis()
            val createdAt = accountCreated(accountInfo)
            val builder = StringBuilder()
            AppUtils2.append(builder, logTag(accountInfo))
            AppUtils2.append(builder, headerLabel)
            AppUtils2.append(builder, IntFormatter.format(AppUtils2.snapshot()))
            StringBuilderHelper.append(builder, ' ')
            AppUtils2.append(builder, pushLabel)
            AppUtils2.append(builder, durationLabel)
            // The span is in whatever unit NanoClock.now returns. Both stamps come from the same
            // clock, so stamps of 1200 and 1750 give 550.
            LongAppender.append(builder, pushEndTime - pushStartTime)
            AppUtils2.append(builder, sinceCreatedLabel)
            // When accountCreated's gate is positive it returns 0, so this appends the raw current
            // millis instead of an age.
            LongAppender.append(builder, afterLoginTime - createdAt)
            logInfo(tag, BuilderStringifier.toText(builder), arrayOf<Any?>())
        } else {
            val builder = StringBuilder()
            AppUtils2.append(builder, logTag(accountInfo))
            AppUtils2.append(builder, pushLabel)
            AppUtils2.append(builder, timestampLabel)
            LongAppender.append(builder, TimeSource.nowMillis())
            val msg = BuilderStringifier.toText(builder)
            logInfo(tag, msg, arrayOf<Any?>())
            initPush(pushHelper(), application, false, false, AppUtils2.flags xor -17, null)
        }
        val logLabel = ConstantSlicer.slice(encodedTableOrNull(),
            84,
            HashSeeds.flags xor 0x45,
            2963
        )
        // The log step mirrors the push step, with logLabel in place of pushLabel and debugLog in
        // place of initPush.
        if (isLoggedIn(accountInfo)) {
            // Despite its name, this is the start stamp taken before the flush; subtracting it
            // from afterFlushTime gives the flush span.
            val afterLoginTime = NanoClock.now()
            debugLog(logHelper())
            val afterFlushTime = NanoClock.now()
            val afterLoginTime2 = TimeSource.nowMillis()
            val createdAt2 = accountCreated(accountInfo)
            val builder = StringBuilder()
            AppUtils2.append(builder, logTag(accountInfo))
            AppUtils2.append(builder, headerLabel)
            AppUtils2.append(builder, IntFormatter.format(AppUtils2.snapshot()))
            StringBuilderHelper.append(builder, ' ')
            AppUtils2.append(builder, logLabel)
            AppUtils2.append(builder, durationLabel)
            LongAppender.append(builder, afterFlushTime - afterLoginTime)
            AppUtils2.append(builder, sinceCreatedLabel)
            LongAppender.append(builder, afterLoginTime2 - createdAt2)
            logInfo(tag, BuilderStringifier.toText(builder), arrayOf<Any?>())
        } else {
            val builder = StringBuilder()
            AppUtils2.append(builder, logTag(accountInfo))
            AppUtils2.append(builder, logLabel)
            AppUtils2.append(builder, timestampLabel)
            LongAppender.append(builder, TimeSource.nowMillis())
            val msg2 = BuilderStringifier.toText(builder)
            logInfo(tag, msg2, arrayOf<Any?>())
            // As with push, the logged-out path writes its timestamp line before the flush runs.
            debugLog(logHelper())
        }
    }

    companion object {
        // Encoded strings, read back through the slice helpers.
        private val encodedTable = shortArrayOf(2009, 1996, 2014, 1990, 2034, 2013, 2008, 2014, 1989, 2001, 2013, 1948, 1951,
            1934, 1961, 1940, 1936, 1944, 1991, 2013, 1463, 1523, 1506, 1509, 1526, 1507, 1534, 1528, 1529, 1453, 1463,
            2717, 2757, 2777, 2755, 2772, 2768, 2773, 2699, 2180, 2247, 2257, 2262, 2262, 2241, 2250, 2256, 2288, 2253,
            2249, 2241, 2206, 2180, 2839, 2838, 2833, 2822, 2836, 2828, 2833, 2844, 2844, 2823, 2565, 2600, 2620, 2599,
            2602, 2593, 2560, 2599, 2592, 2621, 2663, 2617, 2620, 2618, 2593, 2582, 2566, 2585, 2620, 2618, 2593, 3039,
            3058, 3046, 3069, 3056, 3067, 3034, 3069, 3066, 3047, 3005, 3043, 3046, 3040, 3067, 3020, 3019, 3071, 3068,
            3060, 3024, 3071, 3062, 3058, 3041)

        @JvmStatic
        fun logInfo(tag: Any?, msg: Any?, out: Any?) {
            if (BuilderStringifier.gate() <= 0) {
                LogFacade.info(tag as String?, msg as String?, *(out as Array<Any?>))
            }
            // Independently of the log call, a loginGate of zero or above parses the scrambled
            // text as a Float and prints it. toFloat throws NumberFormatException on non-numeric
            // text.
            if (ConfigProbe.loginGate() >= 0) {
                val parseFloat = ConfigProbe.scramble("unJvw").toFloat()
                System.out.println(parseFloat)
            }
        }

        @JvmStatic
        fun encodedTableOrNull(): ShortArray? {
            // The sign here is strict, so a tableGate of exactly 0 yields null, while accountInfo
            // accepts 0.
            return if (HashConstants.tableGate() < 0) encodedTable else null
        }

        @JvmStatic
        fun logTag(`object`: Any?): String? {
            // The argument is cast to AccountInfo, so any other type throws ClassCastException
            // once the gate passes.
            return if (ShortArrayGate.tagGate() <= 0) (`object` as AccountInfo).name() else null
        }

        @JvmStatic
        fun isLoggedIn(`object`: Any?): Boolean {
            // && short-circuits, so the cast and loggedIn() are reached only when the gate passes.
            return BuilderStringifier.gate() <= 0 && (`object` as AccountInfo).loggedIn()
        }

        @JvmStatic
        fun pushHelper(): PushHelper? {
            // Returns the PushHelper object itself only for a negative probe.
            return if (FlagProbe.probe() < 0) PushHelper else null
        }

        @JvmStatic
        fun accountInfo(): AccountInfo? {
            return if (HashConstants.tableGate() <= 0) AccountInfo.instance else null
        }

        @JvmStatic
        fun logHelper(): XlogManagerUtil? {
            return if (ProcessHost.gate() <= 0) XlogManagerUtil.instance else null
        }

        @JvmStatic
        fun initPush(`object`: Any?, application: Any?, b: Boolean, b1: Boolean, i: Int, o: Any?) {
            // PushHelper.init receives the application cast to Context and both booleans, which
            // run always passes as false.
            if (DebugGate.gate() <= 0) {
                (`object` as PushHelper).init(application as Context, b, b1)
            }
        }

        @JvmStatic
        fun accountCreated(`object`: Any?): Long {
            // The returned createdAt is subtracted from TimeSource.nowMillis() in run to give the
            // since-created figure.
            return if (ConfigProbe.loginGate() <= 0) (`object` as AccountInfo).createdAt() else 0L
        }

        @JvmStatic
        fun debugLog(`object`: Any?) {
            // Unlike the other helpers, the flush gate needs a strictly positive value.
            if (AppConstants.gate() > 0) {
                (`object` as XlogManagerUtil).flush()
            }
            if (FlagProbe.probe() >= 0) {
                // Integer.decode accepts decimal, 0x or # hex, and leading-0 octal text, and
                // throws NumberFormatException otherwise.
                val integer = Integer.decode(HashConstants.scramble("4SE"))
                System.out.println(integer)
            }
        }
    }
}
