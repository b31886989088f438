/*
 * Drives application startup. onStartup initialises the statistics SDK and config, queues three
 * groups of BaseInitTask objects on the InitDispatcher singleton, and then registers a language
 * receiver, shortcut config and the config listener. startDispatcher calls launchTasks on that
 * same singleton, while initRouter, initSetupManager and configureConstants are separate entry
 * points. The nested tasks and initRouter follow one pattern. When a tracer reports tracing, each
 * step is timed and logged with its cost and the time since the tracer's start; otherwise a
 * timestamp line is logged first and the step runs after it. Every label, tag and key is decoded
 * at runtime from a short array, using an offset, a key and a second number.
 */
package com.heytap.yoli.init

import account.AccountInfo as AccountAccountInfo
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import appenders.LongAppender as AppendersLongAppender
import arrays.XorConstants as ArraysXorConstants
import builders.BuilderStringifier as BuildersBuilderStringifier
import business.ConfigBusiness
import clock.ClockMask
import clock.TimeSource as ClockTimeSource
import codec.CodecTable
import com.alibaba.android.arouter.launcher.ARouter
import com.coui.appcompat.theme.COUIManager
import com.heytap.browser.tools.util.AppUtils
import com.heytap.common.ad.constants.ConstantKeys
import com.heytap.common.image.ImageManager
import com.heytap.common.utils.getProvidersIndexMap
import com.heytap.login.yoli.LoginInfo
import com.heytap.login.yoli.LoginManager
import com.heytap.login.yoli.LoginResult
import com.heytap.melvalor.response.navigate.FeatureFlags
import com.heytap.mid_kit.common.utils.anr.ANRTracker
import com.heytap.openid.sdk.HeytapIDSDK
import com.heytap.yoli.commoninterface.app.constant.AppConstants
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.commoninterface.app.init.InitDispatcher
import com.heytap.yoli.commoninterface.app.init.ProcessInfoSupplier
import com.heytap.yoli.component.utils.ComponentHost
import debug.DebugSwitch as DebugSwitchUtils
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.ThreadHelper
import com.heytap.yoli.maintabact.widget.WidgetStringUtil
import com.heytap.yoli.startup.YoliLoginCommonImpl
import com.melvalor.drama.share.ShareConfig
import constants.StringConstants as ConstantsStringConstants
import d.ComponentGate
import d1.StringConstants
import d2.ImageFeatureGate
import d2.StringBuilderHelper
import d3.ComponentHolder
import d9.LookupStrings
import decoders.ShortDecoder
import dg.StringSlicer
import di.DebugGate
import dj.IntegerLookup
import dj.TextSlicer
import dk.FlagHolder
import dm.ConstantsDm
import do_.ConstantsDo
import e4.ShortArrayGate
import e4.XorConstants
import e6.FlagGate
import e6.TextSlicer2
import effects.SideEffectGate as EffectsSideEffectGate
import ej.TimingFlags
import ek.ClockHolder
import env.BuildEnv
import com.heytap.yoli.component.statistic_api.stat.StatProxy
import env.ChannelInfo
import events.ConfigListener
import flags.FlagSource
import formatters.ConstantsYi as FormattersConstantsYi
import formatters.IntFormatter as FormattersIntFormatter
import gates.DebugGate as GatesDebugGate
import hashing.HashConstants as HashingHashConstants
import helpers.ImageFeatureGate as HelpersImageFeatureGate
import helpers.StringBuilderHelper as HelpersStringBuilderHelper
import helpers.StringDecoder
import holders.KeyHolder
import keys.MaskSource
import logging.LogFacade as LoggingLogFacade
import lookup.LookupStrings as LookupLookupStrings
import masks.MaskHolder
import com.dalreren.perftest.ApplicationLifecycleListener as PlayerAware
import com.dalreren.perftest.ShortcutConfigManager
import registry.AppRegistry
import sb.AccountInfo
import sb.StartupTrace
import seeds.SeedHolder
import setup.SetupManager
import slicing.StringSlicer as SlicingStringSlicer
import strings.CharDecoder
import switches.FlagGate as SwitchesFlagGate
import switches.TextSlicer2 as SwitchesTextSlicer2
import text.TextSlicer as TextTextSlicer
import timers.NanoClock as TimersNanoClock
import timing.TimingFlags as TimingTimingFlags
import ua.LogFacade
import values.ConstantsDm as ValuesConstantsDm
import y0.TimeSource
import y3.LongAppender
import y4.SideFlags
import y6.ValueHolder
import y8.ConstantsY8
import yb.NanoClock
import yf.BuilderStringifier
import yi.ConstantsYi
import yi.IntFormatter
import yk.HashConstants
import ym.SideEffectGate
import zb.CloseableHandle

/**
 * Singleton holding the startup steps. Its properties are initialised in declaration order the
 * first time the object is touched, so stringTable is filled before tag and label are decoded from
 * it.
 */
object LaunchInitializer {
    private const val timeoutMillis = 4000L

