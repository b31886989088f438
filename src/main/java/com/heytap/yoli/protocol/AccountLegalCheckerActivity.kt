package com.heytap.yoli.protocol

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.accountswitch.constant.PrivacyDialogType
import com.heytap.yoli.commoninterface.splash.interfaces.DialogClickType
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.heytap.yoli.splash.privacy.ui.UserPrivacyUiHelper
import com.dalreren.perftest.DialogClickListener2
import com.dalreren.perftest.IntentKeys
import com.dalreren.perftest.ProviderRegistry

/**
 * Page behind "/accountswitch/account_legal_checker": shows the privacy dialog of the
 * [PrivacyDialogType] given in "statementType" and closes once it is answered.
 * With "basePrivacy" (or the withdraw type) the basic-function-mode dialog of the privacy service
 * is shown, so withdrawing consent drops the app into basic mode; otherwise the privacy statement
 * is shown again for the user to confirm an updated notice.
 */
class AccountLegalCheckerActivity : AppCompatActivity() {

    private var statementType: Int = PrivacyDialogType.USER_NOTICE_UPDATE.type
    private var basePrivacy: Boolean = false
    private var sourcePageInfo: SourcePageInfo? = null
    private var isShowZone: Boolean = false
    private var fromAuthDialog: Boolean = false

    /** Set by IAccountLegalCheckService.handleLegalCheck while this page is on top. */
    fun setFlags(isShowZone: Boolean, fromAuthDialog: Boolean) {
        this.isShowZone = isShowZone
        this.fromAuthDialog = fromAuthDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statementType = intent.getIntExtra(IntentKeys.STATEMENT_TYPE, statementType)
        basePrivacy = intent.getBooleanExtra(IntentKeys.BASE_PRIVACY, false)
        sourcePageInfo = intent.getSerializableExtra(IntentKeys.SOURCE_PAGEINFO) as? SourcePageInfo
        ShortDramaLogger.logDebugMsg(TAG, "statementType=$statementType basePrivacy=$basePrivacy source=${sourcePageInfo?.pageID}")
        showDialog()
    }

    private fun showDialog() {
        val privacyService = ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
        if (basePrivacy || statementType == PrivacyDialogType.USER_WITHDRAW_POLICY.type) {
            if (privacyService.needsPrivacyConsent()) {
                // Already in basic function mode: there is no consent left to withdraw.
                finish()
                return
            }
            privacyService.showPrivacyAgreement(this) { onAnswered(it) }
        } else {
            UserPrivacyUiHelper().showPrivacyDialogWithCallback(this, object : DialogClickListener2 {
                override fun onDialogClick(clickType: DialogClickType) {
                    onAnswered(clickType == DialogClickType.AGREE)
                }
            })
        }
    }

    private fun onAnswered(agreed: Boolean) {
        ShortDramaLogger.logDebugMsg(TAG, "answered agreed=$agreed isShowZone=$isShowZone fromAuthDialog=$fromAuthDialog")
        if (!isFinishing) {
            finish()
        }
    }

    companion object {
        private const val TAG = "AccountLegalChecker"
    }
}
