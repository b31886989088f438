package com.heytap.yoli.init

import android.app.Application
import android.content.Context
import com.coui.appcompat.theme.COUIManager
import com.heytap.common.image.ImageManager
import com.heytap.yoli.commoninterface.app.constant.AppConstants
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.maintabact.AppUtils2
import d1.StringConstants
import d2.ImageFeatureGate
import d9.LookupStrings
import dg.StringSlicer
import dj.TextSlicer
import dm.ConstantsDm
import e4.XorConstants
import e6.TextSlicer2
import sb.AccountInfo
import ua.LogFacade
import y0.TimeSource
import y3.LongAppender
import yb.NanoClock
import yf.BuilderStringifier
import yi.ConstantsYi
import yk.HashConstants
import zb.CloseableHandle

class LaunchInitializer {

    /**
     * Startup task that sets up the COUI theme and then the image manager, each either timed or
     * preceded by a log line.
     */
    class ThemeAndImageInitTask(taskConfig: AppInitConfig, @JvmField val application: Application) : BaseInitTask(
        ConstantsYi.decodeSpanC(
            loadEncodedStrings(), 0, BuilderStringifier.seed xor 0xfffffc6f.toInt(), 0x9d8
        ), taskConfig
    ) {
        /**
         * Theme setup always runs before image setup, and the handle from closeableHandle() is
         * released only after both.
         */
        override fun run() {
            val accountInfo = defaultAccount()
            val app = AppUtils2.getApp(this)
            // Read once here for the theme step; the image step reads isAccountReady again, so the
            // two steps can take different branches.
            val readyFlag = isAccountReady(accountInfo)
            // All labels are decoded once up front from the shared array so both steps reuse s2,
            // s5 and s6 without decoding them again.
            val s6 =
                TimeSource.decode(loadEncodedStrings(), 9, AppConstants.seed xor 0xfffffeb6.toInt(), 940)
            val s5 =
                TextSlicer2.decodeRange(loadEncodedStrings(), 20, XorConstants.seed xor 0x37d, 2155)
            val s2 =
                AppUtils2.decode(loadEncodedStrings(), 31, StringConstants.seed xor 0x368, 3073)
            // The COUI theme id is computed at run time from HashConstants.seed, so it changes
            // whenever that seed changes.
            val themeId = 0x80ebfa74.toInt() xor HashConstants.seed
            val s =
                StringSlicer.decode(loadEncodedStrings(), 39, ImageFeatureGate.seed xor 0x304, 368)
            val s4 =
                LookupStrings.decode(loadEncodedStrings(), 53, ConstantsDm.seed xor 0x24c, 991)
            val s3 =
                TextSlicer.decode(loadEncodedStrings(), 63, LongAppender.seed xor 0xfffffeee.toInt(), 2163)
            // When ready, initCoui is wrapped in two nanoTime() reads; otherwise a log line goes
            // out before initCoui, so no timing is taken.
            if (readyFlag) {
                val startTimestamp = NanoClock.nanoTime()
                initCoui(app, themeId)
                val endTimestamp = NanoClock.nanoTime()
                val currentTimeMillis = TimeSource.now()
                val accountTime = accountTimestamp(accountInfo)
                // The timing message is assembled here but not passed on
                val accountInfoString1 = StringBuilder()
                accountInfoString1.append(accountName(accountInfo))
                accountInfoString1.append(s2)
                accountInfoString1.append(Thread.currentThread().name)
                accountInfoString1.append(' ')
                accountInfoString1.append(s3)
                accountInfoString1.append(s5)
                // Elapsed nanoseconds: a start of 1_000 and an end of 4_500 append 3500.
                accountInfoString1.append(endTimestamp - startTimestamp)
                accountInfoString1.append(s6)
                // Millisecond gap between now and the account timestamp; it is negative if the
                // account timestamp is ahead of the clock.
                accountInfoString1.append(currentTimeMillis - accountTime)
            } else {
                val accountInfoString2 = StringBuilder()
                accountInfoString2.append(accountName(accountInfo))
                accountInfoString2.append(s3)
                accountInfoString2.append(s)
                accountInfoString2.append(TimeSource.now())
                // Logged under the tag s4 with no extra format arguments.
                logMessage(s4, accountInfoString2.toString())
                initCoui(app, themeId)
            }
            val s11 =
                TimeSource.decode(loadEncodedStrings(), 79, ConstantsYi.seed xor 0xffffffcd.toInt(), 963)
            val applicationContext = AppUtils2.getApp(this)
            // Checked again instead of reusing readyFlag, so the result reflects the account state
            // after theme setup.
            if (isAccountReady(accountInfo)) {
                val startTimestamp2 = NanoClock.nanoTime()
                initImages(applicationContext)
                val endTimestamp2 = NanoClock.nanoTime()
                val currentTimeMillis2 = TimeSource.now()
                val accountTime2 = accountTimestamp(accountInfo)
                // The timing message is assembled here but not passed on
                val accountInfoString3 = StringBuilder()
                accountInfoString3.append(accountName(accountInfo))
                accountInfoString3.append(s2)
                accountInfoString3.append(Thread.currentThread().name)
                accountInfoString3.append(' ')
                accountInfoString3.append(s11)
                accountInfoString3.append(s5)
                accountInfoString3.append(endTimestamp2 - startTimestamp2)
                accountInfoString3.append(s6)
                accountInfoString3.append(currentTimeMillis2 - accountTime2)
            } else {
                val accountInfoString4 = StringBuilder()
                accountInfoString4.append(accountName(accountInfo))
                accountInfoString4.append(s11)
                accountInfoString4.append(s)
                accountInfoString4.append(TimeSource.now())
                logMessage(s4, accountInfoString4.toString())
                initImages(applicationContext)
            }
            // Runs on both branches, but it is skipped if either init call throws.
            releaseHandle(closeableHandle())
        }

        companion object {
            /**
             * Decoded by slices: each call passes a start offset and a count of 9, 11, 8, 14, 10
             * or 16 elements, and the matching seed expression must stay paired with its offset.
             */
            private val encodedStrings = shortArrayOf(2476, 2489, 2475, 2483, 2439, 2485, 2489, 2481, 2486, 896, 908, 973, 974, 991, 1016, 965, 961, 969, 918, 908, 2123, 2063, 2078, 2073, 2058, 2079, 2050, 2052, 2053, 2129, 2123, 3117, 3189, 3177, 3187, 3172, 3168, 3173, 3131, 336, 275, 261, 258, 258, 277, 286, 260, 292, 281, 285, 277, 330, 336, 923, 922, 925, 906, 920, 896, 925, 912, 912, 907, 2111, 2066, 2054, 2077, 2064, 2075, 2106, 2077, 2074, 2055, 2141, 2109, 2070, 2066, 2049, 2091, 911, 930, 950, 941, 928, 939, 906, 941, 938, 951, 1005, 900, 943, 938, 935, 934)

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

            @JvmStatic
            fun logMessage(tag: String, message: String, vararg args: Any?) {
                LogFacade.log(tag, message, *args)
            }
        }
    }

}
