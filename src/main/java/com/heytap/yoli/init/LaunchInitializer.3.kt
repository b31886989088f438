package com.heytap.yoli.init

import account.AccountInfo
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import appenders.LongAppender
import arrays.XorConstants
import builders.BuilderStringifier
import business.ConfigBusiness
import clock.ClockMask
import clock.TimeSource
import codec.CodecTable
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.browser.tools.util.AppUtils
import com.heytap.common.ad.constants.ConstantKeys
import com.heytap.common.utils.getProvidersIndexMap
import com.heytap.login.yoli.LoginManager
import com.heytap.melvalor.response.navigate.FeatureFlags
import com.heytap.yoli.commoninterface.app.constant.AppConstants
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.InitDispatcher
import com.heytap.yoli.commoninterface.app.init.ProcessInfoSupplier
import com.heytap.yoli.component.utils.DebugSwitchUtils
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.ThreadHelper
import com.heytap.yoli.maintabact.widget.WidgetStringUtil
import constants.StringConstants
import decoders.ShortDecoder
import effects.SideEffectGate
import env.BuildEnv
import env.ChannelInfo
import events.ConfigListener
import flags.FlagSource
import formatters.ConstantsYi
import formatters.IntFormatter
import gates.DebugGate
import hashing.HashConstants
import helpers.ImageFeatureGate
import helpers.StringBuilderHelper
import helpers.StringDecoder
import holders.KeyHolder
import keys.MaskSource
import logging.LogFacade
import lookup.LookupStrings
import masks.MaskHolder
import modules.PlayerAware
import registry.AppRegistry
import seeds.SeedHolder
import setup.SetupManager
import slicing.StringSlicer
import strings.CharDecoder
import switches.FlagGate
import switches.TextSlicer2
import text.TextSlicer
import timers.NanoClock
import timing.TimingFlags
import values.ConstantsDm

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

    /**
     * Entries sit back to back. The tag starts at 0 and the label at 11, so resizing one entry
     * shifts the offsets of every later read. The mask is read while this object initializes, so
     * its holder must already be loaded.
     */
    @JvmField
    val tag: String = TextSlicer.decode(stringTable, 0, AppUtils2.mask xor 0x114, 2671)

    private val label: String = ShortDecoder.decode(stringTable, 11, BuilderStringifier.mask xor 0xfffffc6c.toInt(), 2222)

    private fun checkPrivacyPolicy(ctx: Context) {
        val versionName = AppUtils.getVersionName(ctx)
        val isDebug = BuildEnv.isDebug
        // Release builds, and debug builds with the debug switch off, must have a version name
        // containing the decoded marker. Debug builds with the switch on always count as matched.
        val versionMatched = if (!isDebug || !DebugSwitchUtils.isEnabled()) {
            versionName.contains(FlagGate.decode(stringTable, 32, CodecTable.mask xor 0xfffffe7e.toInt(), 1622))
        } else {
            true
        }
        // A matched version outside the preview environment fixes login mode 2 and sets both
        // helper levels to 2. It returns before any stored value is read.
        if (versionMatched && !BuildEnv.isPreviewEnv) {
            LoginManager.setLoginMode(2)
            StringBuilderHelper.applyLevel(2)
            StringBuilderHelper.applyFallbackLevel(2)
            return
        }
        // Neither test nor preview: debug builds take the login mode from the stored value parsed
        // as an integer, and release builds always use mode 0.
        if (!BuildEnv.isTestEnv && !BuildEnv.isPreviewEnv) {
            if (isDebug) {
                val value = StringDecoder.readValue()
                LoginManager.setLoginMode(StringSlicer.toInteger(value))
            } else {
                LoginManager.setLoginMode(0)
            }
            return
        }
        // Only test and preview environments get here. The stored value is logged first, so it can
        // be read before the mode is chosen.
        val value = StringDecoder.readValue()
        val message = CharDecoder.decode(stringTable, 70, ConstantsYi.mask xor 0xffffffeb.toInt(), 2693) + value
        LogFacade.debug(XorConstants.decode(stringTable, 124, ConstantsDm.mask xor 0x24d, 890), message)
        // The entry at offset 135 has length 1, and the next read starts at 136. Only a value
        // equal to that one decoded character gives mode 2; anything else, empty included, gives
        // mode 0.
        if (HashConstants.decode(stringTable, 135, 1, 2455) == value) {
            LoginManager.setLoginMode(2)
        } else {
            LoginManager.setLoginMode(0)
        }
    }

    private fun initAnalytics(ctx: Context) {
        try {
            val supplier = ProcessInfoSupplier
            val processName = supplier.getProcessName()
            var appKey = supplier.getConfiguredKey()
            // An empty configured key falls back to a decoded prefix plus the process name, so
            // each process reports under its own key.
            if (appKey.isEmpty()) {
                appKey = LookupStrings.decode(stringTable, 136, KeyHolder.mask xor 0xffffff27.toInt(), 730) + processName
            }
            LogFacade.init(ctx, BuildEnv.isTestEnv, ChannelInfo.getChannel(), appKey, true)
            WidgetStringUtil.applyDebug(BuildEnv.isDebug)
        } catch (e: Exception) {
            StringSlicer.report(e)
            LogFacade.initFallback(ctx, BuildEnv.isTestEnv)
        }
        // This runs after both the normal and the fallback path, so the flag is set even when
        // setup failed.
        LogFacade.setInited(true)
    }

    private fun registerLanguageReceiver(ctx: Context) {
        val filter = IntentFilter()
        FeatureFlags.addAction(filter, CharDecoder.decode(stringTable, 139, TextSlicer2.mask xor 0x24, 2081))
        TimeSource.registerReceiver(ctx, LanguageRegistrationTask(), filter)
    }

    private fun registerEventBus() {
        ConfigBusiness.getInstance().register(ConfigListener::class.java)
        AppRegistry.getInstance().load()
    }

    private fun isSupported(getPackageName: String, appName: String, channel: String) = false

    fun initSetupManager() {
        SetupManager.getInstance().setDebug(BuildEnv.isDebug).setProvider(FeatureFlags.createSetupProvider())
    }

    fun initRouter(app: Application, withPreInit: Boolean) {
        val sinceLabel = TimingFlags.decode(stringTable, 182, XorConstants.mask xor 0x37d, 2096)
        val costLabel = WidgetStringUtil.decode(stringTable, 193, StringConstants.mask xor 0x36b, 912)
        val threadLabel = AppConstants.decode(stringTable, 204, AppConstants.mask xor 0xfffffeb5.toInt(), 2714)
        val timeLabel = HashConstants.decode(stringTable, 212, StringConstants.mask xor 0x36e, 1593)
        val logTag = CodecTable.decode(stringTable, 226, StringBuilderHelper.mask xor 0xfffffd72.toInt(), 2854)
        // The pre-init attach runs only on request. Each tracing branch calls attach exactly once.
        if (withPreInit) {
            val tracer = AccountInfo
            val preInitLabel = TextSlicer2.decode(stringTable, 236, IntFormatter.mask xor 0x3c8, 2250)
            // When tracing, the attach is timed with NanoClock, and the time since the tracer's
            // start is measured too. Otherwise a timestamp is logged before attach.
            if (tracer.isTracing()) {
                val start = NanoClock.read()
                ImageFeatureGate.attach(HashConstants.instance(), app)
                val end = NanoClock.read()
                val now = TimeSource.current()
                val since = tracer.getStartTime()
                "${tracer.getLogPrefix()}$threadLabel${IntFormatter.format(ThreadHelper.current())} $preInitLabel$costLabel${end - start}$sinceLabel${now - since}"
            } else {
                LogFacade.info(logTag, "${tracer.getLogPrefix()}$preInitLabel$timeLabel${TimeSource.current()}")
                ImageFeatureGate.attach(HashConstants.instance(), app)
            }
        }
        val tracer = AccountInfo
        val routerLabel = TextSlicer2.decode(stringTable, 251, ClockMask.mask xor 0xfffffe81.toInt(), 998)
        if (tracer.isTracing()) {
            val start = NanoClock.read()
            // ARouter applies its debug and log switches only when they are set before init, so
            // these calls must stay ahead of ARouter.init.
            if (BuildEnv.isDebug) {
                ARouter.openDebug()
                ARouter.openLog()
                ARouter.printStackTrace()
            }
            ARouter.init(app)
            val router = ARouter.getInstance()
            // The interfaces are matched by their described name, not by class identity. Each
            // matching provider path is navigated to get an instance. Results that are not
            // PlayerAware, null included, are dropped.
            val modules = try {
                getProvidersIndexMap()
                    .filter { (_, meta) ->
                        NanoClock.interfacesOf(meta.destination)
                            .any { LongAppender.describe(it) == LongAppender.describe(PlayerAware::class.java) }
                    }
                    .map { it.value.path }
                    .map { router.build(it).navigation() }
                    .filterIsInstance<PlayerAware>()
                    .map { it }
            } catch (e: Throwable) {
                // A failure anywhere in discovery gives an empty list. No module is initialized,
                // but launch continues.
                emptyList()
            }
            // Modules are initialized only after all of them are resolved. A throw from initialize
            // is not caught here.
            for (module in modules) {
                module.initialize(app)
            }
            val end = NanoClock.read()
            val now = TimeSource.current()
            val since = tracer.getStartTime()
            "${tracer.getLogPrefix()}$threadLabel${IntFormatter.format(ThreadHelper.current())} $routerLabel$costLabel${end - start}$sinceLabel${now - since}"
        } else {
            // The non-tracing path logs the timestamp before ARouter init, then does the same
            // setup as the tracing path without timing.
            LogFacade.info(logTag, "${tracer.getLogPrefix()}$routerLabel$timeLabel${TimeSource.current()}")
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
                        NanoClock.interfacesOf(meta.destination)
                            .any { LongAppender.describe(it) == LongAppender.describe(PlayerAware::class.java) }
                    }
                    .map { it.value.path }
                    .map { router.build(it).navigation() }
                    .filterIsInstance<PlayerAware>()
                    .map { it }
            } catch (e: Throwable) {
                emptyList()
            }
            for (module in modules) {
                module.initialize(app)
            }
        }
    }

    fun startDispatcher() {
        InitDispatcher.getInstance().start()
    }

    /**
     * These writes replace shared values in ConstantKeys for the whole process, so any reader that
     * runs earlier sees the old values. The two debug logs bracket the assignments.
     */
    fun configureConstants() {
        val companion = ConstantKeys.Companion
        companion.INSTANT_ORIGIN = DebugGate.decode(stringTable, 293, MaskSource.mask xor 0x256, 378)
        companion.INSTANT_SKEY = DebugGate.decode(stringTable, 298, SeedHolder.mask xor 0x234, 3139)
        val logTag = AppUtils2.decode(stringTable, 330, StringConstants.mask xor 0x36b, 1720)
        LogFacade.debug(logTag, CharDecoder.decode(stringTable, 341, TextSlicer.mask xor 0xffffff8a.toInt(), 2595))
        companion.MARKET_ENTER_ID = AppConstants.decode(stringTable, 407, AppUtils2.mask xor 0x11c, 2776)
        companion.MARKET_SECRET = LongAppender.decode(stringTable, 410, LongAppender.mask xor 0xfffffede.toInt(), 445)
        companion.SHARE_APP_ID = TimeSource.decode(stringTable, 442, AppUtils2.mask xor 0x10d, 2526)
        companion.WX_SECRET = TimeSource.decode(stringTable, 460, MaskHolder.mask xor 0xfffffeea.toInt(), 2808)
        LogFacade.debug(logTag, SideEffectGate.decode(stringTable, 492, FlagSource.mask xor 0xfffffe5c.toInt(), 2255))
    }

    /**
     * Config is prepared before any task is queued. Tasks are only added here; nothing runs until
     * startDispatcher. The event bus is registered last.
     */
    fun onStartup(app: Application) {
        ConfigBusiness.getInstance().prepare()
        scheduleStartupTasks(app)
        scheduleDeferredTasks(app)
        scheduleBackgroundTasks(app)
        registerEventBus()
    }

    private fun scheduleStartupTasks(app: Application) {
        val dispatcher = InitDispatcher.getInstance()
        val builder = AppInitConfig.Builder()
        val supplier = ProcessInfoSupplier
        // This config runs in the main process only. The async task derives from it through
        // newBuilder, keeps that run process, and adds waiting on all processes plus background
        // execution.
        val config = builder.setRunProcess(supplier.getMainProcessFlag()).build()
        dispatcher.addTask(AppStartTask(config, app))
        dispatcher.addTask(
            AsyncStartupTask(
                config.newBuilder().setWaitProcess(supplier.getAllProcessFlag()).setBackground(true).build(),
                app
            )
        )
        // The ANR monitor runs on the main thread in the main process and waits on the
        // other-process flag.
        dispatcher.addTask(
            AnrMonitorInitTask(
                AppInitConfig.Builder().setRunProcess(supplier.getMainProcessFlag())
                    .setWaitProcess(supplier.getOtherProcessFlag()).setMainThread(true).build()
            )
        )
        // Stats run in the background but are blocking, and they wait on all processes.
        dispatcher.addTask(
            StartupStatsTask(
                AppInitConfig.Builder().setRunProcess(supplier.getMainProcessFlag())
                    .setWaitProcess(supplier.getAllProcessFlag()).setBlocking(true).setBackground(true).build(),
                app
            )
        )
    }

    private fun scheduleDeferredTasks(app: Application) {
        val dispatcher = InitDispatcher.getInstance()
        // An empty builder gives this task the dispatcher's default settings.
        dispatcher.addTask(LaunchTask(AppInitConfig.Builder().build(), app))
        dispatcher.addTask(LaunchInitializerTask(AppInitConfig.Builder().setBackground(true).build(), app))
        // Delayed background tasks are deferred past the regular background ones.
        dispatcher.addTask(LaunchInitializerTask2(AppInitConfig.Builder().setBackground(true).setDelayed(true).build(), app))
        dispatcher.addTask(ColdStartTask(AppInitConfig.Builder().setBackground(true).setDelayed(true).build()))
        dispatcher.addTask(LaunchInitializerTask3(AppInitConfig.Builder().setBackground(true).setDelayed(true).build(), app))
        dispatcher.addTask(LaunchInitTask(AppInitConfig.Builder().setBackground(true).build(), app))
        dispatcher.addTask(AppStartupTask(AppInitConfig.Builder().setBackground(true).setDelayed(true).build()))
        dispatcher.addTask(LaunchInitializerTask4(AppInitConfig.Builder().setBackground(true).build(), app))
        dispatcher.addTask(StartupTimingTask(AppInitConfig.Builder().setBackground(true).build(), app))
        dispatcher.addTask(GslbDebugInitializer(AppInitConfig.Builder().setBackground(true).setDelayed(true).build(), app))
        // Task timing is set up on the main thread.
        dispatcher.addTask(LaunchTaskTimingInitializer(AppInitConfig.Builder().setMainThread(true).build()))
        dispatcher.addTask(LaunchPushInitializer(AppInitConfig.Builder().setBackground(true).setBlocking(true).build()))
        // One config is shared by the last two tasks: low priority, blocking, background.
        val config = AppInitConfig.Builder().setLowPriority(true).setBlocking(true).setBackground(true).build()
        dispatcher.addTask(FollowDramaWidgetRefreshInitializer(config, app))
        dispatcher.addTask(LaunchFinishTask(config))
    }

    private fun scheduleBackgroundTasks(app: Application) {
        val dispatcher = InitDispatcher.getInstance()
        val builder = AppInitConfig.Builder()
        val supplier = ProcessInfoSupplier
        // Unlike the startup tasks, these run in every process.
        dispatcher.addTask(
            LaunchInitializerTask5(
                builder.setRunProcess(supplier.getAllProcessFlag()).setBackground(true).build(),
                app
            )
        )
        dispatcher.addTask(
            LaunchInitializerTask6(
                AppInitConfig.Builder().setRunProcess(supplier.getAllProcessFlag()).setBackground(true).build(),
                app
            )
        )
    }

}
