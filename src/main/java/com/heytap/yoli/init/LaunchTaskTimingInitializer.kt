/*
 * Builds an init task that on run calls AbTestReporter.report through abtReport. It logs a line
 * built from the account's label, a sliced fragment and timing values. In the logged-in branch the
 * report sits between two NanoClock readings and the log follows. In the other branch a raw
 * nowNanos value is logged first and the report runs after. A final gated parse-and-print runs
 * after either branch.
 */
package com.heytap.yoli.init

import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.cookie.abt.AbTestReporter
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.DebugFlags
import settings.GslbSettings
import text.ImageFeatureGate
import text.StringBuilderHelper
import slicing.StringSlicer
import integers.IntegerLookup
import logging.LogLevel
import arrays.ShortArrayGate
import features.FeatureGate
import flags.FlagGate
import timing.TimingFlags
import log.LogFacade
import clock.TextDecoder
import clock.TimeSource
import appending.LongAppender
import tables.ConstantsY4
import nanos.NanoClock
import stringify.BuilderStringifier
import formatting.IntFormatter
import hashing.HashConstants
import account.AccountInfo
import constants.ConstantsEk

// The task name is decoded from shortTable.
class LaunchTaskTimingInitializer(appInit: AppInitConfig) :
    BaseInitTask(ConstantsY4.decodeTable(tableOrNull(), 0, TimingFlags.mask xor 0x1f1, 638), appInit) {

    companion object {
        /**
         * run slices this table at offsets 15, 37, 45, 56, 67 and 81, and the constructor slices
         * it from 0.
         */
        private val shortTable: ShortArray = shortArrayOf(522, 543, 525, 533, 545, 531, 543, 535, 528, 545, 543, 525, 519, 528, 541, 1177, 1204, 1184, 1211, 1206, 1213, 1180, 1211, 1212, 1185, 1275, 1172, 1175, 1153, 1180, 1211, 1190, 1185, 1204, 1211, 1206, 1200, 1202, 1258, 1270, 1260, 1275, 1279, 1274, 1188, 2689, 2757, 2772, 2771, 2752, 2773, 2760, 2766, 2767, 2715, 2689, 2464, 2476, 2541, 2542, 2559, 2520, 2533, 2529, 2537, 2486, 2476, 1279, 1212, 1194, 1197, 1197, 1210, 1201, 1195, 1163, 1206, 1202, 1210, 1253, 1279, 2709, 2708, 2707, 2692, 2710, 2702, 2707, 2718, 2718, 2693)

        /**
         * Returns the table only when DebugFlags.level() is negative, a case in which the
         * DebugFlags check in abtReport (level zero or below) also passes.
         */
        @JvmStatic
        fun tableOrNull(): ShortArray?  {
            return if (DebugFlags.level() < 0)
                shortTable
            else
                null
        }

        /**
         * Returns null unless HashConstants.level() is negative; isReady then casts it only when
         * FeatureGate.level() is zero or more.
         */
        @JvmStatic
        fun accountInfo() : AccountInfo? {
            return if (HashConstants.level() < 0)
                AccountInfo.instance
            else
                null
        }

        /**
         * Writes only when LogLevel.level() is zero or more, and the init block prints only when
         * it is zero or below, so at exactly zero both happen.
         */
        @JvmStatic
        fun log(
            tag: Any?,
            message: Any?,
            args: Any?
        ) {
            if (LogLevel.level() >= 0) {
                LogFacade.log(tag as String, message as String, *(args as Array<Any?>))
            }
        }

        @JvmStatic
        fun abtReport() {
            if(DebugFlags.level() <= 0) {
                AbTestReporter.report()
            }
        }

        /**
         * Returns 0L unless BuilderStringifier.level() is negative; with 0L, the second logged
         * figure is endTime alone.
         */
        @JvmStatic
        fun getStartTime(value: Any?) : Long {
            return if (BuilderStringifier.level() < 0)
                (value as AccountInfo).timeMillis
            else
                0L
        }

        /**
         * Yields null when IntegerLookup.level() is positive, and that null is still handed to
         * AppUtils2.append.
         */
        @JvmStatic
        fun label(value: Any?) : String?{
            return if(IntegerLookup.level() <= 0)
                (value as AccountInfo).label
            else
                null
        }

        @JvmStatic
        fun isReady(value: Any?) : Boolean{
            return if(FeatureGate.level() >= 0)
                (value as AccountInfo).isLoggedIn
            else
                false
        }
    }

    /**
     * Runs during construction, before run, and prints the decoded value.
     */
    init {
        if (LogLevel.level() <= 0) {
            val decoded = ImageFeatureGate.decode("wY2eKUCj9bBFjPUR8BVDkY")
            System.out.println(decoded)
        }
    }

    override fun run() {
        val account = accountInfo()
        val isLoggedIn = isReady(account)
        // Sliced from offset 15 once and appended in both branches.
        val fragment = IntFormatter.decodeTable(tableOrNull(), 15, ConstantsY4.mask xor 0xbb, 1237)


        if(isLoggedIn) {
            // Times the report call and logs the built text.
            val startTimeNano = NanoClock.nanoTime()
            abtReport()
            val endTimeNano = NanoClock.nanoTime()
            // Read after the report, so the second figure includes the report time.
            val endTime = TimeSource.current()
            val startTime = getStartTime(account)
            val builder = StringBuilder()
            AppUtils2.append(builder, label(account))
            AppUtils2.append(builder, FlagGate.decodeTable(tableOrNull(), 37, HashConstants.mask xor 0xfffffe75.toInt(), 1182))
            AppUtils2.append(builder, IntFormatter.format(AppUtils2.pid()))
            StringBuilderHelper.append(builder, ' ')
            AppUtils2.append(builder, fragment)
            AppUtils2.append(builder, ShortArrayGate.decodeTable(tableOrNull(), 45, GslbSettings.mask xor 0x57, 2721))
            // The -11 and +11 cancel: with a start of 2000 and an end of 9000 this appends 9000 -
            // 11 - 2000 + 11 = 7000.
            LongAppender.append(builder, endTimeNano - 11L - startTimeNano + 11L)
            AppUtils2.append(builder, ShortArrayGate.decodeTable(tableOrNull(), 56, IntFormatter.mask xor 0x3cc, 2444))
            // endTime comes from TimeSource.current() and startTime is the account's timeMillis,
            // both on the elapsedRealtime clock, so this difference is in milliseconds.
            LongAppender.append(builder, endTime - 29L - startTime + 29L)
            // Uses the tag from offset 81, which the other branch shares.
            log(TextDecoder.decodeTable(tableOrNull(), 81, ConstantsY4.mask xor 0xa7, 2769), BuilderStringifier.asString(builder), arrayOf<Any>())
        } else {
            val builder = StringBuilder()
            AppUtils2.append(builder, label(account))
            AppUtils2.append(builder, fragment)
            AppUtils2.append(builder, TimingFlags.decodeTable(tableOrNull(), 67, ConstantsEk.mask xor 0x21a, 1247))
            // Appends a raw nowNanos reading, since the report in this branch is not timed.
            LongAppender.append(builder, TimeSource.nowNanos())
            val message = BuilderStringifier.asString(builder)
            log(
                TextDecoder.decodeTable(tableOrNull(), 81, ConstantsY4.mask xor 0xa7, 2769),
                message,
                arrayOf<Any>()
            )
            // Reports only after logging, so this branch measures no duration.
            abtReport()
        }
        // Runs after either branch when AppUtils2.level() is zero or more, and prints the parsed
        // integer.
        if (AppUtils2.level() >= 0) {
            val parsed = Integer.valueOf(StringSlicer.decodeInt("VHtXyfVnBSnCtJEXu7"))
            System.out.println(parsed)
        }

    }
}
