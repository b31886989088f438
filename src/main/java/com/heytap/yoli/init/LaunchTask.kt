/*
 * Runs a fixed sequence of startup steps on the given Application and logs each one. A sequence of
 * steps is run in this order: StringSlicer.attach, LongFlags.prepare, NetworkObserver registration
 * and init, ServiceManager init, PushHelper.init and RiskManager.init. When RiskFlags.enabled is
 * set, StartupHelper.init runs before all of them. Before each step, AccountInfo.isEnabled() picks
 * between two modes: measuring the step's cost and logging afterwards, or logging a timestamp
 * before the step runs. All log text is assembled from labels decoded out of the shared
 * encodedChunks array.
 */
package com.heytap.yoli.init

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.heytap.common.utils.NetworkObserver
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.maintabact.AppUtils2
import com.heytap.yoli.maintabact.widget.WidgetStringUtil
import com.dalreren.perftest.PushManager as PushHelper
import com.melvalor.drama.risk.RiskManager
import d.StringTable
import d2.ImageFeatureGate
import d2.StringBuilderHelper
import d3.StringJoiner
import d9.LookupStrings
import dg.StringSlicer
import ek.LongFlags
import md.StartupHelper
import sb.AccountInfo
import ua.LogFacade
import v8.ServiceManager
import y0.TimeSource
import y3.LongAppender
import y4.BoolGate
import y6.StringTimer
import yb.NanoClock
import yi.IntFormatter
import yk.HashConstants
import za.RiskFlags

