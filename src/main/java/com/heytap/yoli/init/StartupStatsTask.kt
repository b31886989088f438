/*
 * A startup task that initialises SpManager with the application context, limited by shouldRun to
 * beta, alpha or monkey builds. run skips the initialisation when SpManager already reports itself
 * initialised. Otherwise it follows the same two-branch pattern as the ad task: when the account
 * reports logged in, it times initSp with NanoClock and logs the duration. When it does not, it
 * logs a TimeSource stamp before calling initSp. The task name, labels and log tag come from the
 * companion's encoded table, and each external call goes through a helper that acts only when its
 * gate value allows.
 */
package com.heytap.yoli.init

import account.AccountInfo
import android.app.Application
import android.content.Context
import appender.LongAppender
import appmeta.AppMeta
import cipher.StringCipher
import clock.NanoClock
import com.heytap.browser.tools.util.AppUtils
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask
import com.heytap.yoli.component.sp.SpManager
import com.heytap.yoli.maintabact.AppUtils2
import debug.DebugGate
import features.FeatureGates
import flags.FlagGate
import flags.TextSlicer2
import format.IntFormatter
import keys.XorKeys
import logging.LogFacade
import lookup.IntegerLookup
import shortarray.ShortArrayGate
import shortarray.XorConstants
import slicer.StringSlicer
import stringhelper.ImageFeatureGate
import stringhelper.StringBuilderHelper
import stringify.BuilderStringifier
import tasks.TaskGate
import time.TimeSource

/**
 * The task name handed to BaseInitTask is decoded with start argument 0. IntFormatter's gate must
 * be negative for encodedTable to supply the array.
 */