    // Encoded string data, read by offset, length and key through the decode helpers.
    private val stringTable = shortArrayOf(2563, 2574, 2586, 2561, 2572, 2567, 2608, 2566, 2561, 2566, 2587, 2252, 2200,
        2201, 2206, 2248, 2204, 2200, 2202, 2253, 2255, 3038, 3021, 3034, 3035, 3009, 3015, 3014, 3046, 3017, 3013,
        3021, 1595, 1593, 1592, 1597, 1587, 1583, 1767, 1765, 1780, 1733, 1774, 1782, 1731, 1775, 1774, 1766, 1769,
        1767, 1704, 1705, 2911, 2888, 2885, 2908, 2892, 2918, 2895, 2817, 2892, 2887, 2911, 2922, 2886, 2887, 2895,
        2880, 2894, 2816, 2764, 2774, 2778, 2752, 2763, 2756, 2759, 2761, 2752, 2778, 2753, 2752, 2771, 2752, 2761,
        2762, 2773, 2778, 2769, 2762, 2762, 2761, 2774, 2778, 2764, 2763, 2778, 2775, 2752, 2761, 2752, 2756, 2774,
        2752, 2725, 2796, 2806, 2725, 2801, 2807, 2800, 2784, 2725, 2725, 2784, 2795, 2803, 2758, 2794, 2795, 2787,
        2796, 2786, 2751, 790, 795, 783, 788, 793, 786, 805, 787, 788, 787, 782, 2469, 682, 692, 645, 2112, 2127,
        2117, 2131, 2126, 2120, 2117, 2063, 2120, 2127, 2133, 2116, 2127, 2133, 2063, 2112, 2114, 2133, 2120, 2126,
        2127, 2063, 2157, 2158, 2146, 2144, 2157, 2148, 2174, 2146, 2153, 2144, 2159, 2150, 2148, 2149, 2531, 2543,
        2542, 2548, 2533, 2552, 2548, 2076, 2064, 2129, 2130, 2115, 2148, 2137, 2141, 2133, 2058, 2064, 944, 1012,
        997, 994, 1009, 996, 1017, 1023, 1022, 938, 944, 2742, 2798, 2802, 2792, 2815, 2811, 2814, 2720, 1561, 1626,
        1612, 1611, 1611, 1628, 1623, 1613, 1645, 1616, 1620, 1628, 1539, 1561, 2914, 2915, 2916, 2931, 2913, 2937,
        2916, 2921, 2921, 2930, 2182, 2219, 2239, 2212, 2217, 2210, 2179, 2212, 2211, 2238, 2276, 2194, 2182, 2213,
        2221, 938, 903, 915, 904, 901, 910, 943, 904, 911, 914, 968, 935, 948, 905, 915, 914, 899, 916, 1321, 1318,
        1322, 1314, 2879, 2877, 2860, 2833, 2870, 2859, 2860, 2873, 2870, 2875, 2877, 2928, 2929, 2864, 2876, 2877,
        2855, 2870, 2859, 2855, 334, 329, 330, 330, 323, 3110, 3106, 3104, 3186, 3109, 3106, 3184, 3104, 3109, 3195,
        3191, 3190, 3187, 3105, 3195, 3109, 3190, 3184, 3187, 3187, 3190, 3189, 3111, 3105, 3191, 3189, 3189, 3190,
        3189, 3104, 3104, 3185, 1748, 1753, 1741, 1750, 1755, 1744, 1767, 1745, 1750, 1745, 1740, 2666, 2669, 2672,
        2679, 2658, 2669, 2679, 2684, 2668, 2673, 2666, 2660, 2666, 2669, 2585, 2583, 2576, 2579, 2579, 2586, 2563,
        2666, 2669, 2672, 2679, 2658, 2669, 2679, 2684, 2672, 2664, 2662, 2682, 2585, 2630, 2626, 2624, 2578, 2629,
        2626, 2576, 2624, 2629, 2587, 2583, 2582, 2579, 2625, 2587, 2629, 2582, 2576, 2579, 2579, 2582, 2581, 2631,
        2625, 2583, 2581, 2581, 2582, 2581, 2624, 2624, 2577, 2793, 2797, 2796, 388, 398, 399, 396, 475, 389, 392,
        393, 475, 473, 475, 396, 478, 398, 393, 395, 395, 395, 398, 392, 398, 388, 398, 393, 399, 389, 396, 388,
        399, 388, 394, 398, 2473, 2470, 2541, 2492, 2491, 2535, 2491, 2539, 2535, 2542, 2493, 2534, 2535, 2542,
        2541, 2490, 2535, 2540, 2760, 2716, 2761, 2764, 2765, 2762, 2762, 2766, 2766, 2714, 2717, 2760, 2766, 2752,
        2718, 2761, 2764, 2715, 2753, 2763, 2718, 2718, 2760, 2760, 2716, 2752, 2761, 2715, 2764, 2714, 2714, 2762,
        2178, 2190, 2205, 2180, 2186, 2203, 2192, 2186, 2177, 2203, 2186, 2205, 2192, 2182, 2187, 2293, 2302, 2298,
        2299, 2287, 2178, 2190, 2205, 2180, 2186, 2203, 2192, 2204, 2186, 2188, 2205, 2186, 2203, 2293, 2294, 2300,
        2301, 2302, 2217, 2295, 2298, 2299, 2217, 2219, 2217, 2302, 2220, 2300, 2299, 2297, 2297, 2297, 2300, 2298,
        2300, 2294, 2300, 2299, 2301, 2295, 2302, 2294, 2301, 2294, 2296, 2300)

    @JvmField
    val tag: String = TextTextSlicer.decode(stringTable, 0, AppUtils2.mask xor 0x114, 2671)

    /**
     * Decoded from offset 11 during object initialisation, with the same ordering requirement as
     * tag.
     */
    private val label: String = ShortDecoder.decode(stringTable, 11, BuildersBuilderStringifier.mask xor 0xfffffc6c.toInt(), 2222)

    /**
     * Chooses the login mode, which is 2, 0, or a parsed stored value. There are three outcomes. A
     * version match outside preview sets mode 2 with both levels set to 2. Production-like
     * environments use 0, or the stored value in debug builds. Test and preview environments
     * compare the stored value to a decoded string. Example: in a release build whose version name
     * lacks the substring, outside test and preview, the method sets mode 0.
     */
    private fun checkPrivacyPolicy(ctx: Context) {
        val versionName = AppUtils.getVersionName(ctx)
        val isDebug = BuildEnv.isDebug
        // A release build always has to check the version name. A debug build skips the check only
        // when DebugSwitchUtils.isEnabled is true, and in that case it counts as matched.
        val versionMatched = if (!isDebug || !DebugSwitchUtils.isEnabled) {
            versionName.contains(SwitchesFlagGate.decode(stringTable, 32, CodecTable.mask xor 0xfffffe7e.toInt(), 1622))
        } else {
            true
        }
        // The preview environment never takes this early return, even when the version matches, so
        // it falls through to the stored-value comparison below.
        if (versionMatched && !BuildEnv.isPreviewEnv) {
            LoginManager.setLoginMode(2)
            HelpersStringBuilderHelper.applyLevel(2)
            HelpersStringBuilderHelper.applyFallbackLevel(2)
            return
        }
        // Reached when the version did not match, or when the environment is preview. This branch
        // handles the case where the environment is neither test nor preview.
        if (!BuildEnv.isTestEnv && !BuildEnv.isPreviewEnv) {
            if (isDebug) {
                val value = StringDecoder.readValue()
                // In debug builds the stored string is converted to an integer by
                // SlicingStringSlicer.toInteger and used directly as the mode.
                LoginManager.setLoginMode(SlicingStringSlicer.toInteger(value))
            } else {
                LoginManager.setLoginMode(0)
            }
            return
        }
        // Only test or preview environments get here. The stored value is logged before it is
        // compared.
        val value = StringDecoder.readValue()
        val message = CharDecoder.decode(stringTable, 70, FormattersConstantsYi.mask xor 0xffffffeb.toInt(), 2693) + value
        LoggingLogFacade.debug(ArraysXorConstants.decode(stringTable, 124, ValuesConstantsDm.mask xor 0x24d, 890), message)
        // Kotlin == compares string contents and tolerates null, so any value other than the
        // decoded string yields mode 0.
        if (HashingHashConstants.decode(stringTable, 135, 1, 2455) == value) {
            LoginManager.setLoginMode(2)
        } else {
            LoginManager.setLoginMode(0)
        }
    }

