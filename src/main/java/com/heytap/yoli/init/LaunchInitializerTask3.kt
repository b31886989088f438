/*
 * Runs one launch-time initialization task that starts, in a fixed order, the ad manager, the
 * uniform login service, the plugin runtime and DebugGate, writing one log line per step. Every
 * outside call goes through a companion helper that only acts when its own gate value is in range,
 * and otherwise returns null, 0 or false, or does nothing. Each step logs in one of two forms,
 * chosen by calling checkFlag again for that step. Timed form: the step runs between two NanoClock
 * readings, then the log shows the cost and the time since the account's sync time. Untimed form:
 * the log shows the current time first, then the step runs.
 */
package com.heytap.yoli.init

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.common.ad.mobad.YoliMobAdManger
import com.heytap.yoli.commoninterface.app.constant.AppConstants
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.heytap.yoli.maintabact.MainTabFlags
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.widget.WidgetStringUtil

import d.LogStrings

import d1.StringConstants

import d2.StringDecoder
import d2.StringBuilderHelper
import d2.ImageFeatureGate

import d9.LookupStrings

import dg.StringSlicer
import dg.ObjectFlags

import di.DebugGate

import dj.TextSlicer
import dj.IntegerLookup

import dm.ConstantsDm

import e4.XorConstants

import e5.TextFormatter

import e6.FlagGate
import e6.TextSlicer2

import ej.TimingFlags

import ek.ShortDecoder

import pl.PluginInit

import ua.LogFacade

import xa.ServiceLocator

import y0.TimeSource
import y0.TaskGate

import y3.LongAppender

import y4.LongGate

import y6.ClockUtil

import y8.ContextHolder

import yb.NanoClock

import yf.BuilderStringifier

import yi.ConstantsYi
import yi.IntFormatter

import yk.HashConstants

import sb.AccountInfo

/**
 * 启动任务：依次初始化广告、统一登录服务、插件和 [DebugGate]，并为每一步拼接耗时日志
 */
