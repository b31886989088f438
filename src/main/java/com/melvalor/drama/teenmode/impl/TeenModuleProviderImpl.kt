/*
 * Provides teen-mode state to the app through the ARouter path "/teen_mode/moduleProvider".
 * isTeenModeOn fetches a state result from TeenModeMonitorUploadUtils, and when its first value is
 * true it turns teen mode on, starts monitoring and routes the user. It opens the overlay screen
 * with expired type 1 when the second value is true or no limit time remains. Otherwise it runs
 * the downtime check, and opens the zone page only if that check returns false.
 */
package com.melvalor.drama.teenmode.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.teenmodel.constants.TeenModeConstants
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.TeenDownTimeUtils
import com.dalreren.perftest.TeenModeSp
import com.melvalor.drama.provider.ITeenModelProvider
import com.melvalor.drama.teenmode.utils.TeenModeMonitorUploadUtils
import com.melvalor.drama.teenmode.utils.TeenModeMonitorUtils

@Route(path = "/teen_mode/moduleProvider")
class TeenModuleProviderImpl : ITeenModelProvider {
    override fun init(context: Context?) {
    }

    private fun enterTeenMode(remaining: Boolean) {
        AppSpStore.setTeenModeState(true)
        TeenModeMonitorUtils.start()
        // Example: when remaining is false but the stored limit time is 0, this branch is still
        // taken, and the time is written back as 0 before the overlay opens.
        if (remaining || TeenModeSp.getRemainingLimitTime() <= 0) {
            TeenModeSp.setRemainingLimitTime(0)
            ARouter.getInstance().build("/teen_mode/overlayScreen")
                .withInt(TeenModeConstants.EXPIRED_OPEN_TYPE_KEY,
                    1
                ).navigation()
        } else {
            // When this returns true no route is built here, and only the log line follows.
            val hasDownTime = TeenDownTimeUtils.checkDownTimeStateAndJump(true)
            if (hasDownTime) {
                ShortDramaLogger.logDebug("TeenModuleProviderImpl") { "jumpToOverlayScreenActivity" }
            } else {
                ARouter.getInstance().build("/teen_mode/zonePage").navigation()
            }
        }
    }

    /**
     * Routing happens before the flag is returned, so a caller that receives true is already being
     * navigated.
     */
    override suspend fun isTeenModeOn(): Boolean {
        val checkResult = TeenModeMonitorUploadUtils.getTeenModeState()
        if (checkResult.first) {
            enterTeenMode(checkResult.second)
        }
        return checkResult.first
    }
}
