/*
 * Shows a retention page, reached when the user is about to uninstall, that offers a reward item,
 * a four-column recommendation grid, a cache-cleaning entry, a "more" entry, and buttons to
 * continue uninstalling or stay. onCreate registers the network and ViewModel observers, then init
 * either loads data or shows the offline view, and then binds the static items. Each stateLiveData
 * emission fills the adapter and decides between the ordinary and new-user reward item. Most exits
 * finish this activity first and then jump to a home tab through IHomeModuleProvider. The
 * welfareListener may stay registered with ShortDramaWelfareManager until onDestroy removes it.
 */
package com.melvalor.drama.mine.ui.uninstall

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.getDp
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.heytap.yoli.component.utils.DeviceUtil
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.STPageStatusView
import com.heytap.yoli.shortDrama.utils.DramaIntroEpisodeItemDecoration
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.dalreren.perftest.AppContextHolder
import com.dalreren.perftest.ClickUtils
import com.dalreren.perftest.ImmersiveStatusBarUtils
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.StatusBarHelper
import com.dalreren.perftest.hasText
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.adapter.UninstallRecommendAdapter
import com.melvalor.drama.mine.bean.UninstallStateBean
import com.melvalor.drama.mine.databinding.ActivityUninstallPageBinding
import com.melvalor.drama.mine.ui.cleancache.CleanCacheActivity
import com.melvalor.drama.mine.viewmodel.UninstallViewModel
import com.melvalor.drama.provider.IHomeModuleProvider

