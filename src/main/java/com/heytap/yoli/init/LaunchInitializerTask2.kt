/*
 * Runs a launch-time step that initializes the JS API through JsApiInitializer and logs how that
 * went for the current AccountInfo. run() reads the account info and its enabled flag. If the flag
 * is set, it times the initializer call and logs the label, the isFirstUse value, the elapsed time
 * and the time since the account's own timestamp. Otherwise it logs the label and the current
 * time, then initializes. Text fragments are decoded from one shared short array, and each
 * companion helper only acts when the level() check on another class passes.
 */
package com.heytap.yoli.init

import android.app.Application
import android.content.Context
import com.heytap.melvalor.response.navigate.FeatureFlags
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.jsapi.JsApiInitializer
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.widget.WidgetStringUtil
import d.CountGate
import d2.ImageFeatureGate
import d2.StringBuilderHelper
import d2.StringDecoder
import d3.StringDecryptor
import dj.IntegerLookup
import dj.TextSlicer
import do_.ChunkDecoder
import e4.ShortArrayGate
import e5.ArrayGate
import e6.FlagGate
import e6.TextSlicer2
import ej.TimingFlags
import ek.TextDecoder
import sb.AccountInfo
import ua.LogFacade
import y0.TimeSource
import y3.LongAppender
import yb.NanoClock
import yf.BuilderStringifier
import yi.IntFormatter
import yk.HashConstants

/**
 * The task name passed to BaseInitTask is decoded in the superclass constructor call, where
 * instance members cannot be used yet, so it relies on the companion's encodedCharsOrNull().
 */
