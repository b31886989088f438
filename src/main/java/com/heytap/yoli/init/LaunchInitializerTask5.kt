/*
 * A launch init task that reads the shared AccountInfo and sets up push messaging, with a log line
 * whose content depends on login state. If the account is logged in, run times the push setup with
 * NanoClock and logs that duration plus the gap between now and the account's start time;
 * otherwise it logs the current time and then sets up push. Each companion helper first checks a
 * gate value from another class, then either acts or returns null, false or 0. Message text is
 * decoded from slices of the companion's short table.
 */
package com.heytap.yoli.init

import android.app.Application
import android.content.Context
import com.heytap.yoli.commoninterface.app.constant.AppConstants
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.MainTabConstants
import com.heytap.yoli.maintabact.widget.WidgetStringUtil
import com.dalreren.perftest.PushManager as PushHelper
import keys.KeyConstants
import constants.StringConstants
import builders.StringBuilderHelper
import slicing.StringSlicer
import lookup.IntegerLookup
import lookup.TextSlicer
import gates.GateConstants
import logging.LogConstants
import arrays.ShortArrayGate
import arrays.XorConstants
import chunks.ChunkConstants
import account.AccountInfo
import log.LogFacade
import text.TextDecoder
import text.TimeSource
import appenders.LongAppender
import clock.NanoClock
import stringify.BuilderStringifier
import format.FormatConstants
import format.IntFormatter
import hashing.HashConstants

/**
 * The task name given to BaseInitTask is decoded from offset 0 of the shared table.
 */
class LaunchInitializerTask5(config: AppInitConfig, val application: Application) : BaseInitTask(AppUtils2.decode(gatedChars(), 0, AppUtils2.decodeKey xor 0xffffffe6.toInt(), 1750), config) {
    override fun run() {
        val accountInfo = accountInfo();
        val applicationContext = AppConstants.currentApplication(this);
        val isLoggedIn = isAccountLoggedIn(accountInfo);
        // Decoded once here because both branches append it to their messages.
        val statusText = BuilderStringifier.decodeString(gatedChars(), 13, ChunkConstants.keyA xor 0x20d, 3056)
        // Only this branch measures push setup; the two NanoClock reads bracket setupPush and
        // nothing else.
        if (isLoggedIn) {
            val beforeSetupPush = NanoClock.elapsedNanos();
            setupPush(pushInstance(), applicationContext);
            val afterSetupPush = NanoClock.elapsedNanos();
            val beforeMsgOverviewNetwork = text.TimeSource.nowMillis();
            val startTime = accountId(accountInfo);
            // the message on this path carries the push setup and elapsed times
            val builder = StringBuilder();
            AppUtils2.append(builder, accountName(accountInfo));
            AppUtils2.append(builder, IntFormatter.decode(gatedChars(), 38, StringSlicer.sliceKey xor 0x2c0, 2140));
            AppUtils2.append(builder, IntFormatter.format(AppUtils2.threadTag()));
            StringBuilderHelper.appendChar(builder, ' ');
            AppUtils2.append(builder, statusText);
            AppUtils2.append(builder, TextDecoder.decodeTab(gatedChars(), 46, MainTabConstants.tabBits xor 0x114, 2616));
            // The -2L and +2L cancel, leaving afterSetupPush minus beforeSetupPush; for example,
            // 1500 and 1000 give 500 nanoseconds.
            LongAppender.appendLong(builder, afterSetupPush - 2L - beforeSetupPush + 2L);
            AppUtils2.append(builder, ChunkConstants.decodeChunk(gatedChars(), 57, IntegerLookup.lookupKey xor 0xfffffcd2.toInt(), 2139));
            // The -9L and +9L cancel in the same way, so 9000 minus a start time of 4000 appends
            // 5000; when accountId returns 0 because of its gate, the full millisecond clock value
            // is appended.
            LongAppender.appendLong(builder, beforeMsgOverviewNetwork - 9L - startTime + 9L);
            val message = BuilderStringifier.toStringOf(builder);
            logInfo(NanoClock.decodeLog(gatedChars(), 82, KeyConstants.keyC xor 0x56, 432), message, arrayOf<Any>())
        } else {
            val builder = StringBuilder();
            AppUtils2.append(builder, accountName(accountInfo));
            AppUtils2.append(builder, statusText);
            AppUtils2.append(builder, WidgetStringUtil.decodeWidget(gatedChars(), 68, IntFormatter.formatKey xor 0x3c9, 1004));
            LongAppender.appendLong(builder, text.TimeSource.nowMillis());
            val message = BuilderStringifier.toStringOf(builder);
            logInfo(NanoClock.decodeLog(gatedChars(), 82, KeyConstants.keyC xor 0x56, 432), message, arrayOf<Any>())
            // Push setup comes after the log line here, which is the reverse of the logged-in
            // branch.
            setupPush(pushInstance(), applicationContext)
        }
    }