    /**
     * Initialises the logging and analytics facade. If anything in the try block throws, the
     * exception is reported and initFallback is used instead. setInited(true) sits after the
     * try/catch, so it runs on both the success and the fallback path.
     */
    private fun initAnalytics(ctx: Context) {
        try {
            val supplier = ProcessInfoSupplier
            val processName = supplier.getProcessName2()
            var appKey = supplier.getConfiguredKey()
            // With no configured key, the key becomes a decoded prefix followed by the current
            // process name, so each process gets its own key.
            if (appKey.isEmpty()) {
                appKey = LookupLookupStrings.decode(stringTable, 136, KeyHolder.mask xor 0xffffff27.toInt(), 730) + processName
            }
            LoggingLogFacade.init(ctx, BuildEnv.isTestEnv, ChannelInfo.getChannel(), appKey, true)
            WidgetStringUtil.applyDebug(BuildEnv.isDebug)
        } catch (e: Exception) {
            SlicingStringSlicer.report(e)
            LoggingLogFacade.initFallback(ctx, BuildEnv.isTestEnv)
        }
        LoggingLogFacade.setInited(true)
    }

    /**
     * Builds an IntentFilter holding one decoded action and registers a new LanguageReceiver for
     * it. Each call registers another receiver instance; onStartup calls it once.
     */
    private fun registerLanguageReceiver(ctx: Context) {
        val filter = IntentFilter()
        FeatureFlags.addAction(filter, CharDecoder.decode(stringTable, 139, SwitchesTextSlicer2.mask xor 0x24, 2081))
        ClockTimeSource.registerReceiver(ctx, LanguageReceiver(), filter)
    }

    /**
     * Registers ConfigListener with ConfigBusiness and then loads AppRegistry. It is the last step
     * of onStartup, after prepare() and after all tasks are queued.
     */
    private fun registerEventBus() {
        ConfigBusiness.getInstance().register(ConfigListener::class.java)
        AppRegistry.getInstance().load()
    }

    private fun isSupported(getPackageName: String, appName: String, channel: String) = false

    /**
     * Configures the SetupManager singleton through chained setters, passing the debug flag and a
     * provider created by FeatureFlags.
     */
    fun initSetupManager() {
        SetupManager.getInstance().setDebug(BuildEnv.isDebug).setProvider(FeatureFlags.createSetupProvider())
    }

    /**
     * Optionally attaches a pre-init component, then initialises ARouter. It finds every provider
     * whose destination implements PlayerAware, instantiates each one through navigation, and
     * calls its onAppAttached. The tracing and untraced branches do the same work; only the timing
     * and logging differ. Example: if the provider map has three entries and one destination
     * implements PlayerAware, exactly one provider gets onAppAttached(app).
     */
    fun initRouter(app: Application, withPreInit: Boolean) {
        // All five labels are decoded on every call, before either branch, so both the pre-init
        // and router logs share them.
        val sinceLabel = TimingTimingFlags.decode(stringTable, 182, ArraysXorConstants.mask xor 0x37d, 2096)
        val costLabel = WidgetStringUtil.decode(stringTable, 193, ConstantsStringConstants.mask xor 0x36b, 912)
        val threadLabel = AppConstants.decode(stringTable, 204, AppConstants.mask xor 0xfffffeb5.toInt(), 2714)
        val timeLabel = HashingHashConstants.decode(stringTable, 212, ConstantsStringConstants.mask xor 0x36e, 1593)
        val logTag = CodecTable.decode(stringTable, 226, HelpersStringBuilderHelper.mask xor 0xfffffd72.toInt(), 2854)
        // With withPreInit false, only the router part below runs.
        if (withPreInit) {
            val tracer = AccountAccountInfo
            val preInitLabel = SwitchesTextSlicer2.decode(stringTable, 236, FormattersIntFormatter.mask xor 0x3c8, 2250)
            // When tracing, the attach is timed with TimersNanoClock, and the time since the tracer's
            // start is measured too. Otherwise a timestamp is logged before attach.
            if (tracer.isTracing()) {
                // Both TimersNanoClock reads bracket only the attach call. The logged cost is end
                // - start, and the since value is ClockTimeSource.current() minus the tracer's
                // start time.
                val start = TimersNanoClock.read()
                HelpersImageFeatureGate.attach(HashingHashConstants.instance(), app)
                val end = TimersNanoClock.read()
                val now = ClockTimeSource.current()
                val since = tracer.getStartTime()
                // Message layout: log prefix, thread label, formatted thread id, a space, step
                // label, cost label, cost, since label, time since trace start.
                LoggingLogFacade.info(logTag, "${tracer.getLogPrefix()}$threadLabel${FormattersIntFormatter.format(ThreadHelper.current())} $preInitLabel$costLabel${end - start}$sinceLabel${now - since}")
            } else {
                // Untraced mode logs the current time before attaching. The line therefore appears
                // even if attach then throws.
                LoggingLogFacade.info(logTag, "${tracer.getLogPrefix()}$preInitLabel$timeLabel${ClockTimeSource.current()}")
                HelpersImageFeatureGate.attach(HashingHashConstants.instance(), app)
            }
        }
        // Re-reads the same AccountAccountInfo object. Tracing is checked again here rather than
        // reusing the earlier check.
        val tracer = AccountAccountInfo
        val routerLabel = SwitchesTextSlicer2.decode(stringTable, 251, ClockMask.mask xor 0xfffffe81.toInt(), 998)
        if (tracer.isTracing()) {
            val start = TimersNanoClock.read()
            // The debug, log and stack-trace switches are set before ARouter.init so they are
            // already in effect while init runs.
            if (BuildEnv.isDebug) {
                ARouter.openDebug()
                ARouter.openLog()
                ARouter.printStackTrace()
            }
            ARouter.init(app)
            val router = ARouter.getInstance()
            // Discovery and instantiation sit inside one try. Any Throwable, including one from a
            // single provider's navigation, empties the whole list, but ARouter stays initialised.
            val modules = try {
                getProvidersIndexMap()
                    .filter { (_, meta) ->
                        TimersNanoClock.interfacesOf(meta.destination)
                            .any { AppendersLongAppender.describe(it) == AppendersLongAppender.describe(PlayerAware::class.java) }
                    }
                    .map { it.value.path }
                    .map { router.build(it).navigation() }
                    .filterIsInstance<PlayerAware>()
                    .map { it }
            } catch (e: Throwable) {
                emptyList()
            }
            // The loop runs outside the try, so an exception from one onAppAttached propagates and
            // the remaining modules are not called.
            for (module in modules) {
                module.onAppAttached(app)
            }
            val end = TimersNanoClock.read()
            val now = ClockTimeSource.current()
            val since = tracer.getStartTime()
            // Same layout as the pre-init trace line, with the router label. The cost covers debug
            // setup, init, discovery and every onAppAttached.
            LoggingLogFacade.info(logTag, "${tracer.getLogPrefix()}$threadLabel${FormattersIntFormatter.format(ThreadHelper.current())} $routerLabel$costLabel${end - start}$sinceLabel${now - since}")
        } else {
            // Untraced mode logs the timestamp before ARouter is initialised, then performs the
            // same discovery and attach sequence.
            LoggingLogFacade.info(logTag, "${tracer.getLogPrefix()}$routerLabel$timeLabel${ClockTimeSource.current()}")
            if (BuildEnv.isDebug) {
                ARouter.openDebug()
                ARouter.openLog()
                ARouter.printStackTrace()
            }
            ARouter.init(app)
            val router = ARouter.getInstance()
            val modules = try {
                getProvidersIndexMap()
                    .filter { (_, meta) ->
                        TimersNanoClock.interfacesOf(meta.destination)
                            .any { AppendersLongAppender.describe(it) == AppendersLongAppender.describe(PlayerAware::class.java) }
                    }
                    .map { it.value.path }
                    .map { router.build(it).navigation() }
                    .filterIsInstance<PlayerAware>()
                    .map { it }
            } catch (e: Throwable) {
                emptyList()
            }
            for (module in modules) {
                module.onAppAttached(app)
            }
        }
    }

