/*
 * Runs three start-up steps in a fixed order when the task runs: the HeytapId SDK setup, the
 * ConfigUtils and ConfigHelper setup, and creation then release of a SecKitUtils instance. Every
 * external call goes through a companion helper that acts only when some object's state() passes a
 * check, and returns null, false or 0 otherwise. Log labels are read from one shared short table
 * by starting offset. When the account check passes, a step is timed and then logged. Otherwise a
 * label and the current time are logged first, and the step runs afterwards.
 */
package com.heytap.yoli.init

import android.app.Application
import android.content.Context

import com.heytap.browser.tools.util.HeytapIdUtil
import com.heytap.config.core.ConfigHelper
import com.heytap.config.utils.ConfigUtils
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.maintabact.RuntimeFlags
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.widget.WidgetStringUtil
import com.melvalor.drama.risk.SecKitUtils

import gates.GateFlags

import constants.StringConstants

import builders.StringBuilderHelper

import decoding.TextDecoder

import objects.ObjectFlags

import text.TextSlicer
import text.IntegerLookup

import lazytext.LazyTexts

import common.ConstantsDm

import flags.DoFlags

import lookup.ConfigLookup

import logging.LogFacade

import timing.TimeSource
import timing.SecureTexts

import appenders.LongAppender

import debug.DebugGate

import decoder.Decoder8

import clock.NanoClock

import stringify.BuilderStringifier

import format.ConstantsYi
import format.IntFormatter

import hashing.HashConstants

import effects.SideEffectGate

import account.AccountInfo

/**
 * The task name passed to BaseInitTask is decoded from the start of the shared table (offset 0).
 */
