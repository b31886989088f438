/*
 * Shows the settings screen: cache size, links to the user info, third-party info, about and
 * developer pages, the teen mode entry, and the personalized recommendation switch. A
 * CleanCacheViewModel computes the cache size and publishes it through LiveData, which the label
 * observes. The same size is recomputed whenever the clean cache screen returns a result. Teen
 * mode and turning recommendations on both go through privacy consent first while AppSpStore
 * reports basic function mode. Recommendation changes are broadcast on the LiveDataBus key
 * "personalized_recommend_change". The one confirmation dialog is kept in a field so it is not
 * shown twice and is dismissed in onDestroy.
 */
package com.melvalor.drama.mine.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.commoninterface.userprofile.provide.connector.IUserProfileServiceProvider
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.dalreren.perftest.ImmersiveStatusBarUtils
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.FastClickChecker
import com.dalreren.perftest.FeatureFlags2
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.StatusBarHelper
import com.dalreren.perftest.applyPageParams
import com.dalreren.perftest.launchActivity
import com.dalreren.perftest.putAll
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.databinding.MineActSettingBinding
import com.melvalor.drama.mine.ui.cleancache.CleanCacheActivity
import com.melvalor.drama.mine.ui.settings.about.AboutActivity
import com.melvalor.drama.mine.viewmodel.CleanCacheViewModel

class SettingEntranceActivity : BaseActivity() {
    /**
     * The binding is built lazily and first touched by setContentView in onCreate, so every
     * listener below works on that same inflated view tree.
     */
    private val binding by lazy { MineActSettingBinding.inflate(LayoutInflater.from(this)) }
    private val viewModel by viewModels<CleanCacheViewModel> { CleanCacheViewModel.factory }
    /**
     * Holds the most recent personalized dialog, checked by showPersonalizedDialog to block a
     * second copy and cleared in onDestroy.
     */
    private var dialog: AlertDialog? = null

    override fun skipStat(): Boolean = false

    /**
     * Copies the base page params with this page's id and name; if the base returns null, this
     * returns null too, and that null is what trackSettingClick passes to applyPageParams.
     */
    override fun pageParams(): PageParams? = super.pageParams()?.copy(
        pageID = "page_set_list",
        pageName = "设置页",
    )

    /**
     * 追踪设置项点击事件
     * @param name 设置项名称
     */
    private fun trackSettingClick(name: String) {
        // Each click report carries functionType "set_list" and the caller's name, e.g.
        // "personalized_recommendation_off" from the dialog's negative button.
        val params = HashMap<String, String>()
        params["functionName"] = name
        params["functionType"] = "set_list"
        PageContext.create()
            .putAll(params)
            .applyPageParams(pageParams())
            .reportClickType("click")
    }

