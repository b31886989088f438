package com.heytap.yoli.init

import android.app.Application
import android.content.Context
import com.heytap.login.yoli.LoginInfo
import com.heytap.login.yoli.LoginResult
import com.heytap.openid.sdk.HeytapIDSDK
import com.heytap.yoli.commoninterface.app.constant.AppConstants
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.component.utils.ComponentHost
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.widget.WidgetStringUtil
import com.heytap.yoli.startup.YoliLoginCommonImpl
import com.heytap.mid_kit.common.utils.anr.ANRTracker
import d.ComponentGate
import d1.StringConstants
import d2.StringBuilderHelper
import d3.ComponentHolder
import dg.StringSlicer
import di.DebugGate
import dj.TextSlicer
import dj.IntegerLookup
import dk.FlagHolder
import do_.ConstantsDo
import e4.ShortArrayGate
import e6.FlagGate
import e6.TextSlicer2
import ej.TimingFlags
import ek.ClockHolder
import sb.StartupTrace
import ua.LogFacade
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
import dm.ConstantsDm

internal class LaunchInitializer {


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
         * Runs four startup steps in a fixed order: OpenID SDK, component holder, login
         * registration, then component host init. Reordering changes which services exist when
         * later steps run.
         */
        override fun run() {
            val trace = startupTrace()
            val app = ClockHolder.application(this)

            // Tracing is checked once here for the first step and re-read before each later step,
            // so a change in trace state mid-run only affects the steps after it.
            val tracing = isTracing(trace)
            // Each label is read from the shared encoded array at its own start offset (18, 29,
            // 40, 48, 62, 72). The offsets must stay in step with the array layout in the
            // companion object.
            val elapsedLabel = WidgetStringUtil.decode(encodedStrings(), 18, ConstantsDo.lengthKey xor 0xffffff2f.toInt(), 820)
            val costLabel = ConstantsYi.decode(encodedStrings(), 29, ConstantsY8.lengthKey xor 0x3eb, 3099)
            val pidLabel = FlagHolder.decode(encodedStrings(), 40, ClockHolder.lengthKey xor 0x21c, 1920)
            val timeLabel = TextSlicer2.decode(encodedStrings(), 48, ConstantsY8.lengthKey xor 0x3ee, 1268)
            val logTag = TextSlicer2.decode(encodedStrings(), 62, FlagGate.lengthKey xor 0xffffff98.toInt(), 2649)
            val openIdStepName = IntegerLookup.decode(encodedStrings(), 72, FlagGate.lengthKey xor 0xffffff84.toInt(), 2697)

            // These are shared by all four timed blocks and reassigned in each. Only the tracing
            // branches write them.
            var start : Long
            var end : Long
            var now : Long
            var traceBegin : Long
            // When tracing, the step is bracketed by two clock reads so its cost excludes building
            // the message.
            if (tracing){
                start = NanoClock.now()
                initOpenId(app)
                end = NanoClock.now()
                now = TimeSource.elapsed()
                traceBegin = traceStart(trace)

                // 追踪模式下只拼接耗时信息
                val builder = StringBuilder()
                AppUtils2.append(builder, traceTag(trace))
                AppUtils2.append(builder, pidLabel)
                AppUtils2.append(builder, IntFormatter.format(AppUtils2.pid()))
                StringBuilderHelper.appendChar(builder, ' ')
                AppUtils2.append(builder, openIdStepName)
                AppUtils2.append(builder, costLabel)
                // The added and subtracted constants cancel, so this is end minus start. For
                // example, start 1000 and end 1450 give 450.
                LongAppender.append(builder, (end + 10L) -start - 10L)
                AppUtils2.append(builder, elapsedLabel)
                // The constants cancel, leaving time since the trace start. For example, now 8000
                // and traceBegin 7600 give 400.
                LongAppender.append(builder, now + 5L - traceBegin - 5L)
            }else{
                // When not tracing, a timestamped line is logged before the step runs, so the log
                // marks when the step began rather than its cost.
                val builder = StringBuilder()
                AppUtils2.append(builder, traceTag(trace))
                AppUtils2.append(builder, openIdStepName)
                AppUtils2.append(builder, timeLabel)
                LongAppender.append(builder, TimeSource.elapsed())
                log(logTag, BuilderStringifier.stringify(builder), arrayOfNulls<Any>(0))
                // Runs after logging, so if the SDK init throws, the log line still shows which
                // step was reached.
                initOpenId(app)
            }


            // Decoded from offset 94 of the same array. The remaining step names follow at 112 and
            // 137.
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
                // The offsets cancel to end minus start. The same holds for each later cost and
                // elapsed value.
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


            val loginStepName = BuilderStringifier.decode(encodedStrings(), 112, ShortArrayGate.lengthKey xor 0xfffffe35.toInt(), 2881)
            if (isTracing(trace)){
                start = NanoClock.now()
                // A new YoliLoginCommonImpl is created on every run, so repeated runs register
                // separate instances.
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


            val componentStepName = ClockHolder.decode(encodedStrings(), 137, AppUtils2.lengthKey xor 0xfffffff7.toInt(), 1644)
            // The application is fetched again rather than reusing app, so this step gets whatever
            // ClockHolder returns at this point.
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
         * Each task keeps its own encoded array, so offsets in one task never index into the
         * other's data.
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
             * When the gate passes, callback must be a non-null LoginInfo.LoginCallback. Otherwise
             * the cast throws.
             */
            @JvmStatic
            fun registerLogin(callback: Any?, impl: Any?) {
                if (ConstantsYi.state() < 0) {
                    (callback as LoginInfo.LoginCallback).register(impl as LoginResult?)
                }
            }

            @JvmStatic
            fun startupTrace(): StartupTrace? {
                // Returns null when the flag state is positive. Callers pass the result straight
                // into isTracing, traceStart and traceTag.
                return if (SideFlags.state() <= 0) StartupTrace.instance else null
            }

            @JvmStatic
            fun initComponent(cp: Any?, app: Any?) {
                if (ComponentGate.state() > 0) {
                    (cp as ComponentHost).init(app as Context?)
                }
            }

            @JvmStatic
            fun isTracing(trace: Any?): Boolean {
                // Returns false without touching trace when the gate is not positive. Otherwise
                // trace must be a non-null StartupTrace.
                return if (ComponentGate.state() > 0) (trace as StartupTrace).isEnabled() else false
            }

            @JvmStatic
            fun traceStart(trace: Any?): Long {
                // Yields 0 when the gate is not negative, so the elapsed value then equals the raw
                // clock reading.
                return if (IntFormatter.state() < 0) (trace as StartupTrace).startTime() else 0L
            }

            @JvmStatic
            fun traceTag(trace: Any?): String? {
                // May return null. The null is handed to AppUtils2.append as is.
                return if (FlagGate.state() > 0) (trace as StartupTrace).tag() else null
            }

            @JvmStatic
            fun initOpenId(context: Any?) {
                // The SDK is initialised only when this gate is non-negative. A failed gate skips
                // it silently.
                if (TextSlicer.state() >= 0) {
                    HeytapIDSDK.init(context as Context?)
                }
                if (StringConstants.state() >= 0) {
                    val value = java.lang.Integer.decode(AppUtils2.transform("qBlfA7FUvzU"))
                    System.out.println(value)
                }
            }

            @JvmStatic
            fun log(tag: Any?, message: Any?, args: Any?) {
                // Logs only when the gate is negative. In that case tag and message must be
                // Strings or null, and args must be an array or null.
                if (BuilderStringifier.state() < 0) {
                    LogFacade.log(tag as String?, message as String?, args as Array<Any?>?)
                }
            }

            @JvmStatic
            fun loginCallback(): LoginInfo.LoginCallback? {
                // Supplies the shared LoginInfo callback, or null when the gate is not negative.
                return if (TimingFlags.state() < 0) LoginInfo.loginCallback else null
            }

            @JvmStatic
            fun encodedStrings(): ShortArray? {
                // All decode calls in this task depend on this returning the array. A null here
                // reaches every decode call.
                return if (DebugGate.state() <= 0) encoded else null
            }

            @JvmStatic
            fun componentHost(): ComponentHost? {
                // Uses the ComponentHost singleton, so every caller initialises the same host.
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
         * The listener passed in is null, so ANRTracker is started without a callback.
         */
        override fun run() {
            startAnrListening(null)
            if (ConstantsDo.state() <= 0) {
                val value = java.lang.Float.valueOf(FlagGate.transform("nyW0X3Rl9H9I"))
                System.out.println(value)
            }
        }

        companion object {

            // 编码后的字符串数据，运行时按偏移解码
            private val encoded = shortArrayOf(686, 699, 681, 689, 645, 699, 694, 694, 645, 693, 692, 694, 675, 670, 703,
                696, 687, 701)

            @JvmStatic
            fun encodedStrings(): ShortArray? {
                // Returns the array only when the gate is non-negative. The constructor's decode
                // depends on this.
                return if (ConstantsDm.state() >= 0) encoded else null
            }

            @JvmStatic
            fun startAnrListening(listener: Any?) {
                // Listening starts only when the gate is negative. Otherwise the task returns
                // without monitoring.
                if (AppUtils2.state() < 0) {
                    ANRTracker.startListening(listener as ANRTracker.ANRListener?)
                }
            }
        }
    }


}