class StartupStatsTask(
    config: AppInitConfig,
    @JvmField val application: Application
) : BaseInitTask(XorConstants.decode(encodedTable(), 0, XorKeys.seed xor 0x56, 2896), config) {
    init {
        if (IntegerLookup.gateValue() >= 0) {
            val parseLong = java.lang.Long.parseLong(StringCipher.convert("CtZIcpfLLf9ihLYgvE"))
            println(parseLong)
        }
    }

    /**
     * Both super.shouldRun and one build check must hold. Each build check returns false unless
     * its own gate is negative, and the monkey check is only evaluated when the beta or alpha
     * check fails.
     */
    override fun shouldRun(): Boolean {
        return super.shouldRun() && (checkBetaOrAlphaVersion(FeatureGates.applicationOf(this)) || checkMonkeyVersion(
            FeatureGates.applicationOf(this)
        ))
    }

    override fun run() {
        // isSpInitialized reports false whenever AppUtils2's gate is not negative, so the
        // initialisation path is then taken even if SpManager is already set up.
        if (!isSpInitialized()) {
            val accountInfo = accountInfoInstance()
            // The step name is decoded once and used in whichever branch runs.
            val stepName = DebugGate.decode(encodedTable(), 10, ImageFeatureGate.seed xor 0x305, 3259)
            val ctx = FeatureGates.applicationOf(this)
            // The login check goes through ShortArrayGate, and any non-negative value selects the
            // untimed branch.
            if (checkLoggedIn(accountInfo)) {
                val begin = NanoClock.now()
                initSp(ctx)
                val end = NanoClock.now()
                val nowTime = TimeSource.now()
                val userId = userIdOf(accountInfo)
                val builder = StringBuilder()
                AppUtils2.appendText(builder, nicknameOf(accountInfo))
                AppUtils2.appendText(
                    builder,
                    TimeSource.decode(encodedTable(), 25, BuilderStringifier.seed xor 0xfffffc6e.toInt(), 960)
                )
                AppUtils2.appendText(builder, IntFormatter.format(AppUtils2.currentValue()))
                StringBuilderHelper.appendChar(builder, ' ')
                AppUtils2.appendText(builder, stepName)
                AppUtils2.appendText(builder, TextSlicer2.decode(encodedTable(), 33, XorKeys.seed xor 0x57, 764))
                // The ±13 terms cancel, so begin 200 and end 950 append 750.
                LongAppender.appendLong(builder, end + 13L - begin - 13L)
                AppUtils2.appendText(builder, FlagGate.decode(encodedTable(), 44, StringCipher.seed xor 0x3eb, 1052))
                // The ±24 terms cancel, appending nowTime minus userId. userIdOf returns 0 unless
                // StringSlicer's gate is positive, which leaves the raw TimeSource reading.
                LongAppender.appendLong(builder, nowTime - 24L - userId + 24L)
                // Both branches decode the tag with start argument 69 and the same key, so both
                // log lines carry the same tag.
                logMessage(StringCipher.decode(encodedTable(), 69, AppMeta.seed xor 0xfffffec0.toInt(), 1578), BuilderStringifier.stringOf(builder), arrayOfNulls<Any>(0))
            } else {
                // The line is written before initSp, so its TimeSource stamp marks when the step
                // began.
                val builder = StringBuilder()
                AppUtils2.appendText(builder, nicknameOf(accountInfo))
                AppUtils2.appendText(builder, stepName)
                AppUtils2.appendText(
                    builder,
                    FlagGate.decode(encodedTable(), 55, TimeSource.seed xor 0xffffffee.toInt(), 3238)
                )
                LongAppender.appendLong(builder, TimeSource.now())
                val message = BuilderStringifier.stringOf(builder)
                logMessage(
                    StringCipher.decode(encodedTable(), 69, AppMeta.seed xor 0xfffffec0.toInt(), 1578),
                    message, arrayOfNulls<Any>(0)
                )
                initSp(ctx)
            }
        }
        if (FeatureGates.gateValue() <= 0) {
            val integer = java.lang.Integer.valueOf(XorConstants.convert("Dr64phzAzrRUB1vexf4"))
            println(integer)
        }
    }

    companion object {
        // Encoded text, read through the decode helpers
        private val encodedShorts = shortArrayOf(
            2852, 2865, 2851, 2875, 2831, 2866, 2853, 2871, 2876, 2857, 3319, 3290, 3278,
            3285, 3288, 3283, 3314, 3285, 3282, 3279, 3221, 3318, 3318, 3312, 3309, 1004, 948, 936, 946, 933, 929, 932,
            1018, 732, 664, 649, 654, 669, 648, 661, 659, 658, 710, 732, 1072, 1084, 1149, 1150, 1135, 1096, 1141, 1137,
            1145, 1062, 1084, 3206, 3269, 3283, 3284, 3284, 3267, 3272, 3282, 3314, 3279, 3275, 3267, 3228, 3206, 1646,
            1647, 1640, 1663, 1645, 1653, 1640, 1637, 1637, 1662
        )

        // Each helper below only runs its call when its gate value allows it
        @JvmStatic
        fun encodedTable(): ShortArray? {
            // Decode calls get null instead of the array when IntFormatter's value is not
            // negative.
            return if (IntFormatter.gateValue() < 0) encodedShorts else null
        }

        @JvmStatic
        fun checkLoggedIn(account: Any?): Boolean {
            return if (ShortArrayGate.gateValue() < 0) (account as AccountInfo).isLoggedIn() else false
        }

        @JvmStatic
        fun initSp(context: Any?) {
            if (TaskGate.gateValue() <= 0) {
                // The context is the application from FeatureGates.applicationOf, cast to Context.
                SpManager.init(context as Context?)
            }
        }

        @JvmStatic
        fun logMessage(tag: Any?, message: Any?, args: Any?) {
            if (DebugGate.gateValue() < 0) {
                // Logging happens only for a negative DebugGate value; args is spread into
                // LogFacade.log.
                LogFacade.log(tag as String?, message as String?, *(args as Array<Any?>))
            }
        }

        @JvmStatic
        fun checkMonkeyVersion(context: Any?): Boolean {
            return if (StringCipher.gateValue() < 0) AppUtils.isMonkeyVersion(context as Context?) else false
        }

        @JvmStatic
        fun checkBetaOrAlphaVersion(context: Any?): Boolean {
            return if (IntFormatter.gateValue() < 0) AppUtils.isBetaOrAlphaVersion(context as Context?) else false
        }

        @JvmStatic
        fun isSpInitialized(): Boolean {
            // Returns false rather than asking SpManager when AppUtils2's gate is non-negative.
            return if (AppUtils2.gateValue() < 0) SpManager.isInitialized() else false
        }

        @JvmStatic
        fun accountInfoInstance(): AccountInfo? {
            // Yields the shared AccountInfo.EMPTY only when LongAppender's value is positive, and
            // null otherwise.
            return if (LongAppender.gateValue() > 0) AccountInfo.EMPTY else null
        }

        @JvmStatic
        fun nicknameOf(account: Any?): String? {
            // Returns null instead of the nickname unless AppMeta's gate is positive, so the log
            // line may start without a name.
            return if (AppMeta.gateValue() > 0) (account as AccountInfo).nickname() else null
        }

        @JvmStatic
        fun userIdOf(account: Any?): Long {
            return if (StringSlicer.gateValue() > 0) (account as AccountInfo).userId() else 0L
        }
    }
}