class LaunchInitializerTask3(config: AppInitConfig, @JvmField val application: Application) :
    BaseInitTask(TextSlicer2.decode(encodedShortsOrNull(), 0, ConstantsYi.SEED xor 0xffffffd5.toInt(), 2384), config) {

    /**
     * Runs at construction only when ImageFeatureGate.flag() is at most zero;
     * java.lang.Long.valueOf throws NumberFormatException if the decoded text is not a valid long,
     * which would abort building the task.
     */
    init {
        if (ImageFeatureGate.flag() <= 0) {
            val value = java.lang.Long.valueOf(LogStrings.decode("6Rozgm"))
            println(value)
        }
    }

    companion object {
        /**
         * Shared source for every label in this class: the task name reads from offset 0, and
         * run() reads its labels from offsets 8, 19, 30, 38, 52, 62, 81, 111 and 140, each paired
         * with its own seed and key.
         */
        private val encodedShorts = shortArrayOf(
            2365, 2353, 2361, 2366, 2319, 2366, 2357, 2340, 2469, 2473, 2536, 2539, 2554,
            2525, 2528, 2532, 2540, 2483, 2473, 963, 903, 918, 913, 898, 919, 906, 908,
            909, 985, 963, 2076, 2116, 2136, 2114, 2133, 2129, 2132, 2058, 478, 413,
            395, 396, 396, 411, 400, 394, 426, 407, 403, 411, 452, 478, 1539, 1538, 1541,
            1554, 1536, 1560, 1541, 1544, 1544, 1555, 1946, 1975, 1955, 1976, 1973, 1982,
            1951, 1976, 1983, 1954, 2040, 1947, 1977, 1972, 1943, 1970, 1925, 1938,
            1949, 2306, 2351, 2363, 2336, 2349, 2342, 2311, 2336, 2343, 2362, 2400,
            2331, 2336, 2343, 2344, 2337, 2364, 2339, 2306, 2337, 2345, 2343, 2336,
            2333, 2347, 2364, 2360, 2343, 2349, 2347, 2481, 2460, 2440, 2451, 2462,
            2453, 2484, 2451, 2452, 2441, 2515, 2492, 2462, 2462, 2450, 2440, 2451,
            2441, 2484, 2451, 2452, 2441, 2480, 2460, 2451, 2460, 2458, 2456, 2447,
            1695, 1714, 1702, 1725, 1712, 1723, 1690, 1725, 1722, 1703, 1789, 1693,
            1718, 1700, 1670, 1696, 1718, 1697, 1668, 1718, 1727, 1717, 1714, 1697,
            1718, 1691, 1718, 1727, 1699, 1718, 1697
        )

        @JvmStatic
        fun encodedShortsOrNull(): ShortArray? {
            // The array is handed out only while MainTabFlags.flag() is negative; otherwise every
            // decoder in this class receives null instead.
            return if (MainTabFlags.flag() < 0) encodedShorts else null
        }

        @JvmStatic
        fun accountInstance(): AccountInfo? {
            // May return null; callers below pass the result on unchecked, so the helpers that
            // cast it decide what a missing account does.
            return if (TextSlicer.flag() >= 0) AccountInfo.instance else null
        }

        @JvmStatic
        fun accountName(o1: Any?): String? {
            // When the gate is at most zero, o1 must be a non-null AccountInfo or the cast throws;
            // with the gate above zero the name is null, and that null is what gets appended to
            // each log line.
            return if (TimingFlags.flag() <= 0) (o1 as AccountInfo).getAccountName() else null
        }

        @JvmStatic
        fun accountTime(o1: Any?): Long {
            // Yields 0 when the gate is above zero, so the "since" figure in run() becomes the
            // plain current time.
            return if (LongGate.flag() <= 0) (o1 as AccountInfo).getSyncTime() else 0L
        }

        @JvmStatic
        fun adManager(): YoliMobAdManger? {
            // Only the side effect of getInstance() matters to run(), which discards the returned
            // manager.
            return if (ShortDecoder.flag() <= 0) YoliMobAdManger.getInstance() else null
        }

        @JvmStatic
        fun checkFlag(o1: Any?): Boolean {
            // Chooses the timed or untimed branch for each step; whenever XorConstants.flag() is
            // at most zero it is false, so all four steps take the untimed branch and never read
            // the account.
            return if (XorConstants.flag() > 0) (o1 as AccountInfo).isLoggedIn() else false
        }

        @JvmStatic
        fun getService(o1: Any?): IProvider? {
            // o1 must be a Class when the gate is above zero; at zero or below no lookup happens
            // and null is returned.
            return if (AppConstants.flag() > 0) ServiceLocator.get(o1 as Class<*>) else null
        }

        @JvmStatic
        fun logMsg(o1: Any?, o2: Any?, o3: Any?) {
            // Logs only while ObjectFlags.flag() is negative; o3 must be an Array<Any>, and run()
            // always passes an empty one, so the message carries no format arguments.
            if (ObjectFlags.flag() < 0) {
                LogFacade.log(
                    o1 as String,
                    o2 as String,
                    *(o3 as Array<Any>)
                )
            }
        }

        @JvmStatic
        fun pluginInstance(): PluginInit? {
            // Returns null unless TaskGate.flag() is above zero, and startTask then casts that
            // value.
            return if (TaskGate.flag() > 0) PluginInit.instance else null
        }

        @JvmStatic
        fun refreshLogin(o1: Any?) {
            // refresh runs only while the gate is at most zero; a null service is cast before use.
            // The launch step starts the uniform login SDK (showLoginDialog: init once, then refresh).
            if (StringConstants.flag() <= 0) {
                (o1 as IUniformLoginService).showLoginDialog()
            }
        }

        @JvmStatic
        fun startTask(o1: Any?, o2: Any?) {
            // o1 must be a non-null PluginInit and o2 a Context whenever the gate is at most zero;
            // otherwise the casts throw.
            if (IntegerLookup.flag() <= 0) {
                (o1 as PluginInit).start(o2 as Context)
            }
        }
    }

    /**
     * Steps run one after another on the calling thread, so each step's cost also delays every
     * step after it.
     */
    override fun run() {
        val accountInfo = accountInstance()
        // Used only for the ad step; each later step calls checkFlag again rather than reusing
        // this value.
        val isLoggedIn = checkFlag(accountInfo)
        // All labels are decoded once, before any step, and reused by every step's log line.
        val sinceLabel = FlagGate.decode(encodedShortsOrNull(), 8, ClockUtil.SEED xor 0xfffffe73.toInt(), 2441)
        val costLabel = IntFormatter.decode(encodedShortsOrNull(), 19, LongGate.SEED xor 0xa6, 995)
        val threadLabel = ShortDecoder.decode(encodedShortsOrNull(), 30, WidgetStringUtil.SEED xor 0x306, 2096)
        val timeLabel = LookupStrings.decode(encodedShortsOrNull(), 38, ShortDecoder.SEED xor 0x21a, 510)
        val logTag = ConstantsDm.decode(encodedShortsOrNull(), 52, HashConstants.SEED xor 0xfffffe77.toInt(), 1607)
        val adLabel = AppUtils2.decode(encodedShortsOrNull(), 62, MainTabFlags.SEED xor 0x10c, 2006)

        // 初始化ad sdk
        if (isLoggedIn) {
            // Timed form: the cost is the difference between the NanoClock readings around the
            // call; the "since" value is TimeSource time minus the account sync time.
            val start = NanoClock.now()
            adManager()
            val end = NanoClock.now()
            val now = TimeSource.now()
            val syncTime = accountTime(accountInfo)
            val builder = StringBuilder()
            AppUtils2.append(builder, accountName(accountInfo))
            AppUtils2.append(builder, threadLabel)
            AppUtils2.append(builder, IntFormatter.getName(AppUtils2.currentThread()))
            StringBuilderHelper.append(builder, ' ')
            AppUtils2.append(builder, adLabel)
            AppUtils2.append(builder, costLabel)
            // The ±20 offsets cancel, so the logged cost is exactly end - start; for example,
            // readings of 3200 and 5000 log 1800.
            LongAppender.append(builder, end - 20L - start + 20L)
            AppUtils2.append(builder, sinceLabel)
            // The offsets cancel to now - syncTime; with now 90000 and syncTime 30000 this logs
            // 60000, and with accountTime gated to 0 it logs now itself.
            LongAppender.append(builder, now + 24L - syncTime - 24L)
            logMsg(logTag, BuilderStringifier.stringOf(builder), emptyArray<Any>())
        } else {
            // Untimed form: the line logs the current time before the ad manager is touched, and
            // no cost is measured.
            val builder = StringBuilder()
            AppUtils2.append(builder, accountName(accountInfo))
            AppUtils2.append(builder, adLabel)
            AppUtils2.append(builder, timeLabel)
            LongAppender.append(builder, TimeSource.now())
            logMsg(logTag, BuilderStringifier.stringOf(builder), emptyArray<Any>())
            adManager()
        }

        // 统一登录服务
        val loginLabel = ImageFeatureGate.decode(encodedShortsOrNull(), 81, LookupStrings.SEED xor 0xfffffd6f.toInt(), 2382)
        if (checkFlag(accountInfo)) {
            val start = NanoClock.now()
            // The service is looked up again on every call; getService may return null, and
            // refreshLogin receives it unchecked.
            refreshLogin(getService(IUniformLoginService::class.java) as IUniformLoginService?)
            val end = NanoClock.now()
            val now = TimeSource.now()
            val syncTime = accountTime(accountInfo)
            val builder = StringBuilder()
            AppUtils2.append(builder, accountName(accountInfo))
            AppUtils2.append(builder, threadLabel)
            AppUtils2.append(builder, IntFormatter.getName(AppUtils2.currentThread()))
            StringBuilderHelper.append(builder, ' ')
            AppUtils2.append(builder, loginLabel)
            AppUtils2.append(builder, costLabel)
            // The ±17 offsets cancel, leaving end - start as the login cost.
            LongAppender.append(builder, end - 17L - start + 17L)
            AppUtils2.append(builder, sinceLabel)
            LongAppender.append(builder, now + 6L - syncTime - 6L)
            logMsg(logTag, BuilderStringifier.stringOf(builder), emptyArray<Any>())
        } else {
            val builder = StringBuilder()
            AppUtils2.append(builder, accountName(accountInfo))
            AppUtils2.append(builder, loginLabel)
            AppUtils2.append(builder, timeLabel)
            LongAppender.append(builder, TimeSource.now())
            logMsg(logTag, BuilderStringifier.stringOf(builder), emptyArray<Any>())
            // Here too the login call comes after its log line, so the logged time marks when the
            // step began.
            refreshLogin(getService(IUniformLoginService::class.java) as IUniformLoginService?)
        }

        // 插件
        val pluginLabel = TextFormatter.decode(encodedShortsOrNull(), 111, StringDecoder.SEED xor 0xffffff8f.toInt(), 2557)
        // Read once and shared by both plugin branches, so the Context handed to PluginInit does
        // not depend on which branch runs.
        val context = ContextHolder.get(this)
        if (checkFlag(accountInfo)) {
            val start = NanoClock.now()
            startTask(pluginInstance(), context)
            val end = NanoClock.now()
            val now = TimeSource.now()
            val syncTime = accountTime(accountInfo)
            val builder = StringBuilder()
            AppUtils2.append(builder, accountName(accountInfo))
            AppUtils2.append(builder, threadLabel)
            AppUtils2.append(builder, IntFormatter.getName(AppUtils2.currentThread()))
            StringBuilderHelper.append(builder, ' ')
            AppUtils2.append(builder, pluginLabel)
            AppUtils2.append(builder, costLabel)
            // The ±12 offsets cancel to end - start, which covers only the PluginInit.start call.
            LongAppender.append(builder, end + 12L - start - 12L)
            AppUtils2.append(builder, sinceLabel)
            LongAppender.append(builder, now - 28L - syncTime + 28L)
            logMsg(logTag, BuilderStringifier.stringOf(builder), emptyArray<Any>())
        } else {
            val builder = StringBuilder()
            AppUtils2.append(builder, accountName(accountInfo))
            AppUtils2.append(builder, pluginLabel)
            AppUtils2.append(builder, timeLabel)
            LongAppender.append(builder, TimeSource.now())
            logMsg(logTag, BuilderStringifier.stringOf(builder), emptyArray<Any>())
            // pluginInstance() is gated separately from startTask, so this call can receive null
            // while its own gate still lets the cast run.
            startTask(pluginInstance(), context)
        }

        // DebugGate
        val debugLabel = AppUtils2.decode(encodedShortsOrNull(), 140, StringSlicer.SEED xor 0x2d7, 1747)
        if (checkFlag(accountInfo)) {
            val start = NanoClock.now()
            // DebugGate is called directly, not through a gated companion helper, so this step has
            // no gate of its own.
            DebugGate.record(DebugGate.wrap(StringDecoder.name()))
            val end = NanoClock.now()
            val now = TimeSource.now()
            val syncTime = accountTime(accountInfo)
            val builder = StringBuilder()
            AppUtils2.append(builder, accountName(accountInfo))
            AppUtils2.append(builder, threadLabel)
            AppUtils2.append(builder, IntFormatter.getName(AppUtils2.currentThread()))
            StringBuilderHelper.append(builder, ' ')
            AppUtils2.append(builder, debugLabel)
            AppUtils2.append(builder, costLabel)
            // The ±15 offsets cancel, and the ±10 offsets on the next value cancel too, so the
            // same cost and since-sync arithmetic as the earlier steps applies.
            LongAppender.append(builder, end + 15L - start - 15L)
            AppUtils2.append(builder, sinceLabel)
            LongAppender.append(builder, now + 10L - syncTime - 10L)
            logMsg(logTag, BuilderStringifier.stringOf(builder), emptyArray<Any>())
        } else {
            val builder = StringBuilder()
            AppUtils2.append(builder, accountName(accountInfo))
            AppUtils2.append(builder, debugLabel)
            AppUtils2.append(builder, timeLabel)
            LongAppender.append(builder, TimeSource.now())
            logMsg(logTag, BuilderStringifier.stringOf(builder), emptyArray<Any>())
            // Last step of the task: the same record call as the timed branch, made only after its
            // start time has been logged.
            DebugGate.record(DebugGate.wrap(StringDecoder.name()))
        }
    }
}