    /**
     * Calls launchTasks on the InitDispatcher singleton that the schedule methods fill through
     * addTask.
     */
    fun startDispatcher() {
        InitDispatcher.getInstance().launchTasks()
    }

    /**
     * Writes decoded values into mutable fields of ConstantKeys.Companion and into
     * ShareConfig.appId. Until this runs, readers of those fields see whatever value they held
     * before. The two debug logs bracket the market and share assignments.
     */
    fun configureConstants() {
        val companion = ConstantKeys.Companion
        companion.INSTANT_ORIGIN = GatesDebugGate.decode(stringTable, 293, MaskSource.mask xor 0x256, 378)
        companion.INSTANT_SKEY = GatesDebugGate.decode(stringTable, 298, SeedHolder.mask xor 0x234, 3139)
        // One decoded tag serves both debug messages in this method.
        val logTag = AppUtils2.decode(stringTable, 330, ConstantsStringConstants.mask xor 0x36b, 1720)
        LoggingLogFacade.debug(logTag, CharDecoder.decode(stringTable, 341, TextTextSlicer.mask xor 0xffffff8a.toInt(), 2595))
        companion.MARKET_ENTER_ID = AppConstants.decode(stringTable, 407, AppUtils2.mask xor 0x11c, 2776)
        companion.MARKET_SECRET = AppendersLongAppender.decode(stringTable, 410, AppendersLongAppender.mask xor 0xfffffede.toInt(), 445)
        ShareConfig.appId = ClockTimeSource.decode(stringTable, 442, AppUtils2.mask xor 0x10d, 2526)
        companion.WX_SECRET = ClockTimeSource.decode(stringTable, 460, MaskHolder.mask xor 0xfffffeea.toInt(), 2808)
        LoggingLogFacade.debug(logTag, EffectsSideEffectGate.decode(stringTable, 492, FlagSource.mask xor 0xfffffe5c.toInt(), 2255))
    }

    /**
     * Fixed startup order. Config is prepared before any task is queued. The three schedule
     * methods only add tasks and do not launch them. The receiver, shortcut and event-bus
     * registrations follow on the calling thread.
     */
    fun onStartup(app: Application) {
        // The statistics SDK first: events committed before its init wait in a cache.
        StatProxy.init(app, BuildEnv.isDebug)
        // prepare() runs before registerEventBus registers the listener at the end of this method.
        ConfigBusiness.getInstance().prepare()
        scheduleStartupTasks(app)
        scheduleDeferredTasks(app)
        scheduleBackgroundTasks(app)
        registerLanguageReceiver(app)
        ShortcutConfigManager.init()
        registerEventBus()
    }

    /**
     * Queues four tasks that are restricted to the process returned by getMainValue, each with
     * different builder flags.
     */
    private fun scheduleStartupTasks(app: Application) {
        val dispatcher = InitDispatcher.getInstance()
        val builder = AppInitConfig.Builder()
        val supplier = ProcessInfoSupplier
        // The same config object goes to AppStartTask. It is also copied through newBuilder, so
        // AsyncStartupTask keeps the main-process setting and adds its own wait-process and
        // background flags.
        val config = builder.setRunProcess(supplier.getMainValue()).build()
        dispatcher.addTask(AppStartTask(config, app))
        dispatcher.addTask(
            AsyncStartupTask(
                config.newBuilder().setWaitProcess(supplier.getAllValue()).setBackground(true).build(),
                app
            )
        )
        // Built with a fresh builder. Its main-thread flag and its wait on getOtherProcessFlag set
        // it apart from the other startup tasks.
        dispatcher.addTask(
            AnrMonitorInitTask(
                AppInitConfig.Builder().setRunProcess(supplier.getMainValue())
                    .setWaitProcess(supplier.getOtherProcessFlag()).setMainThread(true).build()
            )
        )
        // Marked both blocking and background, and set to wait on getAllValue like
        // AsyncStartupTask.
        dispatcher.addTask(
            StartupStatsTask(
                AppInitConfig.Builder().setRunProcess(supplier.getMainValue())
                    .setWaitProcess(supplier.getAllValue()).setBlocking(true).setBackground(true).build(),
                app
            )
        )
    }

