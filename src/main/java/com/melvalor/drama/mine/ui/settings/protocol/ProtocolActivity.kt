/*
 * Shows the protocol settings screen as a list of rows, each routing elsewhere: personal-info
 * details, the user agreement, the privacy policy, the page behind openThirdInfo, and the
 * withdrawal dialog. onCreate sets the lazily inflated binding as content, applies the immersive
 * status bar and toolbar, then attaches one click listener per row. Providers are looked up from
 * ProviderRegistry on each tap, so no service reference is kept between clicks.
 */
package com.melvalor.drama.mine.ui.settings.protocol

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.heytap.mid_kit.common.base.BaseFlexibleActivity
import com.heytap.yoli.commoninterface.accountswitch.constant.PrivacyDialogType
import com.heytap.yoli.commoninterface.userprofile.provide.connector.IUserProfileServiceProvider
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.dalreren.perftest.ImmersiveStatusBarUtils
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.StatusBarHelper
import com.dalreren.perftest.startActivityWithOptions
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.databinding.MineActProtocolBinding
import com.melvalor.drama.mine.ui.settings.SettingDetailsActivity
import com.melvalor.drama.protocolservice.IAccountLegalCheckService

class ProtocolActivity : BaseFlexibleActivity() {

    private val binding by lazy { MineActProtocolBinding.inflate(LayoutInflater.from(this)) }

    /**
     * type 2 selects the user agreement and type 1 below selects the privacy policy, the same
     * codes AboutActivity uses.
     */
    private fun openUserAgreement() {
        val userProfileProvider = ProviderRegistry
            .getProvider(IUserProfileServiceProvider::class.java)
        userProfileProvider.jumpToUserPrivacyActivity(this, type = 2)
    }

    private fun openPrivacyPolicy() {
        val userProfileProvider = ProviderRegistry
            .getProvider(IUserProfileServiceProvider::class.java)
        userProfileProvider.jumpToUserPrivacyActivity(this, type = 1)
    }

    private fun openThirdInfo() {
        val userProfileProvider = ProviderRegistry
            .getProvider(IUserProfileServiceProvider::class.java)
        // Unlike the two rows above, this uses jumpToPrivacyPolicy with webType 9 rather than
        // jumpToUserPrivacyActivity with a type.
        userProfileProvider.jumpToPrivacyPolicy(this, webType = 9)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Accessing binding here inflates it, so this must precede the toolbar and listener setup
        // below.
        setContentView(binding.root)

        ImmersiveStatusBarUtils.setImmersive(this)

        StatusBarHelper.instance.setupToolbar(
            activity = this,
            contentView = binding.rootView,
            titleRes = R.string.mine_protocol_main_title
        )
        binding.layoutUserInfo.setOnClickListener {
            // Opens SettingDetailsActivity with a plain intent carrying no extras.
            startActivityWithOptions(Intent(this, SettingDetailsActivity::class.java))
        }

        binding.layoutUserAgreement.setOnClickListener {
            openUserAgreement()
        }
        binding.layoutPrivacyPolicy.setOnClickListener {
            openPrivacyPolicy()
        }

        binding.layoutThirdInfo.setOnClickListener {
            openThirdInfo()
        }

        // Uses the same source-page values and dialog type as the withdraw row on the About
        // screen, so both entries request the same withdrawal dialog.
        binding.layoutWithdraw.setOnClickListener {
            val sourcePageInfo =
                SourcePageInfo("SET_PROTOCOL", "", "", 0, "-1", 0, 0)

            ProviderRegistry.getProvider(IAccountLegalCheckService::class.java)
                .showPrivacyDialog(this, PrivacyDialogType.USER_WITHDRAW_POLICY, true, sourcePageInfo)
        }
    }
}
