/*
 * Runs app start-up work: on API 28 and above it sets a process suffix, then initializes SpManager
 * and logs one message, and in debug it registers a guard option and a filtered task. Text comes
 * from decoding slices of STRING_TABLE through stringTable(). Every companion helper first checks
 * some class's state() value and skips its work or returns null or zero when that check fails.
 * Values passed between helpers can therefore be null, and later `!!` calls throw
 * NullPointerException on them.
 */
package com.heytap.yoli.init

import android.app.Application

import com.heytap.melvalor.response.navigate.FeatureFlags
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.commoninterface.app.init.ProcessInfoSupplier
import com.heytap.yoli.component.sp.SpManager
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.widget.WidgetStringUtil

import d1.StringConstants

import d2.StringDecoder
import d2.StringBuilderHelper

import d3.DecodeHelper

import d9.LookupStrings

import dg.StringSlicer

import di.DebugGate

import dj.TextSlicer
import dj.IntegerLookup

import dk.TextSlicer3

import dm.ConstantsDm

import do_.TextSlicer4

import e4.ShortArrayGate
import e4.XorConstants

import e5.TextSlicer5

import e6.FlagGate
import e6.TextSlicer2

import ej.TimingFlags

import ek.TextSlicer6

import kj.BaseGuard
import kj.TaskFilter
import kj.TaskItem
import kj.TaskRegistry
import kj.TaskBuilder
import kj.TaskOption

import sb.AccountInfo

import ua.LogFacade

import y0.TimeSource

import y3.LongAppender

import y4.TextSlicer7

import y6.TextSlicer8

import yb.NanoClock

import yf.BuilderStringifier

import yi.IntFormatter

import yk.HashConstants

import za.DebugSwitch