    /**
     * Queues fourteen tasks in a fixed order. None sets a run process. Their configs mix
     * background, delayed, main-thread, blocking and low-priority flags.
     */
    private fun scheduleDeferredTasks(app: Application) {
        val dispatcher = InitDispatcher.getInstance()
        dispatcher.addTask(LaunchTask(AppInitConfig.Builder().build(), app))
        dispatcher.addTask(LaunchInitializerTask(AppInitConfig.Builder().setBackground(true).build(), app))
        dispatcher.addTask(LaunchInitializerTask2(AppInitConfig.Builder().setBackground(true).setDelayed(true).build(), app))
        dispatcher.addTask(ColdStartTask(AppInitConfig.Builder().setBackground(true).setDelayed(true).build()))
        dispatcher.addTask(LaunchInitializerTask3(AppInitConfig.Builder().setBackground(true).setDelayed(true).build(), app))
        dispatcher.addTask(ThemeAndImageInitTask(AppInitConfig.Builder().setBackground(true).build(), app))
        dispatcher.addTask(AppStartupTask(AppInitConfig.Builder().setBackground(true).setDelayed(true).build()))
        dispatcher.addTask(LaunchInitializerTask4(AppInitConfig.Builder().setBackground(true).build(), app))
        dispatcher.addTask(StartupTimingTask(AppInitConfig.Builder().setBackground(true).build(), app))
        dispatcher.addTask(GslbDebugInitializer(AppInitConfig.Builder().setBackground(true).setDelayed(true).build()))
        dispatcher.addTask(LaunchTaskTimingInitializer(AppInitConfig.Builder().setMainThread(true).build()))
        dispatcher.addTask(LaunchPushInitializer(AppInitConfig.Builder().setBackground(true).setBlocking(true).build(), app))
        // One config instance is shared by the last two tasks, so both carry low priority,
        // blocking and background.
        val config = AppInitConfig.Builder().setLowPriority(true).setBlocking(true).setBackground(true).build()
        dispatcher.addTask(FollowDramaWidgetRefreshInitializer(config))
        dispatcher.addTask(LaunchFinishTask(config))
    }

    /**
     * Queues two background tasks whose run process is getAllValue, unlike the main-process-only
     * tasks in scheduleStartupTasks.
     */
    private fun scheduleBackgroundTasks(app: Application) {
        val dispatcher = InitDispatcher.getInstance()
        // A fresh builder used only for the first task; the ad SDK task builds its own.
        val builder = AppInitConfig.Builder()
        val supplier = ProcessInfoSupplier
        dispatcher.addTask(
            LaunchInitializerTask5(
                builder.setRunProcess(supplier.getAllValue()).setBackground(true).build(),
                app
            )
        )
        dispatcher.addTask(
            AdSdkInitTask(
                AppInitConfig.Builder().setRunProcess(supplier.getAllValue()).setBackground(true).build(),
                app
            )
        )
    }


