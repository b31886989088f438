/*
 * Runs at app start as a BaseInitTask that brings up the mobile ad SDK, the app-store download
 * client, the market download SDK and the ad monitor, in that order. The task name passed to
 * BaseInitTask and every log label are decoded from the companion's short table. Each external
 * call goes through a companion helper that only acts when its gate value allows. For the market
 * and monitor steps, run checks the account's logged-in flag. When it is set, run times the step
 * with NanoClock and logs the elapsed value; otherwise it logs a TimeSource reading first and then
 * runs the step.
 */
package com.heytap.yoli.init

import account.AccountInfo
import android.app.Application
import android.content.Context
import appender.LongAppender
import appmeta.AppMeta
import cipher.StringCipher
import clock.NanoClock
import com.heytap.common.ad.market.MarketDownloadManager
import com.heytap.common.ad.market.MarketDownloadManagerV2
import com.heytap.common.ad.mobad.DramaMobAdManager
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.MainTabGate
import com.ixtavio.cmn.biz.ext.BrandTool
import com.ixtavio.cmn.biz.ext.RegionTool
import com.ixtavio.monitor.api.AdMonitorManager
import com.ixtavio.monitor.api.params.InitParams
import constants.StringConstants
import debug.DebugGate
import decoder.PlainDecoder
import features.FeatureGates
import flags.FlagGate
import flags.TextSlicer2
import format.IntFormatter
import gates.DoGate
import keys.XorKeys
import logging.LogFacade
import lookup.IntegerLookup
import lookup.TextSlicer
import misc.ConstantsDm
import shortarray.ShortArrayGate
import sideeffect.SideEffectGate
import slicer.StringSlicer
import stringhelper.ImageFeatureGate
import stringhelper.StringBuilderHelper
import stringhelper.StringDecoder
import stringify.BuilderStringifier
import table.TableGate
import tasks.TaskGate
import time.TimeSource
import timing.TimingFlags

/**
 * The application is exposed as a public JVM field. The name given to BaseInitTask is decoded with
 * start argument 0, so it depends on TableGate letting encodedTable return the array.
 */