class LaunchInitializerTask(config: AppInitConfig, @JvmField val application: Application) :
    BaseInitTask(Decoder8.decode(stringTable(), 0, StringConstants.seed xor 0x36f, 2579), config) {
    companion object {
        // Encoded labels, read back by offset, length and key
        private val encodedStrings: ShortArray = shortArrayOf(2686, 2674, 2682, 2685, 2636, 2685, 2678, 2663, 2636, 2674, 2656, 2666, 2685,
            2672, 2595, 1519, 1507, 1442, 1441, 1456, 1431, 1450, 1454, 1446, 1529, 1507, 2543, 2475,
            2490, 2493, 2478, 2491, 2470, 2464, 2465, 2549, 2543, 2992, 3048, 3060, 3054, 3065,
            3069, 3064, 2982, 2887, 2820, 2834, 2837, 2837, 2818, 2825, 2835, 2867, 2830, 2826, 2818,
            2909, 2887, 1556, 1557, 1554, 1541, 1559, 1551, 1554, 1567, 1567, 1540, 580, 617, 637, 614,
            619, 608, 577, 614, 609, 636, 550, 603, 604, 588, 577, 588, 603, 588, 579, 2979, 2958,
            2970, 2945, 2956, 2951, 2982, 2945, 2950, 2971, 3009, 2988, 2944, 2945, 2953, 2950, 2952,
            3004, 2987, 2980, 2431, 2386, 2374, 2397, 2384, 2395, 2426, 2397, 2394, 2375, 2333, 2368,
            2390, 2384, 2392, 2394, 2375)

        /**
         * Writes a log line only while BuilderStringifier.state() is negative. The casts throw
         * ClassCastException if tag or msg is not a String, or if args is not an array. run()
         * passes an empty array, so the spread adds no format arguments.
         */
        @JvmStatic
        fun log(tag: Any?, msg: Any?, args: Any?) {
            if (BuilderStringifier.state() < 0) {
                LogFacade.log(tag as String?, msg as String?, *(args as Array<Any?>))
            }
        }

        /**
         * Builds a kit from the listener only while IntFormatter.state() <= 0; otherwise returns
         * null without touching the listener.
         */
        @JvmStatic
        fun secKitOf(listener: Any?): SecKitUtils? {
            return if (IntFormatter.state() <= 0) (listener as SecKitUtils.Listener).create() else null
        }

        @JvmStatic
        fun initConfigUtils(utils: Any?) {
            if (LazyTexts.state() <= 0) {
                (utils as ConfigUtils).init()
            }
        }

        @JvmStatic
        fun isLoggedIn(info: Any?): Boolean {
            return if (GateFlags.state() >= 0) (info as AccountInfo).isValid else false
        }

        @JvmStatic
        fun closeSecKit(kit: Any?) {
            if (SecureTexts.state() >= 0) {
                (kit as SecKitUtils).release()
            }
        }

        @JvmStatic
        fun defaultSecKitListener(): SecKitUtils.Listener? {
            return if (ConstantsDm.state() >= 0) SecKitUtils.DEFAULT else null
        }

        @JvmStatic
        fun emptyAccount(): AccountInfo? {
            return if (IntFormatter.state() <= 0) AccountInfo.EMPTY else null
        }

        /**
         * The reload and the parse-and-print below are gated separately, so either, both or
         * neither may run. toLong throws NumberFormatException unless the converted text is a
         * decimal long.
         */
        @JvmStatic
        fun setupConfig(helper: Any?) {
            if (ConstantsDm.state() > 0) {
                (helper as ConfigHelper).reload()
            }
            if (SideEffectGate.state() >= 0) {
                val parsed = WidgetStringUtil.convert("8oDJOyIpmgWzLWZgQsR0zmp2f").toLong()
                println(parsed)
            }
        }

        @JvmStatic
        fun configHelperOrNull(): ConfigHelper? {
            return if (ConfigLookup.state() <= 0) ConfigHelper.DEFAULT else null
        }

        @JvmStatic
        fun configUtilsOrNull(): ConfigUtils? {
            return if (ConstantsYi.state() <= 0) ConfigUtils.DEFAULT else null
        }

        /**
         * Every label lookup goes through here, so the table is handed out only while
         * StringConstants.state() <= 0; otherwise decoders receive null.
         */
        @JvmStatic
        fun stringTable(): ShortArray? {
            return if (StringConstants.state() <= 0) encodedStrings else null
        }

        /**
         * Returns 0 whenever RuntimeFlags.state() >= 0. In that case the "since start" value
         * logged by run() is the raw current time: now 5000 minus 0 gives 5000.
         */
        @JvmStatic
        fun accountTimestamp(info: Any?): Long {
            return if (RuntimeFlags.state() < 0) (info as AccountInfo).timestamp else 0L
        }

        /**
         * Runs two independent gated actions: the SDK init with the given context, then a
         * conversion that is parsed and printed.
         */
        @JvmStatic
        fun initHeytap(context: Any?) {
            if (Decoder8.state() <= 0) {
                HeytapIdUtil.initHeytapIDSDK(context as Context?)
            }
            if (IntegerLookup.state() >= 0) {
                val parsed = HashConstants.convert("LYD03kKO6XZP").toLong()
                println(parsed)
            }
        }

        @JvmStatic
        fun accountToken(info: Any?): String? {
            return if (DoFlags.state() > 0) (info as AccountInfo).token else null
        }
    }

    /**
     * Runs on every construction. When DebugGate.state() >= 0, it prints the converted text.
     */
    init {
        if (DebugGate.state() >= 0) {
            val text = BuilderStringifier.convert("E01U1lnU64")
            println(text)
        }
    }

    /**
     * account comes from emptyAccount(), so it is null whenever IntFormatter.state() > 0. The same
     * account feeds every token and timestamp read below.
     */
    override fun run() {
        val account = emptyAccount()
        // This local shadows the constructor's application field. The SDK init receives this
        // value, not the field.
        val application = NanoClock.applicationOf(this)
        // Only the first step uses this cached result. The config and kit steps call isLoggedIn
        // again, so each branch choice reflects GateFlags at the moment that step starts.
        val loggedIn = isLoggedIn(account)
        // All labels are decoded once, before any step runs, and are reused by the three log
        // blocks.
        val sinceStartLabel = StringBuilderHelper.decode(stringTable(), 15, BuilderStringifier.seed xor 0xfffffc6d.toInt(), 1475)
        val durationLabel = ConstantsYi.decode(stringTable(), 26, AppUtils2.seed xor 0xffffffe0.toInt(), 2511)
        val currentLabel = AppUtils2.decode(stringTable(), 37, StringBuilderHelper.seed xor 0xfffffd70.toInt(), 2972)
        val timeLabel = TimeSource.decode(stringTable(), 45, BuilderStringifier.seed xor 0xfffffc68.toInt(), 2919)
        val logTag = ConstantsYi.decode(stringTable(), 59, TextSlicer.seed xor 0xffffffc2.toInt(), 1616)
        val heytapIdName = TextDecoder.decode(stringTable(), 69, ObjectFlags.seed xor 0xfffffd6c.toInt(), 520)
        if (loggedIn) {
            // The start and end readings come from NanoClock, but "now" comes from TimeSource. The
            // duration and the since-start figures therefore use separate clocks.
            val startTime = NanoClock.now()
            initHeytap(application)
            val endTime = NanoClock.now()
            val now = TimeSource.now()
            val appStart = accountTimestamp(account)
            val builder = StringBuilder()
            AppUtils2.append(builder, accountToken(account))
            AppUtils2.append(builder, currentLabel)
            AppUtils2.append(builder, IntFormatter.nameOf(AppUtils2.current()))
            StringBuilderHelper.append(builder, ' ')
            AppUtils2.append(builder, heytapIdName)
            AppUtils2.append(builder, durationLabel)
            // The added and subtracted 15 cancel, so this appends endTime - startTime. For
            // example, start 100 and end 340 append 240.
            LongAppender.append(builder, endTime + 15L - startTime - 15L)
            AppUtils2.append(builder, sinceStartLabel)
            // The 27s cancel, so this appends now minus the account timestamp.
            LongAppender.append(builder, now - 27L - appStart + 27L)
            log(logTag, BuilderStringifier.stringOf(builder), arrayOfNulls<Any>(0))
        } else {
            val builder = StringBuilder()
            AppUtils2.append(builder, accountToken(account))
            AppUtils2.append(builder, heytapIdName)
            AppUtils2.append(builder, timeLabel)
            LongAppender.append(builder, TimeSource.now())
            log(logTag, BuilderStringifier.stringOf(builder), arrayOfNulls<Any>(0))
            initHeytap(application)
        }

        val configName = SecureTexts.decode(stringTable(), 88, DoFlags.seed xor 0xffffff30.toInt(), 3055)
        if (isLoggedIn(account)) {
            val startTime = NanoClock.now()
            // ConfigUtils.init must run before the ConfigHelper setup. The timed and untimed
            // branches keep this same order.
            initConfigUtils(configUtilsOrNull())
            setupConfig(configHelperOrNull())
            val endTime = NanoClock.now()
            val now = TimeSource.now()
            val appStart = accountTimestamp(account)
            val builder = StringBuilder()
            AppUtils2.append(builder, accountToken(account))
            AppUtils2.append(builder, currentLabel)
            AppUtils2.append(builder, IntFormatter.nameOf(AppUtils2.current()))
            StringBuilderHelper.append(builder, ' ')
            AppUtils2.append(builder, configName)
            AppUtils2.append(builder, durationLabel)
            // The 24s cancel, so the appended value is the elapsed time around both config calls
            // together.
            LongAppender.append(builder, endTime - 24L - startTime + 24L)
            AppUtils2.append(builder, sinceStartLabel)
            LongAppender.append(builder, now - 18L - appStart + 18L)
            log(logTag, BuilderStringifier.stringOf(builder), arrayOfNulls<Any>(0))
        } else {
            val builder = StringBuilder()
            AppUtils2.append(builder, accountToken(account))
            AppUtils2.append(builder, configName)
            AppUtils2.append(builder, timeLabel)
            LongAppender.append(builder, TimeSource.now())
            log(logTag, BuilderStringifier.stringOf(builder), arrayOfNulls<Any>(0))
            initConfigUtils(configUtilsOrNull())
            setupConfig(configHelperOrNull())
        }

        val secKitName = LazyTexts.decode(stringTable(), 108, AppUtils2.seed xor 0xfffffffa.toInt(), 2355)
        if (isLoggedIn(account)) {
            val startTime = NanoClock.now()
            // Creation and release happen in one expression, so the timed span covers both. When
            // secKitOf returns null, that null is what closeSecKit receives.
            closeSecKit(secKitOf(defaultSecKitListener()))
            val endTime = NanoClock.now()
            val now = TimeSource.now()
            val appStart = accountTimestamp(account)
            val builder = StringBuilder()
            AppUtils2.append(builder, accountToken(account))
            AppUtils2.append(builder, currentLabel)
            AppUtils2.append(builder, IntFormatter.nameOf(AppUtils2.current()))
            StringBuilderHelper.append(builder, ' ')
            AppUtils2.append(builder, secKitName)
            AppUtils2.append(builder, durationLabel)
            // The 31s and 12s on the next two appended values cancel, leaving the duration and the
            // time since the account timestamp.
            LongAppender.append(builder, endTime + 31L - startTime - 31L)
            AppUtils2.append(builder, sinceStartLabel)
            LongAppender.append(builder, now + 12L - appStart - 12L)
            log(logTag, BuilderStringifier.stringOf(builder), arrayOfNulls<Any>(0))
        } else {
            val builder = StringBuilder()
            AppUtils2.append(builder, accountToken(account))
            AppUtils2.append(builder, secKitName)
            AppUtils2.append(builder, timeLabel)
            LongAppender.append(builder, TimeSource.now())
            log(logTag, BuilderStringifier.stringOf(builder), arrayOfNulls<Any>(0))
            // As in the earlier steps, the untimed path logs first and only then creates and
            // releases the kit.
            closeSecKit(secKitOf(defaultSecKitListener()))
        }
    }
}