    /**
     * 初始化 OpenID SDK、登录模块与组件宿主，开启追踪时统计各步骤耗时
     */
    class AsyncStartupTask(
        config: AppInitConfig,
        @JvmField val application: Application
    ) : BaseInitTask(
        StringSlicer.decode(encodedStrings(), 0, DebugGate.lengthKey xor 0xfffffe27.toInt(), 532),
        config
    ) {

        init {
            if (DebugGate.state() >= 0) {
                val value = java.lang.Long.valueOf(ValueHolder.transform("XvkV88R0WAu0eFEAhWDPqGc"))
                System.out.println(value)
            }
        }

        /**
         * Runs four steps in a fixed order: the OpenID SDK, ComponentHolder, login registration,
         * and ComponentHost. There is no try, so a throw in one step stops the later ones. Each
         * step calls isTracing again instead of reusing the first result.
         */
        override fun run() {
            // startupTrace yields null unless SideFlags.state() is at most 0. isTracing casts to
            // the non-null StartupTrace type when its own gate is open, so a null trace there
            // throws.
            val trace = startupTrace()
            val app = ClockHolder.application(this)

            // Decides the branch for the OpenID step only.
            val tracing = isTracing(trace)
            // The six labels are decoded from offsets 18 to 72 of this class's own array, which
            // encodedStrings supplies.
            val elapsedLabel = WidgetStringUtil.decode(encodedStrings(), 18, ConstantsDo.lengthKey xor 0xffffff2f.toInt(), 820)
            val costLabel = ConstantsYi.decode(encodedStrings(), 29, ConstantsY8.lengthKey xor 0x3eb, 3099)
            val pidLabel = FlagHolder.decode(encodedStrings(), 40, ClockHolder.lengthKey xor 0x21c, 1920)
            val timeLabel = TextSlicer2.decode(encodedStrings(), 48, ConstantsY8.lengthKey xor 0x3ee, 1268)
            val logTag = TextSlicer2.decode(encodedStrings(), 62, FlagGate.lengthKey xor 0xffffff98.toInt(), 2649)
            val openIdStepName = IntegerLookup.decode(encodedStrings(), 72, FlagGate.lengthKey xor 0xffffff84.toInt(), 2697)

            var start : Long
            var end : Long
            var now : Long
            var traceBegin : Long
            if (tracing){
                // Times only initOpenId. The tracer's start time is read after the step, so the
                // elapsed value includes the step itself.
                start = NanoClock.now()
                initOpenId(app)
                end = NanoClock.now()
                now = TimeSource.elapsed()
                traceBegin = traceStart(trace)

                // 追踪模式下只拼接耗时信息
                val builder = StringBuilder()
                AppUtils2.append(builder, traceTag(trace))
                AppUtils2.append(builder, pidLabel)
                // Each traced line carries the formatted process id from AppUtils2.pid(), not a
                // thread name as in ThemeAndImageInitTask.
                AppUtils2.append(builder, IntFormatter.format(AppUtils2.pid()))
                StringBuilderHelper.appendChar(builder, ' ')
                AppUtils2.append(builder, openIdStepName)
                AppUtils2.append(builder, costLabel)
                // The added and subtracted constants cancel, so the appended value is end - start.
                // For example, start 100 and end 160 give (160+10)-100-10 = 60.
                LongAppender.append(builder, (end + 10L) -start - 10L)
                AppUtils2.append(builder, elapsedLabel)
                // Likewise reduces to now - traceBegin. If traceStart returned 0 because its gate
                // was closed, this is simply now.
                LongAppender.append(builder, now + 5L - traceBegin - 5L)
            }else{
                // Untraced mode logs the step name with the current elapsed time first, then runs
                // initOpenId.
                val builder = StringBuilder()
                AppUtils2.append(builder, traceTag(trace))
                AppUtils2.append(builder, openIdStepName)
                AppUtils2.append(builder, timeLabel)
                LongAppender.append(builder, TimeSource.elapsed())
                // log receives an empty argument array, so the message carries no format
                // arguments.
                log(logTag, BuilderStringifier.stringify(builder), arrayOfNulls<Any>(0))
                initOpenId(app)
            }


            // Second step: ComponentHolder.init with the object from HashConstants.provide().
            val holderStepName = StringBuilderHelper.decode(encodedStrings(), 94, StringBuilderHelper.lengthKey xor 0xfffffd6a.toInt(), 2650)
            if (isTracing(trace)){
                start = NanoClock.now()
                ComponentHolder.init(HashConstants.provide())
                end = NanoClock.now()
                now = TimeSource.elapsed()
                traceBegin = traceStart(trace)

                val builder = StringBuilder()
                AppUtils2.append(builder, traceTag(trace))
                AppUtils2.append(builder, pidLabel)
                AppUtils2.append(builder, IntFormatter.format(AppUtils2.pid()))
                StringBuilderHelper.appendChar(builder, ' ')
                AppUtils2.append(builder, holderStepName)
                AppUtils2.append(builder, costLabel)
                // (end - 30) - start + 30 equals end - start.
                LongAppender.append(builder, (end - 30L) - start + 30L)
                AppUtils2.append(builder, elapsedLabel)
                LongAppender.append(builder, now - 14L - traceBegin + 14L)
            }else{
                val builder = StringBuilder()
                AppUtils2.append(builder, traceTag(trace))
                AppUtils2.append(builder, holderStepName)
                AppUtils2.append(builder, timeLabel)
                LongAppender.append(builder, TimeSource.elapsed())
                log(logTag, BuilderStringifier.stringify(builder), arrayOfNulls<Any>(0))
                ComponentHolder.init(HashConstants.provide())
            }


            // Third step: registers a newly created YoliLoginCommonImpl with the shared login
            // callback.
            val loginStepName = BuilderStringifier.decode(encodedStrings(), 112, ShortArrayGate.lengthKey xor 0xfffffe35.toInt(), 2881)
            if (isTracing(trace)){
                start = NanoClock.now()
                registerLogin(loginCallback(), YoliLoginCommonImpl())
                end = NanoClock.now()
                now = TimeSource.elapsed()
                traceBegin = traceStart(trace)

                val builder = StringBuilder()
                AppUtils2.append(builder, traceTag(trace))
                AppUtils2.append(builder, pidLabel)
                AppUtils2.append(builder, IntFormatter.format(AppUtils2.pid()))
                StringBuilderHelper.appendChar(builder, ' ')
                AppUtils2.append(builder, loginStepName)
                AppUtils2.append(builder, costLabel)
                // (end - 3) - start + 3 equals end - start. The elapsed line likewise reduces to
                // now - traceBegin.
                LongAppender.append(builder, (end -3L) - start + 3L)
                AppUtils2.append(builder, elapsedLabel)
                LongAppender.append(builder, now - 10L - traceBegin + 10L)
            }else{
                val builder = StringBuilder()
                AppUtils2.append(builder, traceTag(trace))
                AppUtils2.append(builder, loginStepName)
                AppUtils2.append(builder, timeLabel)
                LongAppender.append(builder, TimeSource.elapsed())
                log(logTag, BuilderStringifier.stringify(builder), arrayOfNulls<Any>(0))
                registerLogin(loginCallback(), YoliLoginCommonImpl())
            }


            // Fourth step: initialises the ComponentHost singleton with the application context.
            val componentStepName = ClockHolder.decode(encodedStrings(), 137, AppUtils2.lengthKey xor 0xfffffff7.toInt(), 1644)
            // The application is looked up again here rather than reusing app from the start of
            // run.
            val componentApp = ClockHolder.application(this)
            if (isTracing(trace)){
                start = NanoClock.now()
                initComponent(componentHost(), componentApp)
                end = NanoClock.now()
                now = TimeSource.elapsed()
                traceBegin = traceStart(trace)

                val builder = StringBuilder()
                AppUtils2.append(builder, traceTag(trace))
                AppUtils2.append(builder, pidLabel)
                AppUtils2.append(builder, IntFormatter.format(AppUtils2.pid()))
                StringBuilderHelper.appendChar(builder, ' ')
                AppUtils2.append(builder, componentStepName)
                AppUtils2.append(builder, costLabel)
                // (end + 27) - start - 27 equals end - start.
                LongAppender.append(builder, (end + 27L) -start - 27L)
                AppUtils2.append(builder, elapsedLabel)
                LongAppender.append(builder, now - 1L - traceBegin + 1L)
            }else{
                val builder = StringBuilder()
                AppUtils2.append(builder, traceTag(trace))
                AppUtils2.append(builder, componentStepName)
                AppUtils2.append(builder, timeLabel)
                LongAppender.append(builder, TimeSource.elapsed())
                log(logTag, BuilderStringifier.stringify(builder), arrayOfNulls<Any>(0))
                initComponent(componentHost(), componentApp)
            }

            if (SideEffectGate.state() >= 0) {
                val value = java.lang.Double.valueOf(AppConstants.transform("uOUSL"))
                System.out.println(value)
            }
        }

        /**
         * Helpers shared by run and the constructor. Each is gated on state() of a different
         * class. When the gate is closed, the helper returns null, 0 or false, or does nothing.
         * The casts are to non-null or nullable types exactly as written.
         */
        companion object {

            // 编码后的字符串数据，运行时按偏移解码
            private val encoded = shortArrayOf(608, 629, 615, 639, 587, 629, 632, 632, 587, 612, 614, 635, 631, 625, 615,
                615, 587, 550, 792, 788, 853, 854, 839, 864, 861, 857, 849, 782, 788, 3131, 3199, 3182, 3177, 3194, 3183,
                3186, 3188, 3189, 3105, 3131, 1964, 2036, 2024, 2034, 2021, 2017, 2020, 1978, 1236, 1175, 1153, 1158, 1158,
                1169, 1178, 1152, 1184, 1181, 1177, 1169, 1230, 1236, 2589, 2588, 2587, 2572, 2590, 2566, 2587, 2582, 2582,
                2573, 2757, 2792, 2812, 2791, 2794, 2785, 2752, 2791, 2784, 2813, 2727, 2753, 2796, 2800, 2813, 2792, 2809,
                2752, 2765, 2778, 2765, 2754, 2582, 2619, 2607, 2612, 2617, 2610, 2579, 2612, 2611, 2606, 2676, 2569, 2590,
                2577, 2577, 2623, 2595, 2601, 2829, 2848, 2868, 2863, 2850, 2857, 2824, 2863, 2856, 2869, 2927, 2829, 2862,
                2854, 2856, 2863, 2834, 2869, 2848, 2869, 2856, 2866, 2856, 2869, 2850, 1568, 1549, 1561, 1538, 1551, 1540,
                1573, 1538, 1541, 1560, 1602, 1593, 1538, 1551, 1549, 1561, 1547, 1540, 1560, 1577, 1556, 1551, 1545, 1564,
                1560, 1541, 1539, 1538)

            /**
             * Registers only when ConstantsYi.state() is negative. callback is cast to a non-null
             * type, so a null callback throws once the gate is open, while impl may be null.
             */
            @JvmStatic
            fun registerLogin(callback: Any?, impl: Any?) {
                if (ConstantsYi.state() < 0) {
                    (callback as LoginInfo.LoginCallback).register(impl as LoginResult?)
                }
            }

            /**
             * Returns the shared StartupTrace instance when SideFlags.state() is at most 0,
             * otherwise null.
             */
            @JvmStatic
            fun startupTrace(): StartupTrace? {
                return if (SideFlags.state() <= 0) StartupTrace.instance else null
            }

            /**
             * Calls init only when ComponentGate.state() is positive. cp is cast to non-null
             * ComponentHost, while app may be null.
             */
            @JvmStatic
            fun initComponent(cp: Any?, app: Any?) {
                if (ComponentGate.state() > 0) {
                    (cp as ComponentHost).init(app as Context?)
                }
            }

            /**
             * Returns false without touching trace when ComponentGate.state() is at most 0.
             */
            @JvmStatic
            fun isTracing(trace: Any?): Boolean {
                return if (ComponentGate.state() > 0) (trace as StartupTrace).isEnabled() else false
            }

            /**
             * Returns 0 when IntFormatter.state() is 0 or more, which makes every elapsed value
             * equal to the raw current time.
             */
            @JvmStatic
            fun traceStart(trace: Any?): Long {
                return if (IntFormatter.state() < 0) (trace as StartupTrace).startTime() else 0L
            }

            /**
             * Returns null when FlagGate.state() is at most 0. That null is then passed to
             * AppUtils2.append as the log prefix.
             */
            @JvmStatic
            fun traceTag(trace: Any?): String? {
                return if (FlagGate.state() > 0) (trace as StartupTrace).tag() else null
            }

            @JvmStatic
            fun initOpenId(context: Any?) {
                // HeytapIDSDK.init runs only when TextSlicer.state() is 0 or more.
                if (TextSlicer.state() >= 0) {
                    HeytapIDSDK.init(context as Context?)
                }
                if (StringConstants.state() >= 0) {
                    val value = java.lang.Integer.decode(AppUtils2.transform("qBlfA7FUvzU"))
                    System.out.println(value)
                }
            }

            /**
             * Forwards to LogFacade.log only when BuilderStringifier.state() is negative;
             * otherwise the message is dropped.
             */
            @JvmStatic
            fun log(tag: Any?, message: Any?, args: Any?) {
                if (BuilderStringifier.state() < 0) {
                    LogFacade.log(tag as String?, message as String?, args as Array<Any?>?)
                }
            }

            /**
             * Returns the shared LoginInfo callback only when TimingFlags.state() is negative. A
             * null result combined with an open gate in registerLogin throws.
             */
            @JvmStatic
            fun loginCallback(): LoginInfo.LoginCallback? {
                return if (TimingFlags.state() < 0) LoginInfo.loginCallback else null
            }

            /**
             * Supplies the encoded array only when DebugGate.state() is at most 0. Otherwise every
             * decode call in this class, including the task-name decode in the constructor,
             * receives null.
             */
            @JvmStatic
            fun encodedStrings(): ShortArray? {
                return if (DebugGate.state() <= 0) encoded else null
            }

            /**
             * Returns the ComponentHost singleton only when FlagHolder.state() is at most 0.
             */
            @JvmStatic
            fun componentHost(): ComponentHost? {
                return if (FlagHolder.state() <= 0) ComponentHost.getInstance() else null
            }
        }

    }