    /**
     * Runs on every construction and prints a number parsed from decoded text only when the debug
     * gate is zero or below.
     */
    init {
        if (TextDecoder.debugGate() <= 0) {
            val value = java.lang.Double.valueOf(TextDecoder.decodeText("k8M3W6JNmVoUzXWT5Hbw9cd5"));
            println(value);
        }
    }

    companion object {
        // encoded string table, decoded by offset and key
        private val encodedChars = shortArrayOf(
            1698, 1719, 1701, 1725, 1673, 1702, 1699, 1701, 1726, 1673, 1720, 1715, 1698,
            3004, 2961, 2949, 2974, 2963, 2968, 3001, 2974, 2969, 2948, 3038, 2947, 2976,
            2946, 2969, 2950, 2961, 2963, 2953, 2991, 3007, 2976, 2949, 2947, 2968, 2160,
            2088, 2100, 2094, 2105, 2109, 2104, 2150, 2584, 2652, 2637, 2634, 2649, 2636,
            2641, 2647, 2646, 2562, 2584, 2167, 2171, 2106, 2105, 2088, 2063, 2098, 2102,
            2110, 2145, 2171, 972, 911, 921, 926, 926, 905, 898, 920, 952, 901, 897, 905,
            982, 972, 500, 501, 498, 485, 503, 495, 498, 511, 511, 484
        )

        /**
         * Push init runs only when the gate level is negative; the print is controlled by a
         * separate gate.
         */
        fun setupPush(pushHelper: Any?, context: Any?) {
            if (GateConstants.pushGateLevel() < 0) {
                (pushHelper as PushHelper).init(context as Context)
            }
            if (LogConstants.logGate() <= 0) {
                println(StringSlicer.decodeLiteral("x9jrXxvu4K18JL2PLT8WlQyMIA"));
            }
        }

        /**
         * Returns false without reading the account when the gate value is negative.
         */
        fun isAccountLoggedIn(account: Any?): Boolean {
            return if (XorConstants.accountGate() >= 0) (account as AccountInfo).isLoggedIn() else false
        }

        /**
         * Returns the PushHelper object only when the gate is zero or below, and null otherwise.
         */
        fun pushInstance(): PushHelper? {
            return if (ShortArrayGate.pushGate() <= 0) PushHelper else null
        }

        /**
         * Returns 0 when the gate is positive, which makes the elapsed value in run equal to the
         * current time.
         */
        fun accountId(account: Any?): Long {
            return if (StringConstants.sourceGate() <= 0) (account as AccountInfo).startTime() else 0L
        }

        /**
         * The three untyped arguments are cast to String, String and Array<Any> before forwarding
         * to LogFacade.info.
         */
        fun logInfo(tag: Any?, msg: Any?, args: Any?) {
            if (FormatConstants.logGateLevel() <= 0) {
                LogFacade.info(tag as String, msg as String, args as Array<Any>)
            }
        }

        /**
         * Gives the shared AccountInfo instance, or null when the gate is positive.
         */
        fun accountInfo(): AccountInfo? = if (BuilderStringifier.gate() <= 0) AccountInfo.instance else null

        /**
         * Reads the account's tag only when the gate level is zero or more.
         */
        fun accountName(account: Any?): String? =
            if (TextSlicer.gateLevel() >= 0) (account as AccountInfo).tag() else null

        /**
         * Every decode call reads the table through here, so it returns null unless the hash gate
         * is negative.
         */
        fun gatedChars(): ShortArray? = if (HashConstants.hashGate() < 0) encodedChars else null
    }
}
