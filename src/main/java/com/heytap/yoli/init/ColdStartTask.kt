/*
 * Runs three startup steps in a fixed order: fetching the app database instance, initializing the
 * service hub, then warming up and preloading the ad configuration. It writes one log line per
 * step. Every label in those lines is decoded from one shared short array, using an offset, a key
 * expression and a further number. When isLoggedIn reports true, a step is timed with NanoClock
 * and logged after it runs; otherwise the log line is written before the step and carries only
 * TimeSource.elapsedTime(). Each companion helper runs its work only behind a state check on a
 * gate object, and falls back to null, false, 0 or no action.
 */
package com.heytap.yoli.init

import account.AccountInfo
import adsupport.AdGate
import appenders.LongAppender
import bytekeys.ByteKeys
import clock.NanoClock
import com.heytap.config.ad.ADConfigManager
import com.heytap.yoli.commoninterface.app.database.AppDatabase
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.maintabact.AppUtils2
import debugsupport.DebugGate
import flags.FlagGate
import flags.TextSlicer2
import formatting.IntFormatter
import integerlookup.IntegerLookup
import keyconstants.KeyConstants
import keytable.KeyTable
import logfacade.LogFacade
import logsupport.LogGate
import lookup.LookupStrings
import moreconstants.ConstantsDm
import services.ServiceHub
import slicing.StringSlicer
import stringconstants.StringConstants
import stringify.BuilderStringifier
import textdecoding.TextDecoder
import textsupport.ImageFeatureGate
import textsupport.StringBuilderHelper
import textsupport.StringDecoder
import timing.TimeKeys
import timing.TimeSource
import xorkeys.XorConstants

/**
 * The name handed to BaseInitTask is decoded from offset 0 of the same table that run() later
 * reads its labels from; config passes through unchanged.
 */