    /**
     * ANR监听启动
     */
    class AnrMonitorInitTask(config: AppInitConfig) : BaseInitTask(
        IntFormatter.decode(encodedStrings(), 0, ConstantsDo.lengthKey xor 0xffffff36.toInt(), 730),
        config
    ) {

        init {
            if (TimeSource.state() >= 0) {
                val value = ConstantsDm.transform("qfn4XZcBVpW5XxPP5Nq1wZwX4")
                System.out.println(value)
            }
        }

        /**
         * Starts ANR listening with a null listener. The call goes through startAnrListening, so
         * it has effect only when that helper's gate is open.
         */
        override fun run() {
            startAnrListening(null)
            if (ConstantsDo.state() <= 0) {
                val value = java.lang.Float.valueOf(FlagGate.transform("nyW0X3Rl9H9I"))
                System.out.println(value)
            }
        }

        /**
         * Same gated-helper style as AsyncStartupTask. The encoded array holds only this task's
         * name, decoded from offset 0 in the constructor.
         */
        companion object {

            // 编码后的字符串数据，运行时按偏移解码
            private val encoded = shortArrayOf(686, 699, 681, 689, 645, 699, 694, 694, 645, 693, 692, 694, 675, 670, 703,
                696, 687, 701)

            /**
             * Returns the array when ConstantsDm.state() is 0 or more, otherwise null.
             */
            @JvmStatic
            fun encodedStrings(): ShortArray? {
                return if (ConstantsDm.state() >= 0) encoded else null
            }

            /**
             * Calls ANRTracker.startListening only when AppUtils2.state() is negative. The
             * listener is cast to a nullable type, so the null passed by run is accepted by the
             * cast.
             */
            @JvmStatic
            fun startAnrListening(listener: Any?) {
                if (AppUtils2.state() < 0) {
                    ANRTracker.startListening(listener as ANRTracker.ANRListener?)
                }
            }
        }
    }

