/*
 * Builds an init task that on run attaches the push manager to the application, logs one line and
 * then reports the file-size monitor. The text of the line depends on whether the account reports
 * as logged in. Companion helpers return a singleton or field only when a specific gate level
 * passes its comparison, and otherwise return null, false or 0L. The casting helpers take values
 * typed Any?. In the logged-in branch the attach sits between two NanoClock readings and the log
 * follows. In the other branch the log comes first and the attach after, and monitorFlush runs
 * last in both.
 */
package com.heytap.yoli.init

import android.app.Application
import android.content.Context
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.log.file.FileSizeMonitor
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.widget.WidgetStringUtil
import com.heytap.yoli.push.utils.PushManager
import settings.GslbSettings
import text.ImageFeatureGate
import text.StringBuilderHelper
import text.StringDecoder
import gates.PushGate
import lookup.LookupStrings
import slicing.StringSlicer
import debug.DebugGate
import integers.IntegerLookup
import decoding.DoubleDecoder
import arrays.ShortArrayGate
import features.FeatureGate
import timing.TimingFlags
import clock.TextDecoder
import clock.TimeSource
import appending.LongAppender
import tables.ConstantsY4
import tabledecoding.TableDecoder
import nanos.NanoClock
import stringify.BuilderStringifier
import formatting.ConstantsYi
import formatting.IntFormatter
import hashing.HashConstants
import account.AccountInfo
import log.LogFacade