class ColdStartTask(config: AppInitConfig) :
    BaseInitTask(DebugGate.decode(encodedTable(), 0, XorConstants.key xor 0x379, 1517), config) {

    init {
        // Only when DebugGate.state() is zero or more is a number parsed and printed at
        // construction; the value is local and run() never reads it.
        if (DebugGate.state() >= 0) {
            val value = java.lang.Double.valueOf(LookupStrings.parse("iHDQ9"))
            println(value)
        }
    }

    /**
     * accountInfo is fetched once and shared by all three steps, but isLoggedIn is called again
     * before the second and third steps instead of reusing loggedIn, so each step picks its branch
     * from a fresh gate check.
     */
    override fun run() {
        val accountInfo = accountInfo()
        val loggedIn = isLoggedIn(accountInfo)
        // The six shared labels are decoded up front at offsets 15, 26, 37, 45, 59 and 69, while
        // serviceStep and adStep are decoded later at 91 and 130; each decoder receives whatever
        // encodedTable() returns, including null when its gate fails.
        val sinceStartLabel = LogGate.decode(encodedTable(), 15, FlagGate.key xor 0xFFFFFF99.toInt(), 1464)
        val costLabel = FlagGate.decode(encodedTable(), 26, FlagGate.key xor 0xFFFFFF99.toInt(), 2348)
        val tagLabel = StringSlicer.decode(encodedTable(), 37, KeyConstants.key xor 0xFFFFFE16.toInt(), 1401)
        val timeLabel = TimeSource.decode(encodedTable(), 45, KeyTable.key xor 0x21A, 2427)
        val logTag = TextDecoder.decode(encodedTable(), 59, ByteKeys.key xor 0x3EA, 434)
        val databaseStep = LookupStrings.decode(encodedTable(), 69, BuilderStringifier.key xor 0xFFFFFC70.toInt(), 2120)
        if (loggedIn) {
            // Timed branch: the step runs between two NanoClock readings and the log line is built
            // afterwards, so the logging cost is not counted in the measured time.
            val start = NanoClock.now()
            appDatabase()
            val end = NanoClock.now()
            val elapsed = TimeSource.elapsedTime()
            // startTime is the value of accountId, which is 0 when its gate fails, so the second
            // appended number then equals elapsed itself.
            val startTime = accountId(accountInfo)
            val builder = StringBuilder()
            AppUtils2.append(builder, accountName(accountInfo))
            AppUtils2.append(builder, tagLabel)
            // The formatted tag and a single space come before the step label, so the line reads
            // name, tagLabel, tag, step, cost, elapsed.
            AppUtils2.append(builder, IntFormatter.format(AppUtils2.getTag()))
            StringBuilderHelper.appendChar(builder, ' ')
            AppUtils2.append(builder, databaseStep)
            AppUtils2.append(builder, costLabel)
            // The ±16 terms cancel, so this appends end - start; for example, start 1000 and end
            // 1750 append 750.
            LongAppender.appendLong(builder, end - 16L - start + 16L)
            AppUtils2.append(builder, sinceStartLabel)
            // Appends elapsed - startTime; for example, elapsed 5000 and startTime 1200 give 3800.
            LongAppender.appendLong(builder, elapsed - 25L - startTime + 25L)
            log(logTag, BuilderStringifier.stringify(builder), arrayOfNulls<Any>(0))
        } else {
            // Untimed branch: the message is built and logged before the step runs, with no cost
            // figure, only the current elapsed time after timeLabel.
            val builder = StringBuilder()
            AppUtils2.append(builder, accountName(accountInfo))
            AppUtils2.append(builder, databaseStep)
            AppUtils2.append(builder, timeLabel)
            LongAppender.appendLong(builder, TimeSource.elapsedTime())
            log(logTag, BuilderStringifier.stringify(builder), arrayOfNulls<Any>(0))
            // The returned database instance is discarded here and in the timed branch.
            appDatabase()
        }
        val serviceStep = ConstantsDm.decode(encodedTable(), 91, StringConstants.key xor 0x347, 1109)
        if (isLoggedIn(accountInfo)) {
            val start = NanoClock.now()
            initServiceHub(serviceHub())
            val end = NanoClock.now()
            val elapsed = TimeSource.elapsedTime()
            val startTime = accountId(accountInfo)
            val builder = StringBuilder()
            AppUtils2.append(builder, accountName(accountInfo))
            AppUtils2.append(builder, tagLabel)
            AppUtils2.append(builder, IntFormatter.format(AppUtils2.getTag()))
            StringBuilderHelper.appendChar(builder, ' ')
            AppUtils2.append(builder, serviceStep)
            AppUtils2.append(builder, costLabel)
            // Here the ±23 terms cancel as well, leaving end - start.
            LongAppender.appendLong(builder, end + 23L - start - 23L)
            AppUtils2.append(builder, sinceStartLabel)
            LongAppender.appendLong(builder, elapsed + 23L - startTime - 23L)
            log(logTag, BuilderStringifier.stringify(builder), arrayOfNulls<Any>(0))
        } else {
            val builder = StringBuilder()
            AppUtils2.append(builder, accountName(accountInfo))
            AppUtils2.append(builder, serviceStep)
            AppUtils2.append(builder, timeLabel)
            LongAppender.appendLong(builder, TimeSource.elapsedTime())
            log(logTag, BuilderStringifier.stringify(builder), arrayOfNulls<Any>(0))
            // The hub from serviceHub() may be null when LongAppender's check fails, and
            // initServiceHub casts it to the non-null ServiceHub type whenever its own gate
            // passes.
            initServiceHub(serviceHub())
        }
        val adStep = TextSlicer2.decode(encodedTable(), 130, TimeKeys.key xor 0xFFFFFE8D.toInt(), 2175)
        if (isLoggedIn(accountInfo)) {
            val start = NanoClock.now()
            // Warm-up always precedes preload, with the same arguments false, 1 and null, and each
            // call is gated independently, so either may run without the other.
            warmUpAdConfig(false, 1, null)
            preloadAdConfig(false, 1, null)
            val end = NanoClock.now()
            val elapsed = TimeSource.elapsedTime()
            val startTime = accountId(accountInfo)
            val builder = StringBuilder()
            AppUtils2.append(builder, accountName(accountInfo))
            AppUtils2.append(builder, tagLabel)
            AppUtils2.append(builder, IntFormatter.format(AppUtils2.getTag()))
            StringBuilderHelper.appendChar(builder, ' ')
            AppUtils2.append(builder, adStep)
            AppUtils2.append(builder, costLabel)
            // The ±15 terms cancel, so the appended cost is end - start, as in the other steps.
            LongAppender.appendLong(builder, end + 15L - start - 15L)
            AppUtils2.append(builder, sinceStartLabel)
            // The ±23 terms cancel, leaving elapsed - startTime.
            LongAppender.appendLong(builder, elapsed - 23L - startTime + 23L)
            log(logTag, BuilderStringifier.stringify(builder), arrayOfNulls<Any>(0))
        } else {
            val builder = StringBuilder()
            AppUtils2.append(builder, accountName(accountInfo))
            AppUtils2.append(builder, adStep)
            AppUtils2.append(builder, timeLabel)
            LongAppender.appendLong(builder, TimeSource.elapsedTime())
            log(logTag, BuilderStringifier.stringify(builder), arrayOfNulls<Any>(0))
            warmUpAdConfig(false, 1, null)
            preloadAdConfig(false, 1, null)
        }
    }

    companion object {
        // Each helper below only does its work while the paired state check holds.
        @JvmStatic
        fun warmUpAdConfig(flag: Boolean, mask: Int, marker: Any?) {
            // This check requires a negative state, the opposite sign to the check in
            // preloadAdConfig.
            if (IntFormatter.state() < 0) {
                ADConfigManager.warmUp(flag, mask, marker)
            }
        }

        /**
         * Returns 0 whenever TextDecoder.state() is positive; otherwise info is cast to
         * AccountInfo and its id returned.
         */
        @JvmStatic
        fun accountId(info: Any?): Long =
            if (TextDecoder.state() <= 0) (info as AccountInfo).getId() else 0L

        /**
         * Returns null when StringBuilderHelper.state() is negative, and AppUtils2.append then
         * receives that null as the name.
         */
        @JvmStatic
        fun accountName(info: Any?): String? =
            if (StringBuilderHelper.state() >= 0) (info as AccountInfo).getName() else null

        /**
         * Yields null when LongAppender.state() is negative instead of the shared ServiceHub
         * instance.
         */
        @JvmStatic
        fun serviceHub(): ServiceHub? =
            if (LongAppender.state() >= 0) ServiceHub.getInstance() else null

        /**
         * A failed check returns false, which sends run() down the untimed branch for that step.
         */
        @JvmStatic
        fun isLoggedIn(info: Any?): Boolean =
            if (StringDecoder.state() >= 0) (info as AccountInfo).isLoggedIn() else false

        /**
         * Returns the private table itself, not a copy, so every decoder reads the same array.
         */
        @JvmStatic
        fun encodedTable(): ShortArray? =
            if (LookupStrings.state() >= 0) encoded else null

        /**
         * Same gate as isLoggedIn, so both return their fallback together whenever
         * StringDecoder.state() is negative.
         */
        @JvmStatic
        fun appDatabase(): AppDatabase? =
            if (StringDecoder.state() >= 0) AppDatabase.getInstance() else null

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun log(tag: Any?, message: Any?, args: Any?) {
            // Logging needs a strictly positive state, so a state of 0 suppresses every log line;
            // args is cast to an array and spread, and run() always passes an empty one, so no
            // format arguments are supplied.
            if (LogGate.state() > 0) {
                LogFacade.log(tag as String?, message as String?, *(args as Array<Any?>))
            }
        }

        /**
         * Gives AccountInfo.DEFAULT only when IntegerLookup.state() is negative, otherwise null;
         * the casts in the other account helpers then see that null.
         */
        @JvmStatic
        fun accountInfo(): AccountInfo? =
            if (IntegerLookup.state() < 0) AccountInfo.DEFAULT else null

        @JvmStatic
        fun preloadAdConfig(flag: Boolean, mask: Int, marker: Any?) {
            // Preload runs when AdGate.state() is zero or more, independent of warm-up's gate.
            if (AdGate.state() >= 0) {
                ADConfigManager.preload(flag, mask, marker)
            }
        }

        @JvmStatic
        fun initServiceHub(hub: Any?) {
            // Needs a strictly positive state; at 0 or below the hub is left uninitialized.
            if (ImageFeatureGate.state() > 0) {
                (hub as ServiceHub).initialize()
            }
        }

        /**
         * Every label decode picks its slice by offset, so inserting or removing an entry shifts
         * all labels at later offsets and requires updating those offset arguments.
         */
        private val encoded = shortArrayOf(
            1408,
            1420,
            1412,
            1411,
            1458,
            1411,
            1416,
            1433,
            1458,
            1420,
            1438,
            1428,
            1411,
            1422,
            1500,
            1428,
            1432,
            1497,
            1498,
            1483,
            1516,
            1489,
            1493,
            1501,
            1410,
            1432,
            2316,
            2376,
            2393,
            2398,
            2381,
            2392,
            2373,
            2371,
            2370,
            2326,
            2316,
            1365,
            1293,
            1297,
            1291,
            1308,
            1304,
            1309,
            1347,
            2395,
            2328,
            2318,
            2313,
            2313,
            2334,
            2325,
            2319,
            2351,
            2322,
            2326,
            2334,
            2369,
            2395,
            502,
            503,
            496,
            487,
            501,
            493,
            496,
            509,
            509,
            486,
            2052,
            2089,
            2109,
            2086,
            2091,
            2080,
            2049,
            2086,
            2081,
            2108,
            2150,
            2057,
            2104,
            2104,
            2060,
            2089,
            2108,
            2089,
            2090,
            2089,
            2107,
            2093,
            1049,
            1076,
            1056,
            1083,
            1078,
            1085,
            1052,
            1083,
            1084,
            1057,
            1147,
            1082,
            1083,
            1044,
            1061,
            1061,
            1052,
            1083,
            1084,
            1057,
            1029,
            1063,
            1084,
            1059,
            1076,
            1078,
            1068,
            1044,
            1081,
            1081,
            1082,
            1058,
            1072,
            1073,
            1044,
            1062,
            1068,
            1083,
            1078,
            2099,
            2078,
            2058,
            2065,
            2076,
            2071,
            2102,
            2065,
            2070,
            2059,
            2129,
            2063,
            2061,
            2074,
            2067,
            2064,
            2078,
            2075,
            2092,
            2063,
            2067,
            2078,
            2060,
            2071,
            2108,
            2064,
            2065,
            2073,
            2070,
            2072
        )
    }
}
