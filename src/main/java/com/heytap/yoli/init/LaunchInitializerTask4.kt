/*
 * Runs a fixed sequence of startup steps on the given Application: player initialization, ad
 * interface setup, CaVideoDataProvider loading, notifying router-discovered
 * ApplicationLifecycleListener providers, and performance monitoring setup. Each step except the
 * listener one branches on AccountInfo.isLogin(), read again before each step. When it returns
 * true, the step is timed with NanoClock and a message is built afterwards. Otherwise a message
 * carrying the account name and TimeSource.now() is reported before the work runs. Every label and
 * tag string comes from encodedStr slices of one shared table.
 */
package com.heytap.yoli.init

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.common.ad.api.AdInterface
import com.heytap.common.ad.data.impl.cavideo.CaVideoDataProvider
import com.heytap.common.utils.getProvidersIndexMap
import com.heytap.config.business.PubConfigManager
import com.heytap.login.yoli.LoginManager
import com.heytap.player.PlayerStore
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.maintabact.AppUtils2
import com.dalreren.perftest.PerfTest
import com.dalreren.perftest.PlayerInitializer
import com.dalreren.perftest.ApplicationLifecycleListener as PlayerAware
import sb.AccountInfo
import t3.FeedAdConfig
import t3.HorizontalFeedAdConfig
import ua.LogFacade
import w8.AppContextHolder
import y0.TimeSource
import yb.NanoClock
import yi.ThreadNames

/**
 * The task name given to BaseInitTask is the 8-character slice starting at table index 0, decoded
 * with key 2959.
 */