class LaunchInitializerTask2(config: AppInitConfig, application: Application) :
    BaseInitTask(
        HashConstants.decode(encodedCharsOrNull(), 0, TimeSource.key xor 0xffffffef.toInt(), 898),
        config
    ) {

    @JvmField
    val application: Application = application

    init {
        // This block only prints a decoded number and does not touch instance state.
        if (StringDecoder.level() <= 0) {
            val value = java.lang.Long.decode(NanoClock.decode("rO893Qv0yu3REzBLhtz18FYFJbS"))
            println(value)
        }
    }

    override fun run() {
        // Each of these helpers falls back to null, false or 0 when its gate check fails, so info
        // may be null here.
        val info = accountInfo()
        val context = AppUtils2.applicationOf(this)
        val needHandle = checkFlag(info)
        // This is decoded once before branching because both log messages include it, in different
        // positions.
        val prefixStr2 =
            StringDecryptor.decrypt(encodedCharsOrNull(), 15, TextSlicer2.key xor 0x10, 1872)
        if (needHandle) {
            // The clock is read on both sides of initJsApi so the logged duration covers exactly
            // that call.
            val startTime = NanoClock.now()
            initJsApi(jsApiInitializer(), context)
            val endTime = NanoClock.now()
            val currentTime = TimeSource.now()
            // timestampOf yields 0 when its gate fails, and then the second logged interval equals
            // currentTime itself.
            val myEnabledTime = timestampOf(info)

            val stringBuilder = StringBuilder()
            AppUtils2.append(stringBuilder, labelOf(info))
            AppUtils2.append(
                stringBuilder,
                IntegerLookup.decode(encodedCharsOrNull(), 31, TextSlicer.key xor 0xffffffc0.toInt(), 2001)
            )
            AppUtils2.append(stringBuilder, IntFormatter.format(AppUtils2.isFirstUse()))
            StringBuilderHelper.appendChar(stringBuilder, ' ')
            AppUtils2.append(stringBuilder, prefixStr2)
            AppUtils2.append(
                stringBuilder,
                TimingFlags.decode(encodedCharsOrNull(), 39, BuilderStringifier.key xor 0xfffffc6d.toInt(), 3166)
            )
            // The +15 and -15 cancel, even with Long wraparound, so this appends endTime -
            // startTime. For example, a start of 1000 and an end of 1450 appends 450.
            LongAppender.appendLong(stringBuilder, endTime + 15L - startTime - 15L)
            AppUtils2.append(
                stringBuilder,
                TextDecoder.decode(encodedCharsOrNull(), 50, WidgetStringUtil.key xor 0x305, 700)
            )
            // This reduces to currentTime - myEnabledTime. For example, 5000 - 3200 appends 1800.
            LongAppender.appendLong(stringBuilder, currentTime - 16L - myEnabledTime + 16L)
            val time1 = BuilderStringifier.stringOf(stringBuilder)
            // Both branches log under the same decoded tag, with an empty argument array.
            log(
                ChunkDecoder.decode(encodedCharsOrNull(), 75, FeatureFlags.key xor 0xb9, 701),
                time1,
                arrayOf<Any?>()
            )
        } else {
            val stringBuilder = StringBuilder()
            AppUtils2.append(stringBuilder, labelOf(info))
            AppUtils2.append(stringBuilder, prefixStr2)
            AppUtils2.append(
                stringBuilder,
                TimeSource.decode(encodedCharsOrNull(), 61, ShortArrayGate.key xor 0xfffffe22.toInt(), 3158)
            )
            LongAppender.appendLong(stringBuilder, TimeSource.now())
            val time1 = BuilderStringifier.stringOf(stringBuilder)
            log(
                ChunkDecoder.decode(encodedCharsOrNull(), 75, FeatureFlags.key xor 0xb9, 701),
                time1,
                arrayOf<Any?>()
            )
            // In this branch initialization runs after the log line, so no duration is measured.
            initJsApi(jsApiInitializer(), context)
        }
    }

    companion object {
        // Encoded string data; each call site decodes its part by offset, length and key.
        private val encodedChars =
            shortArrayOf(1007, 995, 1003, 1004, 989, 1004, 999, 1014, 989, 995, 1009, 1019, 1004, 993, 944, 1820, 1841, 1829, 1854, 1843, 1848, 1817, 1854, 1849, 1828, 1918, 1818, 1827, 1841, 1824, 1849, 2045, 1957, 1977, 1955, 1972, 1968, 1973, 2027, 3198, 3130, 3115, 3116, 3135, 3114, 3127, 3121, 3120, 3172, 3198, 656, 668, 733, 734, 719, 744, 725, 721, 729, 646, 668, 3190, 3125, 3107, 3108, 3108, 3123, 3128, 3106, 3074, 3135, 3131, 3123, 3180, 3190, 761, 760, 767, 744, 762, 738, 767, 754, 754, 745)

        @JvmStatic
        fun initJsApi(action: Any?, context: Any?) {
            // Both arguments are cast only inside this check, so a non-matching type fails only
            // when the gate passes.
            if (LongAppender.level() > 0) {
                (action as JsApiInitializer).init(context as Context)
            }
            if (TimingFlags.level() >= 0) {
                val message = WidgetStringUtil.decode("zs0pBUCk6zAy7")
                println(message)
            }
        }

        @JvmStatic
        fun accountInfo(): AccountInfo? {
            // This returns the shared AccountInfo instance only when the gate reads below zero,
            // and null otherwise.
            return if (IntegerLookup.level() < 0) AccountInfo.instance else null
        }

        @JvmStatic
        fun jsApiInitializer(): JsApiInitializer? {
            return if (BuilderStringifier.level() <= 0) JsApiInitializer.instance else null
        }

        @JvmStatic
        fun log(tag: Any?, message: Any?, args: Any?) {
            if (TextSlicer.level() > 0) {
                @Suppress("UNCHECKED_CAST")
                LogFacade.log(tag as String?, message as String?, *(args as Array<Any?>))
            }
            if (TextSlicer2.level() <= 0) {
                val value = java.lang.Long.decode(FlagGate.decode("ory4DQ"))
                println(value)
            }
        }

        @JvmStatic
        fun checkFlag(info: Any?): Boolean {
            // This defaults to false, which sends run() down the log-then-initialize branch.
            return if (StringDecryptor.level() > 0) (info as AccountInfo).isEnabled() else false
        }

        @JvmStatic
        fun timestampOf(info: Any?): Long {
            return if (CountGate.level() > 0) (info as AccountInfo).timestamp() else 0L
        }

        @JvmStatic
        fun encodedCharsOrNull(): ShortArray? {
            // When this returns null, every decode call in this class receives null instead of the
            // shared array.
            return if (ArrayGate.level() >= 0) encodedChars else null
        }

        @JvmStatic
        fun labelOf(info: Any?): String? {
            return if (ImageFeatureGate.level() > 0) (info as AccountInfo).label() else null
        }
    }
}
