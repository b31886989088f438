/*
 * Routes privacy-dialog requests to the account legal checker screen through ARouter, and answers
 * whether a given activity is that screen. showPrivacyDialog drops repeat calls that come too
 * close together, then builds a postcard carrying the dialog type, the show flag and the source
 * page info, and hands it with the source activity to ArouterNavigator before navigating.
 * handleLegalCheck and needsLegalConfirm act only on AccountLegalCheckerActivity instances.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.yoli.commoninterface.accountswitch.constant.PrivacyDialogType
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.heytap.yoli.protocol.AccountLegalCheckerActivity
import com.melvalor.drama.protocolservice.IAccountLegalCheckService

@Route(path = "/accountlegal/service")
class AccountLegalCheckService : IAccountLegalCheckService {
    /**
     * -1 means no navigation has happened yet, so the first call is never throttled.
     */
    private var lastNavigationTime: Long = -1
    override fun showPrivacyDialog(
        sourceActivity: Activity?,
        privacyDialogType: PrivacyDialogType,
        show: Boolean,
        sourcePageInfo: SourcePageInfo?
    ) {
        if (lastNavigationTime > 0L) {
            val currentTime = System.currentTimeMillis()
            val timeDiff = currentTime - lastNavigationTime
            // A call within 800 ms of the last call that got through returns without updating the
            // timestamp. For example, with calls at 1000, 1500 and 1900 ms, the second is dropped,
            // and the third passes because 1900 - 1000 = 900.
            if (timeDiff < 800) {
                return
            }

        }
        lastNavigationTime = System.currentTimeMillis()

        var postcard = ARouter.getInstance().build("/accountswitch/account_legal_checker")
            .withInt("statementType", privacyDialogType.type)
            .withBoolean("basePrivacy", show)
            .withSerializable("source_pageinfo", sourcePageInfo)
            .withTransition(0, 0)

        val build = ArouterNavigator.build(
            postcard,
            sourceActivity
        )

        build.navigation()

    }

    override fun handleLegalCheck(
        activity: Activity?,
        isShowZone: Boolean,
        fromAuthDialog: Boolean
    ) {
        // Any other activity type is ignored, so only the checker screen receives the flags.
        if (activity is AccountLegalCheckerActivity) {
            activity.setFlags(isShowZone, fromAuthDialog)
        }
    }

    override fun needsLegalConfirm(activity: Activity?): Boolean {
        return activity is AccountLegalCheckerActivity
    }

    override fun init(context: Context) {

    }
}