class AppStartTask(
    config: AppInitConfig,
    @JvmField val application: Application
) : BaseInitTask(
    TextSlicer2.decode(stringTable(), 0, BuilderStringifier.key xor 0xfffffc76.toInt(), 1759),
    config
) {

    /**
     * Float.valueOf throws NumberFormatException if the decoded text does not parse as a float, so
     * construction fails in that case.
     */
    init {
        if (XorConstants.state() <= 0) {
            val value = java.lang.Float.valueOf(StringConstants.decode("wjLn"))
            println(value)
        }
    }

    /**
     * Both branches initialize SpManager exactly once. They differ in whether that call is timed
     * and in what gets logged.
     */
    override fun run() {
        if (HashConstants.sdkInt() >= 28) {
            TextSlicer5.setProcessSuffix(processName(processInfo()))
        }
        val accountInfo = accountInfo()
        // Decoded once here and appended in both branches below.
        val suffix = TextSlicer8.decode(stringTable(), 16, TextSlicer.key xor 0xffffffc7.toInt(), 914)
        val app = TextSlicer2.applicationOf(this)

        if (isEnabled(accountInfo)) {
            // The two readings bracket only initSp, so the logged duration covers SpManager.init
            // and nothing else.
            val startTime = NanoClock.now()
            initSp(app)
            val endTime = NanoClock.now()
            val now = TimeSource.now()
            val resolveAccountTime = resolveAccountTime(accountInfo)
            val builder = StringBuilder()
            AppUtils2.append(builder, resolveAccountInfo(accountInfo))
            AppUtils2.append(builder, StringDecoder.decode(stringTable(), 31, StringSlicer.key xor 0x2c0, 3217))
            AppUtils2.append(builder, IntFormatter.format(AppUtils2.currentPid()))
            StringBuilderHelper.append(builder, ' ')
            AppUtils2.append(builder, suffix)
            AppUtils2.append(builder, TextSlicer5.decode(stringTable(), 39, TextSlicer8.key xor 0xfffffe73.toInt(), 478))
            // The ±4 cancel, so this is endTime − startTime. For example, start 100 and end 250
            // gives 150.
            LongAppender.append(builder, endTime - 4L - startTime + 4L)
            AppUtils2.append(builder, TextSlicer7.decode(stringTable(), 50, TextSlicer.key xor 0xffffffc3.toInt(), 1350))
            // The ±30 cancel, so this is now − resolveAccountTime. For example, 5000 − 4200 gives
            // 800. When resolveAccountTime returns 0, the raw reading of now is logged.
            LongAppender.append(builder, now + 30L - resolveAccountTime - 30L)
            val message = BuilderStringifier.stringify(builder)
            // The same decoded tag (slice from index 75) is used in both branches. No format
            // arguments are passed.
            logFormat(
                LookupStrings.decode(stringTable(), 75, TextSlicer4.key xor 0xffffff2e.toInt(), 1047),
                message,
                *emptyArray()
            )
        } else {
            // Without a recorded start time, the message carries the current TimeSource reading
            // instead of durations. SpManager is initialized after logging and is not timed.
            val builder = StringBuilder()
            AppUtils2.append(builder, resolveAccountInfo(accountInfo))
            AppUtils2.append(builder, suffix)
            AppUtils2.append(builder, DebugGate.decode(stringTable(), 61, ConstantsDm.key xor 0x248, 1499))
            LongAppender.append(builder, TimeSource.now())
            val message = BuilderStringifier.stringify(builder)
            logFormat(
                LookupStrings.decode(stringTable(), 75, TextSlicer4.key xor 0xffffff2e.toInt(), 1047),
                message,
                *emptyArray()
            )
            initSp(app)
        }

        if (isDebug()) {
            addOptional(BaseGuard())
            // Chain order is create, name, level 0, build. If any helper returns null, the next
            // helper's `!!` throws NullPointerException. The chain therefore completes only when
            // all four gates pass.
            val config = buildConfig(
                applyLevel(
                    addTaskName(
                        createTaskBuilder(),
                        TextSlicer5.decode(stringTable(), 85, LongAppender.key xor 0xfffffefa.toInt(), 1559)
                    ), 0
                )
            )
            // config may be null here if buildConfig's gate failed. It is passed as is to
            // TaskFilter.
            addTask(AppStartGuard(config))
        }
    }

    /**
     * A TaskFilter whose decision ignores which task is being asked about.
     */
    class AppStartGuard(
        builder: TaskBuilder?
    ) : TaskFilter(builder) {

        init {
            if (BuilderStringifier.state() >= 0) {
                // Integer.decode accepts decimal, hex or octal notation and throws
                // NumberFormatException on anything else.
                val value = java.lang.Integer.decode(DecodeHelper.decode("CcMVU5tJHBGGXXiaBXA8"))
                println(value)
            }
        }

        /**
         * taskIndex and taskName are unused. Every task gets the same answer from shouldRunGuard.
         */
        override fun accept(
            taskIndex: Int,
            taskName: String
        ): Boolean {
            return shouldRunGuard()
        }

        companion object {
            /**
             * Returns DebugSwitch.enabled only when TextSlicer.state() is positive. Otherwise it
             * returns false.
             */
            fun shouldRunGuard(): Boolean {
                return if (TextSlicer.state() > 0) DebugSwitch.enabled else false
            }
        }
    }

    companion object {
        // Encoded text; slices are decoded at runtime by the decode helpers.
        private val STRING_TABLE = shortArrayOf(
            1707, 1726, 1708, 1716, 1664, 1726, 1715, 1715, 1664, 1711, 1709, 1712, 1724,
            1722, 1708, 1708, 990, 1011, 999, 1020, 1009, 1018, 987, 1020, 1019, 998, 956, 991, 991, 985, 964, 3261,
            3301, 3321, 3299, 3316, 3312, 3317, 3243, 510, 442, 427, 428, 447, 426, 439, 433, 432, 484, 510, 1386, 1382,
            1319, 1316, 1333, 1298, 1327, 1323, 1315, 1404, 1382, 1531, 1464, 1454, 1449, 1449, 1470, 1461, 1455, 1423,
            1458, 1462, 1470, 1505, 1531, 1107, 1106, 1109, 1090, 1104, 1096, 1109, 1112, 1112, 1091, 1604, 1635, 1654,
            1635, 1460, 1471, 1453, 1432, 1455, 1459, 1462, 1470, 1471, 1448, 1522, 1523, 1524, 1454, 1467, 1469, 1522,
            1528, 1417, 1454, 1467, 1454, 1528, 1523, 1524, 1463, 1471, 1454, 1458, 1461, 1470, 1433, 1461, 1455, 1460,
            1454, 1522, 1514, 1523, 1524, 1464, 1455, 1459, 1462, 1470, 1522, 1523
        )

        /**
         * Returns null when ShortArrayGate.state() is positive, which makes the builder chain in
         * run fail at the next `!!`.
         */
        fun createTaskBuilder(): TaskBuilder.Builder? {
            return if (ShortArrayGate.state() <= 0) TaskBuilder.newBuilder() else null
        }

        fun buildConfig(builder: TaskBuilder.Builder?): TaskBuilder? {
            return if (TextSlicer5.state() > 0) builder!!.build() else null
        }

        fun applyLevel(builder: TaskBuilder.Builder?, level: Int): TaskBuilder.Builder? {
            return if (IntegerLookup.state() < 0) builder!!.level(level) else null
        }

        /**
         * Every decode call in this class reads from this table. When FlagGate.state() is zero or
         * negative, the decoders receive null.
         */
        fun stringTable(): ShortArray? {
            return if (FlagGate.state() > 0) STRING_TABLE else null
        }

        /**
         * Returns 0 when the gate fails, and the elapsed value in run then equals the raw clock
         * reading.
         */
        fun resolveAccountTime(info: AccountInfo?): Long {
            return if (WidgetStringUtil.state() > 0) info!!.startTime() else 0L
        }

        fun accountInfo(): AccountInfo? {
            return if (DebugGate.state() < 0) AccountInfo else null
        }

        /**
         * Returns false when the gate fails, without touching info. Otherwise info must be
         * non-null.
         */
        fun isEnabled(info: AccountInfo?): Boolean {
            return if (AppUtils2.state() <= 0) info!!.hasStartTime() else false
        }

        fun resolveAccountInfo(info: AccountInfo?): String? {
            return if (DebugGate.state() <= 0) info!!.tag() else null
        }

        fun processInfo(): ProcessInfoSupplier? {
            return if (FeatureFlags.state() < 0) ProcessInfoSupplier else null
        }

        /**
         * info must be non-null whenever DebugGate.state() is negative, or `!!` throws.
         */
        fun processName(info: ProcessInfoSupplier?): String? {
            return if (DebugGate.state() < 0) info!!.getProcessName2() else null
        }

        fun initSp(app: Application?) {
            if (BuilderStringifier.state() <= 0) {
                SpManager.init(app)
            }
        }

        /**
         * The spread operator forwards args as separate varargs rather than as one array element.
         */
        fun logFormat(tag: String?, message: String?, vararg args: Any?) {
            if (TextSlicer3.state() < 0) {
                LogFacade.log(tag, message, *args)
            }
        }

        /**
         * The cast throws ClassCastException for a non-null argument that is not a TaskOption. A
         * null argument passes through.
         */
        fun addOptional(option: Any?) {
            if (TextSlicer6.state() < 0) {
                TaskRegistry.setOption(option as TaskOption?)
            }
            if (TextSlicer4.state() <= 0) {
                // Double.valueOf throws NumberFormatException if the decoded text is not a valid
                // double.
                val value = java.lang.Double.valueOf(TimeSource.decode("Kg59CSJtCGICMzkt2"))
                println(value)
            }
        }

        fun addTaskName(builder: TaskBuilder.Builder?, name: String?): TaskBuilder.Builder? {
            return if (FeatureFlags.state() <= 0) builder!!.name(name) else null
        }

        /**
         * The cast throws ClassCastException if task is not a TaskItem.
         */
        fun addTask(task: Any?) {
            if (TimingFlags.state() < 0) {
                TaskRegistry.add(task as TaskItem?)
            }
        }

        /**
         * Debug work in run happens only when DebugGate.state() is negative and
         * DebugSwitch.enabled is true.
         */
        fun isDebug(): Boolean {
            return if (DebugGate.state() < 0) DebugSwitch.enabled else false
        }
    }
}