    companion object {
        /**
         * Tags the CleanCacheActivity launch so onActivityResult can tell that screen's return
         * apart from others.
         */
        private const val REQUEST_CODE_CLEAN_CACHE = 0xFFEF
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 清理缓存页面关闭后，回到当前页面，重新计算缓存大小
        if (requestCode == REQUEST_CODE_CLEAN_CACHE) {
            // Neither resultCode nor data is checked, so a cancelled return also triggers a
            // recomputation.
            viewModel.calculateCacheSize()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ImmersiveStatusBarUtils.setImmersive(this)

        StatusBarHelper.setupToolbar(this, binding.rootView, R.string.setting_title)

        // A size of zero or below hides the label, but its text is still set from formatSize.
        viewModel.cacheSizeLiveData.observe(this) { size ->
            binding.cacheSize.visibility = if (size > 0) View.VISIBLE else View.GONE
            binding.cacheSize.text = viewModel.formatSize(size)
        }

        binding.layoutClearCache.setOnClickListener {
            // 防止快速重复点击
            if (FastClickChecker.isFastClick()) {
                return@setOnClickListener
            }
            // Started for result with the request code, which is what makes onActivityResult
            // refresh the size afterwards.
            CleanCacheActivity.launch(false, this, REQUEST_CODE_CLEAN_CACHE)
        }
        // Runs after the observer above is registered, so the first computed size reaches the
        // label.
        viewModel.calculateCacheSize()

        binding.layoutUserInfo.setOnClickListener {
            launchActivity(Intent(this, SettingDetailsActivity::class.java))
        }

        binding.layoutThirdInfo.setOnClickListener {
            requestUserProfileLogin()
        }

        binding.layoutAbout.setOnClickListener {
            launchActivity(Intent(this, AboutActivity::class.java))
        }

        // 根据配置控制青少年模式入口是否显示
        binding.layoutTeenMode.visibility =
            if (FeatureFlags2.isTeenModeAvailable()) View.VISIBLE else View.GONE

        binding.layoutTeenMode.setOnClickListener {
            // 青少年模式，如果处于基础功能模式，拉起隐私弹窗
            if (AppSpStore.isBasicFunctionMode()) {
                ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                    .requestPrivacyConsent(this@SettingEntranceActivity) { isApproved ->
                        if (isApproved) {
                            openTeenModeGuide()
                        }
                    }
            } else {
                openTeenModeGuide()
            }
        }

        // Read only once here; the switch state and the click listener below both rely on this
        // captured value for the life of the activity.
        val isLoginShowing =
            ProviderRegistry.getProvider(IUniformLoginService::class.java).isLoginDialogShowing()
        // The switch shows on only when the stored preference is on and no login dialog is
        // showing.
        binding.personalizedSwitch.isChecked = AppSpStore.isPersonalizedSwitchOn() && !isLoginShowing
        binding.personalizedSwitch.isEnabled = !isLoginShowing
        binding.personalizedRecommendTips.text =
            if (isLoginShowing) ResourceResolver.getString(R.string.personalized_recommend_limit_content) else ResourceResolver.getString(
                R.string.personalized_recommend_unconnected
            )
        binding.personalizedSwitchLayout.setOnClickListener {
            if (isLoginShowing) {
                return@setOnClickListener
            }
            // The switch state before the click decides the direction: checked opens the turn-off
            // confirmation, unchecked turns recommendations on.
            if (binding.personalizedSwitch.isChecked) {
                showPersonalizedDialog()
            } else {
                if (AppSpStore.isBasicFunctionMode()) {
                    ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                        .requestPrivacyConsent(this@SettingEntranceActivity) { isApproved ->
                            if (isApproved) {
                                LiveDataBus.get().with("personalized_recommend_change").setValue(true)
                                binding.personalizedSwitch.isChecked = true

                                trackSettingClick("personalized_recommendation_open")
                            } else {
                                // A declined consent broadcasts false and leaves the switch off.
                                LiveDataBus.get().with("personalized_recommend_change").setValue(false)
                                binding.personalizedSwitch.isChecked = false
                            }
                        }
                } else {
                    // Outside basic function mode, the preference is stored directly, then
                    // broadcast and reflected in the switch.
                    LiveDataBus.get().with("personalized_recommend_change").setValue(true)
                    AppSpStore.setPersonalizedSwitch(true)
                    binding.personalizedSwitch.isChecked = true

                    trackSettingClick("personalized_recommendation_open")
                }
            }
        }
        // The developer entry is shown only when DebugConfig enables development tools in release.
        binding.layoutDev.visibility =
            if (DebugConfig.enableDevelopToolsInRelease) View.VISIBLE else View.GONE
        binding.layoutDeveloper.setOnClickListener {
            startActivity(Intent(this, EnvironmentChangeActivity::class.java))
        }
    }

    private fun requestUserProfileLogin() {
        val userProfileProvider =
            ProviderRegistry.getProvider(IUserProfileServiceProvider::class.java)
        userProfileProvider.jumpToPrivacyPolicy(this, 9)
    }

    /**
     * 打开青少年模式流程
     */
    private fun openTeenModeGuide() {
        // Navigates by route path alone, without passing this activity as context.
        ARouter.getInstance()
            .build("/teen_mode/guidePage")
            .navigation()
    }

    private fun showPersonalizedDialog() {
        // A second tap while the dialog is open does nothing, so two dialogs never stack.
        if (dialog?.isShowing == true) {
            return
        }
        val view = layoutInflater.inflate(R.layout.mine_dialog_personalized, null)
        dialog = COUIAlertDialogBuilder(this).apply {
            setTitle(R.string.personalized_recommend_title)
            setView(view)
            // Consumes the back key press, and with setCanceledOnTouchOutside(false) below, the
            // dialog can only be closed through its buttons.
            setOnKeyListener { _, keyCode, event ->
                when {
                    event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK -> true
                    else -> false
                }
            }
            // With a null listener, this button just closes the dialog through AlertDialog's
            // default dismissal and leaves the switch unchanged.
            setPositiveButton(
                com.melvalor.drama.mine.R.string.setting_change_cancel, null
            )
            // Turning off writes false to the bus, the stored preference and the switch, then
            // reports the click before closing.
            setNegativeButton(R.string.personalized_recommend_negative) { dialog, _ ->
                LiveDataBus.get().with("personalized_recommend_change").setValue(false)
                AppSpStore.setPersonalizedSwitch(false)
                binding.personalizedSwitch.isChecked = false

                trackSettingClick("personalized_recommendation_off")
                dialog.dismiss()
            }

        }.show()
        // Button colours are applied after show() because getButton only returns the buttons once
        // the dialog has been created.
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            getButton(DialogInterface.BUTTON_POSITIVE).apply {
                setTextColor(ResourceResolver.getColor(com.melvalor.drama.ui.R.color.cib_c10))
            }
            getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                setTextColor(ResourceResolver.getColor(com.melvalor.drama.ui.R.color.movie_cib_c4))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a dialog still on screen so its window does not outlive the activity, and
        // drops the reference.
        dialog?.dismiss()
        dialog = null
    }
}