class LaunchTask(config: AppInitConfig, @JvmField val application: Application) :
    BaseInitTask(LookupStrings.decode(encodedChunks, 0, 9, 3008), config) {

    /**
     * No step is wrapped in try/catch, so an exception from any step leaves run() and skips every
     * later step.
     */
    override fun run() {
        // This optional step is neither timed nor logged, and RiskFlags.enabled is read only this
        // once.
        if (RiskFlags.enabled) {
            StartupHelper.init(application)
        }
        // The AccountInfo object supplies the mode switch (isEnabled), the reference time
        // (startTime) and the prefix of each log line (tag).
        val accountInfo = AccountInfo
        // Each decode call reads its own slice of encodedChunks, given as offset, length and key,
        // and the slices used here do not overlap.
        val attachLabel = ImageFeatureGate.decode(encodedChunks, 9, 19, 1372)
        // Only the first step uses this cached value; every later step calls isEnabled() again, so
        // a change made by one step switches the logging mode for the steps after it.
        val timed = accountInfo.isEnabled()
        val sinceStartLabel = WidgetStringUtil.decode(encodedChunks, 28, 11, 1626)
        val costLabel = NanoClock.decode(encodedChunks, 39, 11, 1772)
        val threadLabel = HashConstants.decode(encodedChunks, 50, 8, 537)
        val timeLabel = StringJoiner.decode(encodedChunks, 58, 14, 564)
        val logTag = StringTimer.decode(encodedChunks, 72, 10, 1021)
        // When timing is enabled each step is measured; otherwise the step is logged before it runs
        if (timed) {
            // The two clock reads sit directly around the call, so the cost covers only the step
            // and not the log formatting.
            val elapsedRealtimeNanos = NanoClock.now()
            StringSlicer.attach(HashConstants.launchTarget(), application)
            val end = NanoClock.now()
            // The current time is read after the step finishes, so the since-start figure includes
            // the step itself.
            val now = TimeSource.currentTime()
            val startTime = accountInfo.startTime()
            val builder = StringBuilder()
            builder.append(accountInfo.tag())
            builder.append(threadLabel)
            // Adds the current thread's name, so log lines show which thread performed the step.
            builder.append(IntFormatter.nameOf(AppUtils2.currentThread()))
            builder.append(' ')
            builder.append(attachLabel)
            builder.append(costLabel)
            // Cost is the difference between the two clock reads; for example, 5000 then 8200
            // appends 3200.
            builder.append(end - elapsedRealtimeNanos)
            builder.append(sinceStartLabel)
            // Time since start is now minus AccountInfo.startTime(); for example, a start of 1000
            // and a now of 1450 appends 450, in whatever unit both sources share.
            builder.append(now - startTime)
            LogFacade.log(logTag, builder.toString())
        } else {
            // In this mode the line is logged before the step runs, so it appears even if the step
            // throws. The timed branch logs only after the step succeeds.
            val builder = StringBuilder()
            builder.append(accountInfo.tag())
            builder.append(attachLabel)
            builder.append(timeLabel)
            builder.append(TimeSource.currentTime())
            LogFacade.log(logTag, builder.toString())
            // Both branches must make the same call with the same arguments, so an edit here has
            // to be mirrored in the timed branch above.
            StringSlicer.attach(HashConstants.launchTarget(), application)
        }
        // Every remaining step repeats the same two-branch pattern and differs only in its label
        // and the call it makes.
        val prepareLabel = LongAppender.decode(encodedChunks, 82, 20, 1706)
        if (accountInfo.isEnabled()) {
            val elapsedRealtimeNanos = NanoClock.now()
            // launchTarget() is called afresh for each step rather than being cached.
            LongFlags.prepare(HashConstants.launchTarget(), application)
            val end = NanoClock.now()
            val now = TimeSource.currentTime()
            val startTime = accountInfo.startTime()
            val builder = StringBuilder()
            builder.append(accountInfo.tag())
            builder.append(threadLabel)
            builder.append(IntFormatter.nameOf(AppUtils2.currentThread()))
            builder.append(' ')
            builder.append(prepareLabel)
            builder.append(costLabel)
            builder.append(end - elapsedRealtimeNanos)
            builder.append(sinceStartLabel)
            builder.append(now - startTime)
            LogFacade.log(logTag, builder.toString())
        } else {
            val builder = StringBuilder()
            builder.append(accountInfo.tag())
            builder.append(prepareLabel)
            builder.append(timeLabel)
            builder.append(TimeSource.currentTime())
            LogFacade.log(logTag, builder.toString())
            LongFlags.prepare(HashConstants.launchTarget(), application)
        }
        val networkObserverLabel = StringTable.decode(encodedChunks, 102, 34, 985)
        if (accountInfo.isEnabled()) {
            val elapsedRealtimeNanos = NanoClock.now()
            // AndroidX expects addObserver on the main thread, so run() must reach this step on
            // that thread. The observer is registered with the process-wide lifecycle before
            // init() is called on it.
            val lifecycle = ProcessLifecycleOwner.get().lifecycle
            val observer: NetworkObserver = NetworkObserver.getInstance()
            lifecycle.addObserver(observer)
            // getInstance() is fetched again here instead of reusing the local, and the untimed
            // branch does the same.
            NetworkObserver.getInstance().init()
            val end = NanoClock.now()
            val now = TimeSource.currentTime()
            val startTime = accountInfo.startTime()
            val builder = StringBuilder()
            builder.append(accountInfo.tag())
            builder.append(threadLabel)
            builder.append(IntFormatter.nameOf(AppUtils2.currentThread()))
            builder.append(' ')
            builder.append(networkObserverLabel)
            builder.append(costLabel)
            builder.append(end - elapsedRealtimeNanos)
            builder.append(sinceStartLabel)
            builder.append(now - startTime)
            LogFacade.log(logTag, builder.toString())
        } else {
            val builder = StringBuilder()
            builder.append(accountInfo.tag())
            builder.append(networkObserverLabel)
            builder.append(timeLabel)
            builder.append(TimeSource.currentTime())
            LogFacade.log(logTag, builder.toString())
            val lifecycle = ProcessLifecycleOwner.get().lifecycle
            val observer: NetworkObserver = NetworkObserver.getInstance()
            lifecycle.addObserver(observer)
            NetworkObserver.getInstance().init()
        }
        // The slice for this label starts at offset 149.
        val serviceManagerLabel = BoolGate.decode(encodedChunks, 149, 22, 2281)
        if (accountInfo.isEnabled()) {
            val elapsedRealtimeNanos = NanoClock.now()
            // This step is called with no arguments, so it depends only on state prepared by the
            // earlier steps or held elsewhere.
            ServiceManager.getInstance().init()
            val end = NanoClock.now()
            val now = TimeSource.currentTime()
            val startTime = accountInfo.startTime()
            val builder = StringBuilder()
            builder.append(accountInfo.tag())
            builder.append(threadLabel)
            builder.append(IntFormatter.nameOf(AppUtils2.currentThread()))
            builder.append(' ')
            builder.append(serviceManagerLabel)
            builder.append(costLabel)
            builder.append(end - elapsedRealtimeNanos)
            builder.append(sinceStartLabel)
            builder.append(now - startTime)
            LogFacade.log(logTag, builder.toString())
        } else {
            val builder = StringBuilder()
            builder.append(accountInfo.tag())
            builder.append(serviceManagerLabel)
            builder.append(timeLabel)
            builder.append(TimeSource.currentTime())
            LogFacade.log(logTag, builder.toString())
            ServiceManager.getInstance().init()
        }
        // The slice for this label starts at offset 171.
        val pushLabel = StringBuilderHelper.decode(encodedChunks, 171, 16, 916)
        if (accountInfo.isEnabled()) {
            val elapsedRealtimeNanos = NanoClock.now()
            // The second argument is always false in both branches.
            PushHelper.init(application, false)
            val end = NanoClock.now()
            val now = TimeSource.currentTime()
            val startTime = accountInfo.startTime()
            val builder = StringBuilder()
            builder.append(accountInfo.tag())
            builder.append(threadLabel)
            builder.append(IntFormatter.nameOf(AppUtils2.currentThread()))
            builder.append(' ')
            builder.append(pushLabel)
            builder.append(costLabel)
            builder.append(end - elapsedRealtimeNanos)
            builder.append(sinceStartLabel)
            builder.append(now - startTime)
            LogFacade.log(logTag, builder.toString())
        } else {
            val builder = StringBuilder()
            builder.append(accountInfo.tag())
            builder.append(pushLabel)
            builder.append(timeLabel)
            builder.append(TimeSource.currentTime())
            LogFacade.log(logTag, builder.toString())
            PushHelper.init(application, false)
        }
        // This label comes from the last slice of encodedChunks, at offset 187 with length 17,
        // ending at the array's final value.
        val riskLabel = LongAppender.decode(encodedChunks, 187, 17, 2116)
        if (accountInfo.isEnabled()) {
            val elapsedRealtimeNanos = NanoClock.now()
            // This is the last step; nothing follows it in run(), so any new step added after it
            // needs its own label and the same two-branch pattern.
            RiskManager.init()
            val end = NanoClock.now()
            val now = TimeSource.currentTime()
            val startTime = accountInfo.startTime()
            val builder = StringBuilder()
            builder.append(accountInfo.tag())
            builder.append(threadLabel)
            builder.append(IntFormatter.nameOf(AppUtils2.currentThread()))
            builder.append(' ')
            builder.append(riskLabel)
            builder.append(costLabel)
            builder.append(end - elapsedRealtimeNanos)
            builder.append(sinceStartLabel)
            builder.append(now - startTime)
            LogFacade.log(logTag, builder.toString())
        } else {
            val builder = StringBuilder()
            builder.append(accountInfo.tag())
            builder.append(riskLabel)
            builder.append(timeLabel)
            builder.append(TimeSource.currentTime())
            LogFacade.log(logTag, builder.toString())
            RiskManager.init()
        }
    }

    /**
     * The companion holds one encodedChunks array shared by every LaunchTask. It is created before
     * the constructor's superclass call reads it.
     */
    companion object {
        // Encoded text; each piece is decoded by offset, length and key
        private val encodedChunks: ShortArray = shortArrayOf(
            2996, 2977, 2995, 2987, 2975, 2989, 2977, 2985, 2990,
            1296, 1341, 1321, 1330, 1343, 1332, 1301, 1330, 1333, 1320, 1394,
            1296, 1341, 1330, 1339, 1321, 1341, 1339, 1337,
            1654, 1658, 1595, 1592, 1577, 1550, 1587, 1591, 1599, 1632, 1658,
            1740, 1672, 1689, 1694, 1677, 1688, 1669, 1667, 1666, 1750, 1740,
            565, 621, 625, 619, 636, 632, 637, 547, 532, 599, 577, 582, 582, 593, 602, 576, 608, 605, 601, 593, 526, 532,
            953, 952, 959, 936, 954, 930, 959, 946, 946, 937,
            1766, 1739, 1759, 1732, 1737, 1730, 1763, 1732, 1731, 1758, 1668, 1769, 1730, 1733, 1733, 1753, 1743, 1775, 1732, 1756,
            917, 952, 940, 951, 954, 945, 912, 951, 944, 941, 1015, 919, 956, 941, 942, 950, 939, 946, 918, 955, 938, 956, 939, 943, 956, 939, 907, 956, 958, 944, 938, 941, 956, 939,
            612, 614, 631, 586, 621, 624, 631, 610, 621, 608, 614,
            555, 554, 2213, 2184, 2204, 2183, 2186, 2177, 2208, 2183, 2176, 2205, 2247, 2208, 2183, 2176, 2205, 2212, 2182, 2189, 2204, 2181, 2188, 2202, 984, 1013, 993, 1018, 1015, 1020, 989, 1018, 1021, 992, 954, 987, 964, 993, 999, 1020, 2056, 2085, 2097, 2090, 2087, 2092, 2061, 2090, 2093, 2096, 2154, 2085, 2096, 2096, 2081, 2103, 2096
        )
    }

}