    /**
     * Task that initialises the COUI theme and then the image manager, timing each when the
     * account info reports ready. Its name is decoded from offset 0 of its own array.
     */
    class ThemeAndImageInitTask(taskConfig: AppInitConfig, @JvmField val application: Application) : BaseInitTask(
        ConstantsYi.decodeSpanC(
            loadEncodedStrings(), 0, BuilderStringifier.seed xor 0xfffffc6f.toInt(), 0x9d8
        ), taskConfig
    ) {
        /**
         * Two steps in order, theme then images, followed by releasing the shared handle. There is
         * no try, so a throw in either step skips the release. accountInfo plays the role the
         * tracer plays in the other tasks.
         */
        override fun run() {
            val accountInfo = defaultAccount()
            val app = AppUtils2.getApp(this)
            // Decides the branch for the theme step only. The images step calls isAccountReady
            // again.
            val readyFlag = isAccountReady(accountInfo)
            // All labels are decoded once up front from the shared array so both steps reuse threadLabel,
            // costLabel and sinceLabel without decoding them again.
            val sinceLabel =
                TimeSource.decode(loadEncodedStrings(), 9, AppConstants.seed xor 0xfffffeb6.toInt(), 940)
            val costLabel =
                TextSlicer2.decodeRange(loadEncodedStrings(), 20, XorConstants.seed xor 0x37d, 2155)
            val threadLabel =
                AppUtils2.decode(loadEncodedStrings(), 31, StringConstants.seed xor 0x368, 3073)
            // Computed at runtime by XOR with HashConstants.seed and passed unchanged to
            // COUIManager.init.
            val themeId = 0x80ebfa74.toInt() xor HashConstants.seed
            val timeLabel =
                StringSlicer.decode(loadEncodedStrings(), 39, ImageFeatureGate.seed xor 0x304, 368)
            val logTag =
                LookupStrings.decode(loadEncodedStrings(), 53, ConstantsDm.seed xor 0x24c, 991)
            val themeLabel =
                TextSlicer.decode(loadEncodedStrings(), 63, LongAppender.seed xor 0xfffffeee.toInt(), 2163)
            if (readyFlag) {
                // Only initCoui sits between the two nanoTime reads. The since value is
                // TimeSource.now() minus the account's timestamp.
                val startTimestamp = NanoClock.nanoTime()
                initCoui(app, themeId)
                val endTimestamp = NanoClock.nanoTime()
                val currentTimeMillis = TimeSource.now()
                val accountTime = accountTimestamp(accountInfo)
                val builder = StringBuilder()
                builder.append(accountName(accountInfo))
                builder.append(threadLabel)
                // The thread's name is logged here, where AsyncStartupTask logs a formatted pid.
                builder.append(Thread.currentThread().name)
                builder.append(' ')
                builder.append(themeLabel)
                builder.append(costLabel)
                builder.append(endTimestamp - startTimestamp)
                builder.append(sinceLabel)
                builder.append(currentTimeMillis - accountTime)
                logMessage(logTag, builder.toString())
            } else {
                // Untraced mode logs the label with the current time, then initialises the theme.
                val builder = StringBuilder()
                builder.append(accountName(accountInfo))
                builder.append(themeLabel)
                builder.append(timeLabel)
                builder.append(TimeSource.now())
                // Logged under logTag with no extra format arguments.
                logMessage(logTag, builder.toString())
                initCoui(app, themeId)
            }
            // Decoded after the theme step, from offset 79 of the same array.
            val imagesLabel =
                TimeSource.decode(loadEncodedStrings(), 79, ConstantsYi.seed xor 0xffffffcd.toInt(), 963)
            // The application is fetched again for the images step rather than reusing app.
            val applicationContext = AppUtils2.getApp(this)
            if (isAccountReady(accountInfo)) {
                val startTimestamp = NanoClock.nanoTime()
                initImages(applicationContext)
                val endTimestamp = NanoClock.nanoTime()
                val currentTimeMillis = TimeSource.now()
                val accountTime = accountTimestamp(accountInfo)
                val builder = StringBuilder()
                builder.append(accountName(accountInfo))
                builder.append(threadLabel)
                builder.append(Thread.currentThread().name)
                builder.append(' ')
                builder.append(imagesLabel)
                builder.append(costLabel)
                // The cost covers only ImageManager.init.
                builder.append(endTimestamp - startTimestamp)
                builder.append(sinceLabel)
                builder.append(currentTimeMillis - accountTime)
                logMessage(logTag, builder.toString())
            } else {
                val builder = StringBuilder()
                builder.append(accountName(accountInfo))
                builder.append(imagesLabel)
                builder.append(timeLabel)
                builder.append(TimeSource.now())
                logMessage(logTag, builder.toString())
                initImages(applicationContext)
            }
            // Runs after both steps, on the CloseableHandle singleton.
            releaseHandle(closeableHandle())
        }

        /**
         * Thin static wrappers around the account info, image, COUI, handle and log calls that run
         * uses.
         */
        companion object {
            private val encodedStrings = shortArrayOf(2476, 2489, 2475, 2483, 2439, 2485, 2489, 2481, 2486, 896, 908, 973, 974, 991, 1016, 965, 961, 969, 918, 908, 2123, 2063, 2078, 2073, 2058, 2079, 2050, 2052, 2053, 2129, 2123, 3117, 3189, 3177, 3187, 3172, 3168, 3173, 3131, 336, 275, 261, 258, 258, 277, 286, 260, 292, 281, 285, 277, 330, 336, 923, 922, 925, 906, 920, 896, 925, 912, 912, 907, 2111, 2066, 2054, 2077, 2064, 2075, 2106, 2077, 2074, 2055, 2141, 2109, 2070, 2066, 2049, 2091, 911, 930, 950, 941, 928, 939, 906, 941, 938, 951, 1005, 900, 943, 938, 935, 934)

            /**
             * Returns the same array instance on every call, with no gate, unlike the other tasks'
             * suppliers.
             */
            @JvmStatic
            fun loadEncodedStrings(): ShortArray {
                return encodedStrings
            }

            @JvmStatic
            fun initImages(context: Context) {
                ImageManager.init(context)
            }

            @JvmStatic
            fun isAccountReady(accountInfo: AccountInfo): Boolean {
                return accountInfo.isReady()
            }

            @JvmStatic
            fun closeableHandle(): CloseableHandle {
                return CloseableHandle.instance
            }

            /**
             * Returns the shared AccountInfo instance; run calls this once and reuses it for both
             * steps.
             */
            @JvmStatic
            fun defaultAccount(): AccountInfo {
                return AccountInfo.instance
            }

            @JvmStatic
            fun initCoui(application: Application, themeId: Int) {
                COUIManager.init(application, themeId)
            }

            @JvmStatic
            fun accountTimestamp(accountInfo: AccountInfo): Long {
                return accountInfo.timestamp()
            }

            @JvmStatic
            fun accountName(accountInfo: AccountInfo): String? {
                return accountInfo.name()
            }

            @JvmStatic
            fun releaseHandle(handle: CloseableHandle) {
                handle.release()
            }

            /**
             * Spreads args into LogFacade.log, so a call with no extra arguments passes an empty
             * array.
             */
            @JvmStatic
            fun logMessage(tag: String, message: String, vararg args: Any?) {
                LogFacade.log(tag, message, *args)
            }
        }
    }
}