@Route(
    path = "/uninstall/uninstallPage",
)
class UninstallActivity : BaseActivity(),
    NetworkObserver.INetworkObserver {

    companion object {
        private const val TAG = "UninstallActivity"

        // onActivityResult 中需要回到首页的请求码
        const val REQUEST_CODE_HOME = 65535

    }

    // 视图绑定
    private val binding by lazy {
        ActivityUninstallPageBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Built on first access with the page params returned by this class's pageParams override, so
     * the adapter sees the overridden page name.
     */
    private val adapter by lazy {
        UninstallRecommendAdapter(this, pageParams())
    }

    // 卸载弹框
    private val uninstallDialog by lazy { UninstallReasonDialogUtil() }

    // 卸载页 ViewModel
    private val viewModel by viewModels<UninstallViewModel> { UninstallViewModel.FACTORY }

    /**
     * initObserver runs before init, so the network and state observers are in place before init
     * can start loadData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        ImmersiveStatusBarUtils.setImmersive(this)
        StatusBarHelper.setupToolbarWithTitle(
            this,
            binding.rootView,
            "",
            StatusBarHelper.getStatusBarColor(this)
        );

        initObserver()
        init()
    }

    // 初始化视图
    private fun initViews() {
        // 金币福利
        binding.uninstallItemReward.visibility = if (DeviceUtil.isOwnBrand()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // 去推荐
        binding.uninstallItemToRankLayout.apply {
            recycler.adapter = adapter
            if (recycler.itemDecorationCount == 0) {
                recycler.addItemDecoration(
                    DramaIntroEpisodeItemDecoration(
                        4.getDp(),
                        4.getDp(),
                        8.getDp()
                    )
                )
            }
            // Four columns with vertical scrolling disabled, so the grid does not scroll on its
            // own inside the page.
            recycler.layoutManager =
                object : GridLayoutManager(this@UninstallActivity, 4) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            more.setOnClickListener {
                openTheaterTab()
            }
        }
        // 清除缓存
        binding.uninstallItemToCleanCacheLayout.apply {
            uninstallIcon.setImageDrawable(ResourceResolver.drawable(R.drawable.uninstall_to_clean_cache))
            uninstallItemTips.text = getString(R.string.uninstall_clean_cache_tips)
            uninstallItemTitle.text =
                getString(R.string.uninstall_clean_cache_title)
            uninstallItemJumpText.text =
                getString(R.string.uninstall_clean_cache_jump_text)
        }
        // Listeners are reassigned on every init call. setOnClickListener replaces the previous
        // listener, so repeated calls do not stack handlers.
        binding.uninstallItemToCleanCache.setOnClickListener {
            // 体验优化-防抖处理
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val desc = getString(R.string.uninstall_clean_cache_jump_text)
            // The reported name is read from the same string resource shown as this item's jump
            // text, so the report matches the visible label.
            trackClick(desc)
            // 跳转缓存页面并关闭卸载页面
            finish()
            CleanCacheActivity.launch(true, this)
        }
        // 更多玩法
        binding.uninstallItemToOtherLayout.apply {
            uninstallIcon.setImageDrawable(ResourceResolver.drawable(R.drawable.uninstall_to_more))
            if (DeviceUtil.isOwnBrand()) {
                uninstallItemTips.text = getString(R.string.uninstall_other_tips)
            } else {
                uninstallItemTips.text = getString(R.string.uninstall_other_tips2)
            }
            uninstallItemTitle.text = getString(R.string.uninstall_other_title)
            uninstallItemJumpText.text = getString(R.string.uninstall_other_jump_text)
        }
        binding.uninstallItemToOther.setOnClickListener {
            // 体验优化-防抖处理
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val desc = getString(R.string.uninstall_other_jump_text)
            trackClick(desc)
            // Opens the THEATER tab with the "audiobook" channel, unlike openTheaterTab, which
            // passes the tab type as its own channel.
            openHomeTab(
                TabTypeHelper.TabType.THEATER.type,
                "audiobook",
            )
        }
        // 继续卸载
        binding.continueUninstall.setOnClickListener {
            // 体验优化-防抖处理
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val desc = getString(R.string.continue_uninstall)
            trackClick(desc)
            // If showDialog returns null, no positive-button handler is attached. Otherwise, the
            // positive button submits feedback with this page's params.
            uninstallDialog.showDialog(this@UninstallActivity)?.getButton(DialogInterface.BUTTON_POSITIVE)
                ?.setOnClickListener {
                    uninstallDialog.submitFeedback(pageParams())
                }
        }
        // 不卸载
        binding.notUninstall.setOnClickListener {
            // 体验优化-防抖处理
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val desc = getString(R.string.not_uninstall)
            trackClick(desc)
            openHomeTab(
                TabTypeHelper.TabType.HOME.type,
            )
        }
    }

    /**
     * This is called from onCreate and again from onNewIntent. Each call re-runs initViews, so
     * listeners are set again, while the item decoration is added to the recycler only once,
     * since decorations accumulate.
     */
    private fun init() {
        // When offline, nothing is requested here. Data is loaded later from onNetworkChanged once
        // the network reports available.
        if (NetworkUtils.isNetworkAvailable()) {
            binding.statusView.visibility = View.GONE
            loadData()
        } else {
            showNoNetworkView()
            binding.statusView.visibility = View.VISIBLE
        }
        initViews()
    }

    // 初始化普通福利
    private fun initOldWelfare() {
        // Uses the fixed title and jump text from resources, and is also the fallback when the
        // state request fails.
        ShortDramaLogger.i(TAG, "initWelfareOld")
        val redPackText = getString(R.string.uninstall_reward_jump_text)
        val title = getString(R.string.uninstall_reward_title)
        bindWelfareItem(redPackText, title)

        // This listener replaces any one set by initNewWelfare, so the reward item follows
        // whichever welfare variant ran last.
        binding.uninstallItemReward.setOnClickListener {
            // 体验优化-防抖处理
            if (ClickUtils.isFastClick()) return@setOnClickListener
            val desc = getString(R.string.uninstall_reward_jump_text)
            trackClick(desc)
            // The reward tab is opened only if privacy is agreed and the manager reports a reward
            // tab. If either check fails, the user lands on the home tab instead.
            if (ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).isPrivacyAgreed() &&
                ShortDramaWelfareManager.getInstance().hasRewardTab()
            ) {
                openHomeTab(
                    TabTypeHelper.TabType.REWARD.type
                )
            } else {
                // 否则跳到首页
                openHomeTab(
                    TabTypeHelper.TabType.HOME.type
                )
            }
        }
    }

    // 初始化新手红包福利
    private fun initNewWelfare(newUserRedPacketText: String) {
        // Unlike the ordinary variant, the item title is the server text passed in, and tapping
        // claims the reward rather than navigating.
        ShortDramaLogger.i(TAG, "initWelfareNew")
        val redPackText = getString(R.string.uninstall_reward_jump_text_new)
        bindWelfareItem(redPackText, newUserRedPacketText)

        binding.uninstallItemReward.setOnClickListener {
            // 体验优化-防抖处理
            if (ClickUtils.isFastClick()) return@setOnClickListener
            claimNewUserReward()
            val desc = getString(R.string.uninstall_reward_jump_text_new)
            trackClick(desc)
        }
    }

    /**
     * Shared by both welfare variants. Only the title and button text differ, while the icon and
     * tips are fixed.
     */
    private fun bindWelfareItem(btnText: String, itemText: String) {
        binding.uninstallItemRewardLayout.apply {
            uninstallIcon.setImageDrawable(ResourceResolver.drawable(R.drawable.uninstall_to_reward))
            uninstallItemTips.text = getString(R.string.uninstall_reward_tips)
            uninstallItemTitle.text = itemText
            uninstallItemJumpText.text = btnText
        }
    }

    // 统一领取新手福利接口
    private fun claimNewUserReward() {
        // When logged in, the listener is removed so the next welfare refresh does not call this
        // method again. When logged out, it stays registered, and the first onWelfareRefresh
        // that happens while logged in calls claimNewUserReward again.
        if (ProviderRegistry.getProvider(IUniformLoginService::class.java).isLoggedIn()) {
            ShortDramaWelfareManager.getInstance().removeWelfareListener(welfareListener)
        } else {
            // 未登录时注册监听，福利刷新后再次领取
            ShortDramaWelfareManager.getInstance().addWelfareListener(welfareListener)
        }
        // The refresh runs on every claim, logged in or not. When logged out, the listener
        // registered just above hears the resulting refresh.
        ShortDramaWelfareManager.getInstance()
            .refreshWelfare(
                this,
                true
            )
        // Broadcasts the claim under the "claim_new_user_reward" key, the same key onDestroy
        // removes from the bus.
        LiveDataBus.get().with("claim_new_user_reward")
            .postValue(true)
    }

    /**
     * The loading view hides the page body and the continue button until stateLiveData emits,
     * because only the observer calls hideLoadingView.
     */
    private fun loadData() {
        showLoadingView()
        viewModel.checkWelfare()
        viewModel.loadData()
    }

    private fun initObserver() {
        // 监听网络状态
        NetworkObserver.getInstance().registerObserver(this)
        // Every emission hides the loading view, whether the request succeeded or failed.
        viewModel.stateLiveData.observe(this) { bean ->
            hideLoadingView()
            // On success, the adapter gets the bean and the welfare variant is chosen from it. On
            // failure, the recommendation section is hidden and the ordinary reward is shown.
            if (bean.state) {
                adapter.updateState(bean)
                // 尝试曝光列表数据
                binding.uninstallItemToRankLayout.recycler.runOnceOnGlobalLayout {
                    ShortDramaLogger.i(TAG, "reportExposed exposureItem UninstallRecommendBean")
                    adapter.onScrollIdle()
                }
                // 处理新手福利，使用之前先检查开关
                handleWelfareState(bean)
            } else {
                // 如果请求没成功使用默认值
                initOldWelfare()
                // Only the recommendation section is hidden. The cache, "more" and reward items
                // stay visible.
                binding.uninstallItemToRank.visibility = View.GONE
            }
        }
    }

    // 如果开启了新手福利，展示新人福利，否则展示普通福利
    private fun handleWelfareState(bean: UninstallStateBean) {
        // The new-user variant is used only when welfareResult is true and rewardUninstallText
        // passes hasText. Otherwise, the ordinary reward is shown.
        if (!bean.welfareResult || !bean.rewardUninstallText.hasText()) {
            initOldWelfare()
        } else {
            initNewWelfare(bean.rewardUninstallText!!)
        }
    }

    override fun pageParams(): PageParams? {
        // Returns null when the base class returns null. Otherwise, it returns a copy with only
        // pageName changed, and trackClick, the adapter and the feedback submission all use it.
        return super.pageParams()?.copy(pageName = "卸载反馈页")
    }


    override fun trackPageID(): String = "page_uninstall_feedback"

    // 显示loading视图
    private fun showLoadingView() {
        // The status view and the page body are toggled as opposites. While loading, the page body
        // and continue button are hidden.
        binding.statusView.apply {
            visibility = View.VISIBLE
            showLoading()
        }
        binding.rootView.visibility = View.GONE
        binding.continueUninstall.visibility = View.GONE
    }

    private fun hideLoadingView() {
        binding.statusView.apply {
            visibility = View.GONE
            showSuccess()
        }
        binding.rootView.visibility = View.VISIBLE
        binding.continueUninstall.visibility = View.VISIBLE
    }

    // 没有网络视图
    private fun showNoNetworkView() {
        binding.statusView.apply {
            visibility = View.VISIBLE
            showNoNetworkDefault()
            // Retry is relabelled to a network-settings action. Tapping it opens the system
            // wireless settings instead of reloading.
            setRetryText(R.string.video_network_setting)
            setOnRetryClickListener(
                object : STPageStatusView.OnRetryClickListener {
                    override fun onRetry(view: View, clicked: Boolean) {
                        // The intent is started from an application context, which is not an
                        // Activity, so FLAG_ACTIVITY_NEW_TASK is required for the launch to be
                        // accepted.
                        AppContextHolder.getInstance().getContext()
                            .startActivity(Intent("android.settings.WIRELESS_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                },
                false
            )
        }
        binding.rootView.visibility = View.GONE
        binding.continueUninstall.visibility = View.GONE
    }

    /**
     * Only a change to available is handled: it reloads data but does not re-run initViews. Losing
     * the network leaves the current view as it is.
     */
    override fun onNetworkChanged(
        available: Boolean,
        preType: Int,
        type: Int,
        typeChanged: Boolean
    ) {
        if (available) {
            loadData()
        }
    }


    /**
     * Created with the activity, so the same instance is added in claimNewUserReward and removed
     * there and in onDestroy.
     */
    private val welfareListener = object : ShortDramaWelfareManager.WelfareListener {
        override fun onRedPackStatusChanged(redPackStatus: ShortDramaWelfareManager.RedPackStatus) {
            super.onRedPackStatusChanged(redPackStatus)
            // 不需要处理
        }

        // While the user stays logged out, refreshes are ignored and the listener stays
        // registered.
        override fun onWelfareRefresh() {
            // This re-enters claimNewUserReward only once the user is logged in, and that branch
            // removes this listener.
            if (ProviderRegistry.getProvider(IUniformLoginService::class.java).isLoggedIn()) {
                claimNewUserReward()
            }
        }

        override fun onRewardCoinChanged(rewardCoinTotal: Int?) {
            super.onRewardCoinChanged(rewardCoinTotal)
            // 不需要处理
        }

        override fun onPlayTimeChanged(playTime: Long) {
            super.onPlayTimeChanged(playTime)
            // 不需要处理
        }
    }

    /**
     * Every click on this page is reported under function type "uninstall_feedback", with the
     * button label as the function name.
     */
    private fun trackClick(text: String) {
        StatReporter2.reportFunctionClick(
            params = pageParams(),
            functionType = "uninstall_feedback",
            functionName = text,
            clickType = "click",
        )
    }


    // 看剧，跳转到看剧
    fun openTheaterTab() {
        // 体验优化-防抖处理
        if (ClickUtils.isFastClick()) return
        // Uses ResourceResolver rather than getString because it is also reachable from the "more"
        // button of the recommendation layout.
        val desc = ResourceResolver.string(R.string.uninstall_rank_more)
        trackClick(desc)
        val tabType = TabTypeHelper.TabType.THEATER.type
        // The THEATER type is passed as both the tab type and the channel.
        openHomeTab(tabType, tabType)
    }

    /**
     * 关闭当前页并跳转到对应tab/频道
     * @param tabType tab栏的type
     * @param tabChannel tab频道的channel
     * @param contentId 透传给首页模块的参数
     */
    fun openHomeTab(tabType: String, tabChannel: String? = null, contentId: String? = null) {
        // The page is finished before the jump is requested, so every tab navigation also closes
        // this page.
        finish()
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
            .jumpTabAndChannel(tabType, tabChannel, contentId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes are handled the same way: the page is closed and the home tab opened.
        if (requestCode == 65280 ||
            requestCode == REQUEST_CODE_HOME
        ) {
            // 回到首页
            openHomeTab(TabTypeHelper.TabType.HOME.type)
        }
    }

    override fun onDestroy() {
        // Cleanup runs before super.onDestroy. Removing welfareListener here also covers the case
        // where the user never logged in and the listener was still registered.
        NetworkObserver.getInstance().unregisterObserver(this)
        LiveDataBus.get().remove("claim_new_user_reward")
        uninstallDialog.dismissDialog()
        ShortDramaWelfareManager.getInstance().removeWelfareListener(welfareListener)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent to an existing instance re-checks the network and reloads, as onCreate
        // does. initObserver is not repeated, so observers are not registered twice.
        init()
    }
}
