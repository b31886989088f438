/*
 * Shows the About screen, which has a toolbar, the installed version name, and rows that open the
 * user agreement, the privacy policy, the withdrawal dialog and the open-source statement.
 * onCreate sets the binding as content, wires the row listeners and then calls checkForUpgrade.
 * That method gets upgrade info from PlatformViewModel and observes it. The version row stays
 * disabled with the newest-version text unless the fetched version code is higher than the
 * installed one. In that case tapping the row hands the version info to a lazily created
 * UpgradeHelper.
 */
package com.melvalor.drama.mine.ui.settings.about

import android.os.Bundle
import android.view.LayoutInflater
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.browser.tools.util.AppUtils
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.base.BaseFlexibleActivity
import com.heytap.struct.vm.HeytapViewModelProviders
import com.heytap.yoli.commoninterface.accountswitch.constant.PrivacyDialogType
import com.heytap.yoli.commoninterface.userprofile.provide.connector.IUserProfileServiceProvider
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.dalreren.perftest.ImmersiveStatusBarUtils
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.StatusBarHelper
import com.dalreren.perftest.applyNormalTypeface
import com.dalreren.perftest.setDefaultTypeface
import com.dalreren.perftest.withRouteOptions
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.databinding.MineActAboutBinding
import com.melvalor.drama.protocolservice.IAccountLegalCheckService
import com.melvalor.drama.utils.upgrade.UpgradeHelper
import com.melvalor.drama.viewmodel.PlatformViewModel

/**
 * About页面
 */
class AboutActivity : BaseFlexibleActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later access
     * reuses the same views.
     */
    private val binding by lazy { MineActAboutBinding.inflate(LayoutInflater.from(this)) }

    /**
     * Stays null until the version row is first tapped, then keeps the helper so later taps reuse
     * it.
     */
    private var upgradeHelper: UpgradeHelper? = null

    private val platformViewModel by lazy {
        HeytapViewModelProviders.of(this)[PlatformViewModel::class.java]
    }

    /**
     * Fallback state for both "no info" and "no newer version"; disabling layoutAppVersion stops
     * the row from reacting to taps.
     */
    private fun setDefaultVersionTip() {
        binding.appVersionTip.text = getString(R.string.mine_news_newest_version)
        binding.appVersionTip.setTextColor(resources.getColor(R.color.cco_1))
        binding.appVersionTip.applyNormalTypeface()
        binding.layoutAppVersion.isEnabled = false
    }

    private fun checkForUpgrade() {
        // Loads only when nothing is cached; with cached info the fetch is skipped and
        // stateLiveData is set to true instead.
        if (platformViewModel.versionInfo == null) {
            platformViewModel.loadUpgradeInfo(true)
        } else {
            platformViewModel.stateLiveData.value = true
        }
        // The observer ignores the emitted value and rereads versionInfo, so that field must be
        // filled before upgradeLiveData fires; the observation follows this activity's lifecycle.
        platformViewModel.upgradeLiveData.observe(this) {
            platformViewModel.versionInfo?.run {
                // A missing appVersionCode counts as 0 and so never looks newer; for example, 120
                // against an installed 115 gives true, and 115 against 115 gives false.
                val newVersionAvailable = (appVersionCode ?: 0) > AppUtils.getClientVersionCode(
                    this@AboutActivity
                )

                if (newVersionAvailable) {
                    binding.appVersionTip.text =
                        getString(R.string.mine_settings_item_new_version)
                    binding.appVersionTip.setTextColor(resources.getColor(R.color.cco_29))
                    binding.appVersionTip.setDefaultTypeface()
                    binding.layoutAppVersion.isEnabled = true
                    binding.layoutAppVersion.setOnClickListener {
                        // Inside run, this is the version info, so the activity is passed
                        // explicitly; the helper is built and stored on the first tap and reused
                        // afterwards.
                        upgradeHelper ?: UpgradeHelper(this@AboutActivity).apply {
                            setStatusCallback {
                                ShortDramaLogger.e("BaseVideoActivity") { "Upgrade dialog showing" }
                            }
                            upgradeHelper = this
                        }
                        // The argument is run's receiver, the version info read in the observer.
                        upgradeHelper?.checkUpgrade(this)
                    }
                } else {
                    setDefaultVersionTip()
                }
            } ?: kotlin.run {
                setDefaultVersionTip()
            }
        }
    }

    /**
     * 打开开源声明页面
     */
    private fun openOpenSourceStatement() {
        val postCard = ARouter.getInstance()
            .build("/yoliUserProfile/open_source_statement")

        // The postcard is decorated by withRouteOptions before navigating from this activity.
        postCard.withRouteOptions(this).navigation(this)
    }

    /**
     * 打开隐私政策
     */
    private fun openPrivacyPolicy() {
        val userProfileProvider = ProviderRegistry
            .getProvider(IUserProfileServiceProvider::class.java)
        // type 1 opens the privacy policy here, and type 2 below opens the user agreement;
        // ProtocolActivity uses the same codes.
        userProfileProvider.jumpToUserPrivacyActivity(this, type = 1)
    }

    /**
     * 打开用户协议
     */
    private fun openUserAgreement() {
        val userProfileProvider = ProviderRegistry
            .getProvider(IUserProfileServiceProvider::class.java)
        userProfileProvider.jumpToUserPrivacyActivity(this, type = 2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first touch of binding triggers the lazy inflation, so it has to come before any
        // other use of binding.
        setContentView(binding.root)

        ImmersiveStatusBarUtils.setImmersive(this)

        StatusBarHelper.instance.setupToolbar(
            activity = this,
            contentView = binding.rootView,
            titleRes = R.string.mine_settings_about
        )

        // Fills the app-name format string with the installed version name.
        binding.appVersionName.text =
            getString(R.string.mine_about_page_app_name_version_name, AppUtils.getVersionName(this))

        binding.layoutUserAgreement.setOnClickListener {
            openUserAgreement()
        }
        binding.layoutPrivacyPolicy.setOnClickListener {
            openPrivacyPolicy()
        }
        binding.layoutWithdraw.setOnClickListener {
            // Marks the settings protocol entry as the source page; ProtocolActivity's withdraw
            // row passes the same values.
            val sourcePageInfo =
                SourcePageInfo("SET_PROTOCOL", "", "", 0, "-1", 0, 0)

            ProviderRegistry.getProvider(IAccountLegalCheckService::class.java)
                .showPrivacyDialog(this, PrivacyDialogType.USER_WITHDRAW_POLICY, true, sourcePageInfo)

        }

        binding.layoutOpenSourceLicense.setOnClickListener {
            openOpenSourceStatement()
        }
        // Runs last, after the static rows are wired; the version row only gets its click listener
        // once upgrade info reports a newer build.
        checkForUpgrade()
    }
}