// The task name is decoded from shortTable.
class LaunchPushInitializer(appInit: AppInitConfig, @JvmField val application: Application) :
    BaseInitTask(PushGate.decodeTable(tableOrNull(), 0, TimingFlags.mask xor 0x1ed, 459), appInit) {
    companion object {
        /**
         * run slices this table at offsets 19, 46, 54, 65, 76 and 90, and the constructor slices
         * it from 0.
         */
        private val shortTable : ShortArray = shortArrayOf(447, 426, 440, 416, 404, 422, 426, 418, 421, 404, 426, 440, 434, 421, 424, 404, 423, 420, 444, 1231, 1250, 1270, 1261, 1248, 1259, 1226, 1261, 1258, 1271, 1197, 1250, 1264, 1274, 1261, 1248, 1244, 1263, 1260, 1268, 1244, 1228, 1235, 1270, 1264, 1259, 1187, 2750, 2790, 2810, 2784, 2807, 2803, 2806, 2728, 639, 571, 554, 557, 574, 555, 566, 560, 561, 613, 639, 614, 618, 555, 552, 569, 542, 547, 551, 559, 624, 618, 862, 797, 779, 780, 780, 795, 784, 778, 810, 791, 787, 795, 836, 862, 392, 393, 398, 409, 395, 403, 398, 387, 387, 408)

        /**
         * Returns the table only when StringDecoder.level() is positive; every decodeTable call
         * here receives this same result, so all of them see the table or all see null.
         */
        @JvmStatic
        fun tableOrNull(): ShortArray?  {
            return if (StringDecoder.level() > 0)
                shortTable
            else
                null
        }

        @JvmStatic
        fun accountInfo() : AccountInfo? {
            return if (FeatureGate.level() >= 0)
                AccountInfo.instance
            else
                null
        }

        @JvmStatic
        fun pushManager() : PushManager? {
            return if (PushGate.level() >= 0)
                PushManager.instance
            else
                null
        }

        /**
         * Writes only when TableDecoder.level() is negative; args is spread as varargs, and run
         * passes an empty array each time.
         */
        @JvmStatic
        fun log(
            tag: Any?,
            message: Any?,
            args: Any?
        ) {
            if (TableDecoder.level() < 0) {
                LogFacade.log(tag as String, message as String, *(args as Array<Any?>))
            }
        }

        @JvmStatic
        fun monitorFlush(value: Any?) {
            if (LongAppender.level() >= 0) {
                (value as FileSizeMonitor).report()
            }
        }

        /**
         * Returns false without touching value when NanoClock.level() is zero or below, which
         * sends run into the not-logged-in branch.
         */
        @JvmStatic
        fun isReady(value: Any?) : Boolean{
            return if(NanoClock.level() > 0)
                (value as AccountInfo).isLoggedIn
            else
                false
        }

        /**
         * Returns 0L when GslbSettings.level() is negative, in which case the second figure logged
         * by run is endTime itself.
         */
        @JvmStatic
        fun getStartTime(value: Any?) : Long {
            return if (GslbSettings.level() >= 0)
                (value as AccountInfo).timeMillis
            else
                0L
        }

        /**
         * Does nothing when ImageFeatureGate.level() is zero or below, so neither branch of run
         * attaches in that case.
         */
        @JvmStatic
        fun attachPush(
            value: Any?,
            appContext: Any?
        ) {
            if(ImageFeatureGate.level() > 0)
                (value as PushManager).attach(appContext as Context)
        }

        @JvmStatic
        fun label(value: Any?) : String?{
            return if(TextDecoder.level() > 0)
                (value as AccountInfo).label
            else
                null
        }

        /**
         * Returns the instance only when ConstantsY4.level() is zero or below.
         */
        @JvmStatic
        fun fileMonitor() : FileSizeMonitor? {
            return if(ConstantsY4.level() <= 0)
                FileSizeMonitor.instance
            else
                null
        }
    }

    /**
     * Runs during construction only when WidgetStringUtil.level() is zero or below, and prints the
     * parsed float.
     */
    init {
        if (WidgetStringUtil.level() <= 0) {
            val parsed = java.lang.Float.parseFloat(TimingFlags.decode("tpSjtxWZ5V"))
            System.out.println(parsed)
        }
    }

    override fun run() {
        val account = accountInfo()
        // Computed once before the branch, so both branches pass the same context to attachPush.
        val anApplication = HashConstants.application(this)
        val isLoggedIn = isReady(account)
        // Sliced from offset 19 once and appended in both branches.
        val fragment = ShortArrayGate.decodeTable(tableOrNull(), 19, ConstantsY4.mask xor 0xb6, 1155)


        if (isLoggedIn) {
            // Times the push attach and logs the built text.
            val startTimeNano = NanoClock.nanoTime()
            attachPush(pushManager(), anApplication)
            // Read right after attachPush returns, so the nano difference covers only the attach
            // call.
            val endTimeNano = NanoClock.nanoTime()
            // Read after the attach, so the second figure also includes the attach time.
            val endTime = TimeSource.current()
            val startTime = getStartTime(account)
            val builder = StringBuilder()
            AppUtils2.append(builder, label(account))
            AppUtils2.append(builder, DoubleDecoder.decodeTable(tableOrNull(), 46, DebugGate.mask xor 0xfffffe3d.toInt(), 2706))
            AppUtils2.append(builder, IntFormatter.format(AppUtils2.pid()))
            StringBuilderHelper.append(builder, ' ')
            AppUtils2.append(builder, fragment)
            AppUtils2.append(builder, ConstantsYi.decodeTable(tableOrNull(), 54, StringDecoder.mask xor 0xffffff99.toInt(), 607))
            // The +13 and -13 cancel, so this appends endTimeNano minus startTimeNano; for a start
            // of 1000 and an end of 4500 it is 4500 + 13 - 1000 - 13 = 3500, and Long wrap-around
            // still leaves the exact difference.
            LongAppender.append(builder, endTimeNano + 13L - startTimeNano - 13L)
            AppUtils2.append(builder, LookupStrings.decodeTable(tableOrNull(), 65, IntFormatter.mask xor 0x3cc, 586))
            // Same cancellation as above, giving endTime - startTime, where endTime comes from
            // TimeSource.current() and startTime from the account's timeMillis, both on the
            // elapsedRealtime clock.
            LongAppender.append(builder, endTime - 16L - startTime + 16L)
            // Uses the tag sliced from offset 90, the same one the other branch uses, so both
            // lines log under one tag.
            log(FeatureGate.decodeTable(tableOrNull(), 90, NanoClock.mask xor 0x200, 460), BuilderStringifier.asString(builder), arrayOf<Any>())
        } else {
            val builder = StringBuilder()
            AppUtils2.append(builder, label(account))
            AppUtils2.append(builder, fragment)
            AppUtils2.append(builder, StringSlicer.decodeTable(tableOrNull(), 76, IntegerLookup.mask xor 0xfffffcd7.toInt(), 894))
            // Appends the raw nowNanos value rather than a difference, because nothing is timed in
            // this branch.
            LongAppender.append(builder, TimeSource.nowNanos())
            val message = BuilderStringifier.asString(builder)
            log(
                FeatureGate.decodeTable(tableOrNull(), 90, NanoClock.mask xor 0x200, 460),
                message,
                arrayOf<Any>()
            )
            // The attach comes after the log here, so its duration is not measured.
            attachPush(pushManager(), anApplication)
        }
        // Runs after either branch; it has an effect only when fileMonitor returned non-null and
        // LongAppender.level() is zero or more.
        monitorFlush(fileMonitor())
    }
}