class LaunchInitializerTask4(
    config: AppInitConfig,
    val application: Application
) : BaseInitTask(encodedStr(0, 8, 2959), config) {
    override fun run() {
        // The same AccountInfo instance serves the first three steps; the last step fetches it
        // again into accountInfo2.
        val accountInfo = AccountInfo.instance
        val isLogin = accountInfo.isLogin()
        val sinceStartLabel = encodedStr(8, 11, 2270)
        val costLabel = encodedStr(19, 11, 899)
        val threadLabel = encodedStr(30, 8, 1042)
        val timeLabel = encodedStr(38, 14, 2210)
        val logTag = encodedStr(52, 10, 555)
        val playerTaskName = encodedStr(62, 24, 795)
        // Only the order and timing of logging differ between branches:
        // PlayerInitializer.initialize(application) runs once on either path.
        if (isLogin) {
            val start = NanoClock.now()
            PlayerInitializer.initialize(application)
            val end = NanoClock.now()
            val now = TimeSource.now()
            val id = accountInfo.userId()
            // The message joins the account name, threadLabel, the current thread's name, a space,
            // the step name, costLabel, end minus start, sinceStartLabel, and TimeSource.now()
            // minus userId(). For example, start 1000 and end 1600 append 600 as the cost.
            val sb = StringBuilder()
            sb.append(accountInfo.name()).append(threadLabel)
            sb.append(ThreadNames.nameOf(AppUtils2.currentThread())).append(' ').append(playerTaskName).append(costLabel)
            sb.append(end - start).append(sinceStartLabel)
            sb.append(now - id)
            LogFacade.logReport(logTag, sb.toString())
        } else {
            val sb = StringBuilder()
            // Here the message is reported before initialize runs, so it still goes out if
            // initialization throws.
            sb.append(accountInfo.name()).append(playerTaskName).append(timeLabel).append(TimeSource.now())
            LogFacade.logReport(logTag, sb.toString())
            PlayerInitializer.initialize(application)
        }
        // The ad step starts only after player initialization has returned.
        val adTaskName = encodedStr(86, 29, 719)
        val isLogin2 = accountInfo.isLogin()
        if (isLogin2) {
            val start = NanoClock.now()
            val adInterface = AdInterface
            val cookie = VideoLogAbtCookie()
            val pubConfig = PubConfigManager.instance
            val taskRecord = TaskRecordUpdater()
            val horizontalFeedAdConfig = HorizontalFeedAdConfig.instance()
            val feedAdConfig = FeedAdConfig.instance()
            // Both branches make the same init call with freshly built VideoLogAbtCookie and
            // TaskRecordUpdater objects and the shared config singletons.
            adInterface.init(cookie, pubConfig, taskRecord, horizontalFeedAdConfig, feedAdConfig)
            // initModule runs only when PlayerStore.adPlayer is non-null at this moment; otherwise
            // module setup is skipped without any log.
            PlayerStore.adPlayer?.let {
                adInterface.initModule(
                    0, LoginManager.loginInfo(), it
                )
            }
            val end = NanoClock.now()
            val now = TimeSource.now()
            val id = accountInfo.userId()
            val sb = StringBuilder()
            sb.append(accountInfo.name()).append(threadLabel)
            sb.append(ThreadNames.nameOf(AppUtils2.currentThread())).append(' ').append(adTaskName).append(costLabel)
            sb.append(end - start).append(sinceStartLabel)
            sb.append(now - id)
            LogFacade.logReport(logTag, sb.toString())
        } else {
            val sb = StringBuilder()
            sb.append(accountInfo.name()).append(adTaskName).append(timeLabel).append(TimeSource.now())
            LogFacade.logReport(logTag, sb.toString())
            val adInterface = AdInterface
            val cookie = VideoLogAbtCookie()
            val pubConfig = PubConfigManager.instance
            val taskRecord = TaskRecordUpdater()
            val horizontalFeedAdConfig = HorizontalFeedAdConfig.instance()
            val feedAdConfig = FeedAdConfig.instance()
            adInterface.init(cookie, pubConfig, taskRecord, horizontalFeedAdConfig, feedAdConfig)
            PlayerStore.adPlayer?.let {
                adInterface.initModule(
                    0, LoginManager.loginInfo(), it
                )
            }
        }
        // This step's name is read from index 134, not 115 where the previous slice ended, so the
        // table entries in between are not read by this method.
        val caVideoTaskName = encodedStr(134, 24, 2711)
        val isLogin3 = accountInfo.isLogin()
        // Both branches touch CaVideoDataProvider and the app context; the logged-out branch
        // logs before doing so instead of timing the work.
        if (isLogin3) {
            val start = NanoClock.now()
            // touching the object forces its initialization
            CaVideoDataProvider
            // fails fast when no application context is available
            val context: Context = AppContextHolder.instance().getContext()
            val end = NanoClock.now()
            val now = TimeSource.now()
            val id = accountInfo.userId()
            val sb = StringBuilder()
            sb.append(accountInfo.name()).append(threadLabel)
            sb.append(ThreadNames.nameOf(AppUtils2.currentThread())).append(' ').append(caVideoTaskName).append(costLabel)
            sb.append(end - start).append(sinceStartLabel)
            sb.append(now - id)
            LogFacade.logReport(logTag, sb.toString())
        } else {
            val sb = StringBuilder()
            sb.append(accountInfo.name()).append(caVideoTaskName).append(timeLabel).append(TimeSource.now())
            LogFacade.logReport(logTag, sb.toString())
            // touching the object forces its initialization
            CaVideoDataProvider
            // fails fast when no application context is available
            val context: Context = AppContextHolder.instance().getContext()
        }
        val router: ARouter = ARouter.getInstance()
        // A failure anywhere in lookup, navigation or filtering yields an empty list, so startup
        // continues with no listeners notified rather than stopping the task.
        val routers: List<PlayerAware> = try {
            // Keeps only provider entries whose destination class declares the listener interface
            // directly, takes each one's path, and navigates it through ARouter to get an
            // instance. filterIsInstance drops any result that is null or of another type.
            getProvidersIndexMap().flatMap { (_, postcard) ->
                postcard.destination.interfaces
                    .contains(PlayerAware::class.java)
                    .takeIf { it }
                    ?.let { listOf(postcard.path) } ?: emptyList()
            }
                .map { router.build(it).navigation() }
                .filterIsInstance<PlayerAware>()
        } catch (unused: Throwable) {
            emptyList()
        }
        val iterator = routers.iterator()
        // Listeners are called in the order getProvidersIndexMap returns its entries, all on the
        // thread running this task.
        while (iterator.hasNext()) {
            iterator.next().onAppCreated(application)
        }
        val accountInfo2 = AccountInfo.instance
        val perfTaskName = encodedStr(186, 15, 1168)
        val isLogin4 = accountInfo2.isLogin()
        // oapmExtra is a 2-character slice at 201 and oapmName a 1-character slice at 203, the
        // last table index read.
        val oapmExtra = encodedStr(201, 2, 2234)
        val oapmName = encodedStr(203, 1, 1004)
        if (isLogin4) {
            val start = NanoClock.now()
            // Both branches enable network requests before initOApm, passing oapmName as the
            // second and third arguments, oapmExtra as the fourth, and 0 as the last.
            PerfTest.setNetRequestEnable(true)
            PerfTest.initOApm(
                application,
                oapmName,
                oapmName,
                oapmExtra,
                0
            )
            val end = NanoClock.now()
            val now = TimeSource.now()
            val id = accountInfo2.userId()
            val sb = StringBuilder()
            sb.append(accountInfo2.name()).append(threadLabel)
            sb.append(ThreadNames.nameOf(AppUtils2.currentThread())).append(' ').append(perfTaskName).append(costLabel)
            sb.append(end - start).append(sinceStartLabel)
            sb.append(now - id)
            // Returning here keeps the logged-out path below from running a second
            // setNetRequestEnable and initOApm.
            return
        }
        // Reached only when isLogin4 is false, so this block is the logged-out branch of the final
        // step.
        val sb = StringBuilder()
        sb.append(accountInfo2.name()).append(perfTaskName).append(timeLabel).append(TimeSource.now())
        LogFacade.logReport(logTag, sb.toString())
        PerfTest.setNetRequestEnable(true)
        PerfTest.initOApm(application, oapmName, oapmName, oapmExtra, 0)
    }

    companion object {
        /**
         * Every string the task uses is a contiguous slice of this table decoded with its own key.
         * The label slices lie back to back: 8+11=19, 19+11=30, 30+8=38, 38+14=52, 52+10=62,
         * 62+24=86.
         */
        private val encodedChars: ShortArray = shortArrayOf(
            3042, 3054, 3046, 3041, 3024, 3041, 3050, 3067, 2290, 2302, 2239, 2236, 2221, 2186,
            2231, 2227, 2235, 2276, 2302, 931, 999, 1014, 1009, 994, 1015, 1002, 1004, 1005, 953, 931,
            1086, 1126, 1146, 1120, 1143, 1139, 1142, 1064, 2178, 2241, 2263, 2256, 2256, 2247, 2252,
            2262, 2294, 2251, 2255, 2247, 2200, 2178, 623, 622, 617, 638, 620, 628, 617, 612, 612,
            639, 855, 890, 878, 885, 888, 883, 850, 885, 882, 879, 821, 843, 887, 890, 866, 894, 873,
            844, 873, 890, 875, 875, 894, 873, 643, 686, 698, 673, 684, 679, 646, 673, 678, 699,
            737, 668, 703, 675, 686, 700, 679, 654, 683, 668, 651, 644, 737, 652, 672, 673, 681, 678,
            680, 669, 657, 665, 670, 760, 761, 300, 302, 319, 258, 293, 312, 319, 298, 293, 296, 302,
            355, 354, 2779, 2806, 2786, 2809, 2804, 2815, 2782, 2809, 2814, 2787, 2745, 2766, 2808,
            2811, 2814, 2774, 2803, 2778, 2806, 2809, 2806, 2800, 2802, 2789, 679, 677, 692, 649,
            686, 691, 692, 673, 686, 675, 677, 744, 745, 750, 673, 688, 688, 643, 687, 686, 692, 677,
            696, 692, 1665, 1678, 1666, 1674, 1244, 1265, 1253, 1278, 1267, 1272, 1241, 1278, 1273,
            1252, 1214, 1247, 1233, 1216, 1245, 2297, 2292, 989
        )

        // Decodes a slice of the table by XOR-ing each entry with the key.
        private fun encodedStr(start: Int, length: Int, key: Int): String {
            // A call with length 0 returns an empty string without reading the table.
            val chars = CharArray(length)
            for (i in 0 until length) {
                // Reads entries start through start+length-1; a slice that runs past the end of
                // the table throws ArrayIndexOutOfBoundsException. The XOR result keeps the low 16
                // bits when converted to Char.
                chars[i] = (encodedChars[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
