/*
 * Runs the settings page for turning on teen mode. On create, the page asks the view model to load
 * teen mode info and observes it, showing whether a security question has been set. The question
 * row opens SecuritySettingsActivity through a result launcher, whose result writes the returned
 * questionId back into the view model's LiveData and so refreshes the label. The open button shows
 * the password page with open type 1. It only does so when the network is up, the click is not a
 * repeat, a question id above 0 is set and the protocol box is checked.
 */
package com.melvalor.drama.teenmode.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.commoninterface.data.teen.TeenModeInfo
import com.heytap.yoli.commoninterface.teenmodel.constants.TeenModeConstants
import com.heytap.yoli.commoninterface.userprofile.provide.connector.IUserProfileServiceProvider
import com.heytap.yoli.component.stat.bean.PageParams
import com.dalreren.perftest.ClickUtil
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.getTypefaceWithWeight
import com.dalreren.perftest.setTranslucentLightStatusBarCompat
import com.melvalor.drama.teenmode.R
import com.melvalor.drama.teenmode.databinding.TeenActGuideBinding
import com.melvalor.drama.teenmode.viewmodel.TeenModeGuideViewModel

@Route(path = "/teen_mode/guidePage")
class TeenModeGuideActivity : BaseActivity() {

    /**
     * The default lazy mode is synchronized. The binding is first built in onCreate.
     */
    private val binding by lazy {
        TeenActGuideBinding.inflate(LayoutInflater.from(this))
    }

    private var securityLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * ViewModelProvider(this) returns the same instance across configuration changes, so the
     * loaded info survives recreation.
     */
    private val viewModel: TeenModeGuideViewModel by lazy {
        ViewModelProvider(this)[TeenModeGuideViewModel::class.java]
    }

    override fun pageParams(): PageParams? {
        // Returns null when the base class returns null. Otherwise only pageName is replaced in
        // the copy.
        return super.pageParams()?.copy(pageName = "青少年模式设置页")
    }

    override fun trackPageID(): String = "page_teenager_settings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initLauncherAndLoad()
    }

    private fun initView() {
        setTranslucentLightStatusBarCompat()
        binding.title.typeface = getTypefaceWithWeight(600, 1)

        binding.topBack.setOnClickListener { finish() }
        binding.protectionQuestionLayout.setOnClickListener {
            // Debouncing runs before the network check, so a rapid second tap shows no toast.
            if (ClickUtil.isFastClick()) return@setOnClickListener
            // 无网时提示联网，否则进入密保问题页
            if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
                ToastEx.makeText(ConfigProvider.instance.context, R.string.lib_teen_network_guide, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            openSecuritySettings()
        }

        viewModel.info.observe(this) { state ->
            ShortDramaLogger.e("BaseVideoActivity") { "teenModeInfoLiveData hadSetQuestionId ${state.hadSetQuestionId}" }
            // A null id leaves the label as it is. For example, id 3 shows the set text, while 0
            // or -1 shows the reminder text.
            state.hadSetQuestionId?.let { id ->
                binding.protectionQuestionSet.text = if (id > 0) {
                    ResourceResolver.getString(R.string.lib_teen_question_set)
                } else {
                    ResourceResolver.getString(R.string.lib_teen_remind_set_question)
                }
            }

        }

        binding.protocol.setOnClickListener {
            if (ClickUtil.isFastClick()) return@setOnClickListener
            ProviderRegistry.getProvider(IUserProfileServiceProvider::class.java).jumpToPrivacyPolicy(this,1)
        }

        binding.btnOpen.setOnClickListener {
            if (ClickUtil.isFastClick()) return@setOnClickListener
            tryOpenTeenMode()
        }
    }

    private fun initLauncherAndLoad() {
        // Loading starts before the launcher is registered. Both must happen in onCreate, since
        // result launchers have to be registered before the activity is started.
        viewModel.loadTeenModeInfo()
        securityLauncher = registerSecurityLauncher(this)
    }

    /**
     * 开启页内：无网提示、防抖、密保问题未设置或未同意协议时提示，否则进入开启密码页
     */
    private fun tryOpenTeenMode() {
        if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            ToastEx.makeText(ConfigProvider.instance.context, R.string.lib_teen_network_guide, Toast.LENGTH_SHORT).show()
            return
        }
        // A second, 500 ms debounce that runs only after the network check has passed.
        if (ClickUtil.isFastClickWithin(500L)) return
        // Missing info and a missing id both give the same toast as an unset question.
        val hasSet = viewModel.info.value?.hadSetQuestionId ?: run {
            ToastEx.makeText(ConfigProvider.instance.context, R.string.lib_teen_open_limit_guide, Toast.LENGTH_SHORT).show()
            return
        }
        if (hasSet <= 0) {
            ToastEx.makeText(ConfigProvider.instance.context, R.string.lib_teen_open_limit_guide, Toast.LENGTH_SHORT).show()
            return
        }
        if (binding.checkBox.isChecked) {
            // Started without a result, so this page does not react when the password flow ends.
            openPasswordPage(1)
        } else {
            ToastEx.makeText(ConfigProvider.instance.context, com.heytap.yoli.component.R.string.lib_teen_lib_protocol_guide, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openPasswordPage(@TeenModeConstants.MinorsOpenType openType: Int) {
        val intent = Intent(this, TeenModePasswordActivity::class.java)
        intent.putExtra(TeenModeConstants.OPEN_TYPE_KEY, openType)
        startActivity(intent)
    }

    private fun openSecuritySettings() {
        // If the launcher has not been registered, the tap does nothing.
        val launcher = securityLauncher ?: return
        val intent = Intent(this, SecuritySettingsActivity::class.java)
        launcher.launch(intent)
    }

    /** 密保问题页返回：verifyResult 为 true 时将返回的 questionId 写入 teenModeInfo */
    fun registerSecurityLauncher(activity: ComponentActivity): ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val verifyResult = result.data?.getBooleanExtra(
                    "verifyResult",
                    false
                ) ?: false
                // Defaults to -1 when the extra or data is missing. If verifyResult is still true,
                // -1 is stored and the observer shows the reminder text.
                val questionId =
                    result.data?.getIntExtra("questionId", -1) ?: -1
                if (verifyResult) {
                    // Builds a fresh TeenModeInfo if nothing has loaded yet. Assigning value
                    // dispatches to the observer even when the same object is mutated and set
                    // back.
                    val updated = viewModel.info.value ?: TeenModeInfo()
                    updated.hadSetQuestionId = questionId
                    viewModel.info.value = updated
                }
            }
        }
}