class AdSdkInitTask(
    config: AppInitConfig,
    @JvmField val application: Application
) : BaseInitTask(LongAppender.decode(encodedTable(), 0, ImageFeatureGate.seed xor 0x305, 929), config) {
    /**
     * Steps run one after another inside this call. The mobile ad and download client inits come
     * first with no gate, followed by the two logged steps.
     */
    override fun run() {
        // The mobile ad SDK starts with the other ad SDKs: nothing else initialises it, and it serves no ad until it is.
        DramaMobAdManager.getInstance().initMobAdSdk()
        // So does the app-store download client the H5 download buttons use.
        MarketDownloadManagerV2.initMarketDownloadManager()
        // accountInfoInstance yields AccountInfo.EMPTY when FlagGate's value is positive and null
        // otherwise. This one object feeds the login check, nickname and userId lookups for both
        // steps.
        val accountInfo = accountInfoInstance()
        val loggedIn = checkLoggedIn(accountInfo)
        // These six labels are decoded once and shared by both logged steps. Each comes from the
        // same table with its own start argument and key.
        val sinceStartLabel = SideEffectGate.decode(encodedTable(), 15, IntegerLookup.seed xor 0xfffffcd2.toInt(), 2845)
        val durationLabel = IntFormatter.decode(encodedTable(), 26, NanoClock.seed xor 0x201, 2129)
        val prefixLabel = TextSlicer2.decode(encodedTable(), 37, XorKeys.seed xor 0x54, 1462)
        val timeLabel = ShortArrayGate.decode(encodedTable(), 45, TimeSource.seed xor 0xffffffee.toInt(), 1037)
        val logTag = IntegerLookup.decode(encodedTable(), 59, StringBuilderHelper.seed xor 0xfffffd72.toInt(), 2579)
        val marketStepName = LongAppender.decode(encodedTable(), 69, ConstantsDm.seed xor 0x255, 2249)
        // The logged-in branch brackets initMarket with two NanoClock readings, so the logged
        // duration covers only that call.
        if (loggedIn) {
            val begin = NanoClock.now()
            initMarket(marketManager())
            val end = NanoClock.now()
            val nowTime = TimeSource.now()
            val userId = userIdOf(accountInfo)
            val builder = StringBuilder()
            AppUtils2.appendText(builder, nicknameOf(accountInfo))
            AppUtils2.appendText(builder, prefixLabel)
            AppUtils2.appendText(builder, IntFormatter.format(AppUtils2.currentValue()))
            StringBuilderHelper.appendChar(builder, ' ')
            AppUtils2.appendText(builder, marketStepName)
            AppUtils2.appendText(builder, durationLabel)
            // The +7 and -7 terms cancel, leaving end minus begin; for example, begin 1000 and end
            // 4500 append 3500.
            LongAppender.appendLong(builder, end - 7L - begin + 7L)
            AppUtils2.appendText(builder, sinceStartLabel)
            // The +14 and -14 terms cancel, so this appends the TimeSource reading minus the
            // account's userId value; for example, 9000 and 2000 give 7000.
            LongAppender.appendLong(builder, nowTime + 14L - userId - 14L)
            // Every call in this file passes an empty argument array, and the line is only emitted
            // when BuilderStringifier's gate value is negative.
            logMessage(logTag, BuilderStringifier.stringOf(builder), arrayOfNulls<Any>(0))
        } else {
            // Without login no timing is taken. The line records the step name and a TimeSource
            // reading, and it is logged before initMarket runs, so the stamp marks the step's
            // start.
            val builder = StringBuilder()
            AppUtils2.appendText(builder, nicknameOf(accountInfo))
            AppUtils2.appendText(builder, marketStepName)
            AppUtils2.appendText(builder, timeLabel)
            LongAppender.appendLong(builder, TimeSource.now())
            logMessage(logTag, BuilderStringifier.stringOf(builder), arrayOfNulls<Any>(0))
            initMarket(marketManager())
        }
        // The monitor step name is decoded only after the market step has finished. The
        // application resolved through StringConstants supplies the context, brand and region.
        val monitorStepName = StringSlicer.decode(encodedTable(), 88, StringCipher.seed xor 0x3f4, 587)
        val app = StringConstants.applicationOf(this)
        // Login is checked again rather than reusing loggedIn. The gate and account are re-read,
        // so the two steps can take different branches.
        if (checkLoggedIn(accountInfo)) {
            val begin2 = NanoClock.now()
            // The params argument is null. Brand is null unless MainTabGate's value is at most 0,
            // and region is null unless StringDecoder's value is positive.
            initAdMonitor(adMonitor(), AppMeta.contextOf(app), brandOf(app), regionOf(app), null)
            val end2 = NanoClock.now()
            val nowTime2 = TimeSource.now()
            val userId2 = userIdOf(accountInfo)
            val builder = StringBuilder()
            AppUtils2.appendText(builder, nicknameOf(accountInfo))
            AppUtils2.appendText(builder, prefixLabel)
            AppUtils2.appendText(builder, IntFormatter.format(AppUtils2.currentValue()))
            StringBuilderHelper.appendChar(builder, ' ')
            AppUtils2.appendText(builder, monitorStepName)
            AppUtils2.appendText(builder, durationLabel)
            // The same cancelling pattern applies: the ±18 terms drop out, leaving end2 minus
            // begin2.
            LongAppender.appendLong(builder, end2 - 18L - begin2 + 18L)
            AppUtils2.appendText(builder, sinceStartLabel)
            // The ±10 terms cancel, giving nowTime2 minus userId2.
            LongAppender.appendLong(builder, nowTime2 - 10L - userId2 + 10L)
            logMessage(logTag, BuilderStringifier.stringOf(builder), arrayOfNulls<Any>(0))
        } else {
            // This mirrors the market else branch: the step is logged with a timestamp before
            // initAdMonitor runs.
            val builder = StringBuilder()
            AppUtils2.appendText(builder, nicknameOf(accountInfo))
            AppUtils2.appendText(builder, monitorStepName)
            AppUtils2.appendText(builder, timeLabel)
            LongAppender.appendLong(builder, TimeSource.now())
            logMessage(logTag, BuilderStringifier.stringOf(builder), arrayOfNulls<Any>(0))
            initAdMonitor(adMonitor(), AppMeta.contextOf(app), brandOf(app), regionOf(app), null)
        }
        if (DebugGate.gateValue() >= 0) {
            val parseDouble = java.lang.Double.parseDouble(StringBuilderHelper.convert("aC7Fp"))
            println(parseDouble)
        }
    }

    companion object {
        // Encoded text, read through the decode helpers
        private val encodedShorts = shortArrayOf(
            972, 960, 968, 975, 1022, 975, 964, 981, 1022, 960, 978, 984, 975, 962, 914,
            2865, 2877, 2940, 2943, 2926, 2889, 2932, 2928, 2936, 2855, 2877, 2161, 2101, 2084, 2083, 2096, 2085, 2104,
            2110, 2111, 2155, 2161, 1434, 1474, 1502, 1476, 1491, 1495, 1490, 1420, 1069, 1134, 1144, 1151, 1151, 1128,
            1123, 1145, 1113, 1124, 1120, 1128, 1079, 1069, 2647, 2646, 2641, 2630, 2644, 2636, 2641, 2652, 2652, 2631,
            2181, 2216, 2236, 2215, 2218, 2209, 2176, 2215, 2208, 2237, 2279, 2189, 2214, 2238, 2215, 2213, 2214, 2216,
            2221, 519, 554, 574, 549, 552, 547, 514, 549, 546, 575, 613, 522, 559, 518, 548, 549, 546, 575, 548, 569
        )

        // Each helper below only runs its call when its gate value allows it
        @JvmStatic
        fun logMessage(tag: Any?, message: Any?, args: Any?) {
            // Args is cast to an array and spread into LogFacade.log, so callers must pass an
            // Object array.
            if (BuilderStringifier.gateValue() < 0) {
                LogFacade.log(tag as String?, message as String?, *(args as Array<Any?>))
            }
        }

        @JvmStatic
        fun initMarket(manager: Any?) {
            // The manager is cast to MarketDownloadManager, so callers pass the object obtained
            // from marketManager.
            if (TaskGate.gateValue() <= 0) {
                (manager as MarketDownloadManager).initMarketSdk()
            }
        }

        @JvmStatic
        fun adMonitor(): AdMonitorManager? {
            // Returns the AdMonitorManager singleton only for a positive gate value, and null
            // otherwise.
            return if (FeatureGates.gateValue() > 0) AdMonitorManager.getInstance() else null
        }

        @JvmStatic
        fun brandOf(context: Any?): String? {
            // Casts the argument to Context. A MainTabGate value of 0 allows the brand lookup
            // while checkLoggedIn still returns false.
            return if (MainTabGate.gateValue() <= 0) BrandTool.getBrand(context as Context?) else null
        }

        @JvmStatic
        fun regionOf(context: Any?): String? {
            return if (StringDecoder.gateValue() > 0) RegionTool.getRegion(context as Context?) else null
        }

        @JvmStatic
        fun nicknameOf(account: Any?): String? {
            return if (DoGate.gateValue() >= 0) (account as AccountInfo).nickname() else null
        }

        @JvmStatic
        fun checkLoggedIn(account: Any?): Boolean {
            // Returns false without touching the account unless MainTabGate's value is negative,
            // so any other value sends run down the untimed branches.
            return if (MainTabGate.gateValue() < 0) (account as AccountInfo).isLoggedIn() else false
        }

        @JvmStatic
        fun encodedTable(): ShortArray? {
            // Every decode call receives this result; when TableGate's value is not negative they
            // get null instead of the array.
            return if (TableGate.gateValue() < 0) encodedShorts else null
        }

        @JvmStatic
        fun userIdOf(account: Any?): Long {
            // Returns 0 when StringDecoder's value is negative, which makes the logged since-start
            // figure equal the raw TimeSource reading.
            return if (StringDecoder.gateValue() >= 0) (account as AccountInfo).userId() else 0L
        }

        @JvmStatic
        fun initAdMonitor(monitor: Any?, context: Any?, brand: Any?, region: Any?, params: Any?) {
            if (TextSlicer.gateValue() >= 0) {
                (monitor as AdMonitorManager).init(
                    context as Context?,
                    brand as String?,
                    region as String?,
                    params as InitParams?
                )
            }
        }

        @JvmStatic
        fun marketManager(): MarketDownloadManager? {
            // Hands back the MarketDownloadManager object itself when ConstantsDm's gate is
            // non-negative.
            return if (ConstantsDm.gateValue() >= 0) MarketDownloadManager else null
        }

        @JvmStatic
        fun accountInfoInstance(): AccountInfo? {
            // Returns the shared AccountInfo.EMPTY instance, not a lookup of a signed-in user,
            // when FlagGate's value is positive.
            return if (FlagGate.gateValue() > 0) AccountInfo.EMPTY else null
        }
    }

    init {
        if (TimingFlags.gateValue() >= 0) {
            val parseLong = java.lang.Long.parseLong(PlainDecoder.convert("z4Vx3ucTKOXSr0PP7yO5"))
            println(parseLong)
        }
    }
}
