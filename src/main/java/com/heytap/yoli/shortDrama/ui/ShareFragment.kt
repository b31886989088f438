/*
 * Builds the content of a bottom-sheet panel for a short drama detail page. The panel holds WeChat
 * friend and WeChat moment share buttons and up to three optional entries: listen-to-drama, AI and
 * feedback. initView reports an exposure event, inflates the binding, sets up the optional entries
 * from config and device checks, wires the share clicks, and then attaches the binding root to the
 * panel's content view. Each click handler ignores taps that fall within 500 ms of the previous
 * tap and dismisses the parent sheet before it acts. setupRatio hooks the dialog's behavior so
 * that slide offsets reach lastOffSet, and onDestroy unhooks the callback from that same stored
 * dialog.
 */
package com.heytap.yoli.shortDrama.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.coui.appcompat.panel.COUIBottomSheetBehavior
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.config.core.ShortDramaServerConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.audioDrama.AudioDramaManager
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.heytap.yoli.component.utils.DeviceUtil
import com.heytap.yoli.shortDrama.fragment.ShortDramaDetailFragment
import com.heytap.yoli.shortDrama.utils.toWidgetParams
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaDetailViewModel
import com.dalreren.perftest.ClickUtil
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.AudioDramaConfigManager
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShareHelper
import com.dalreren.perftest.ShareUrlUtil
import com.dalreren.perftest.ShortDramaReporter
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.applyDramaPosition
import com.dalreren.perftest.applyModuleParams
import com.dalreren.perftest.applyPageParams
import com.dalreren.perftest.pageParams
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.ShareViewBinding
import com.melvalor.drama.share.bean.ShareBeanInfo
import com.melvalor.drama.share.bean.SharePlatformType
import com.melvalor.drama.utils.DeepSeekUtils

internal class ShareFragment(
    val itemContext: ItemContext,
    val viewModel: ShortDramaDetailViewModel,
) : COUIPanelFragment() {
    /**
     * Null until initView inflates the layout; every access uses a safe call, so code that runs
     * earlier does nothing.
     */
    private var binding: ShareViewBinding? = null
    /**
     * Stored only so that onDestroy can remove behaviorListener from the same behavior that
     * setupRatio registered it on.
     */
    private var bottomSheetDialog: COUIBottomSheetDialog? = null
    /**
     * Holds the most recent slide offset from the bottom sheet; it stays 0 until onSlide has fired
     * at least once.
     */
    var lastOffSet = 0F
    /**
     * Built once when the fragment instance is created, so viewModel.getDramaInfo() is read at
     * construction time; both WeChat click handlers use this reporter.
     */
    private val shortDramaReporter = ShortDramaReporter.from(itemContext)
        .applyDramaPosition(
            -1,
            dramaInfo = viewModel.getDramaInfo()
        )
        .applyModuleParams(
            moduleParams = getModuleParams()
        )
        .applyPageParams(
            pageParams = itemContext.pageParams
        )

    /**
     * Only onSlide does any work; state changes are ignored.
     */
    private val behaviorListener = object : COUIBottomSheetBehavior.COUIBottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // ignore
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            lastOffSet = slideOffset
        }
    }

    /**
     * Each optional entry is shown or hidden independently, and every hidden entry has its root
     * view set invisible so that no stale row remains.
     */
    private fun initBottomActionList() {
        val isUserListenShortDrama = AudioDramaConfigManager.isListenShortDrama()
        val isAiEntrySwitchOn = ShortDramaServerConfigManager.isAiEntryEnabled()
        if (isUserListenShortDrama) {
            val isAudioDramaOn = AudioDramaManager.isEnabled
            ShortDramaLogger.e(TAG) { "听短剧功能是否打开：$isAudioDramaOn" }
            // The switch shows AudioDramaManager.isEnabled as read at setup time and is not
            // refreshed while the panel is open; a click toggles only when itemContext.fragment is
            // a ShortDramaDetailFragment, otherwise it just closes the panel.
            binding?.audioDrama?.apply {
                shareFuncRoot.isVisible = true
                shareFuncRoot.setOnClickListener {
                    if (ClickUtil.isFastClick(500L)) return@setOnClickListener
                    dismissPanel()
                    (itemContext.fragment as? ShortDramaDetailFragment)?.toggleAudioDrama()
                }
                icon.setImageResource(R.drawable.ic_share_panel_item_audio_drama)
                title.text = itemContext.context.getString(R.string.shortdrama_adapter_listen_shortdrama)
                switchAction.apply {
                    isVisible = true
                    isChecked = isAudioDramaOn
                }
                arrow.isVisible = false
            }
        } else {
            binding?.audioDrama?.shareFuncRoot?.isVisible = false
            ShortDramaLogger.i(TAG, "isAudioDramaOpen false")
        }

        // The AI entry depends on the server config flag alone; a click reports first and then
        // jumps, passing the drama title and ids as they are read at click time.
        if (isAiEntrySwitchOn) {
            binding?.ai?.apply {
                shareFuncRoot.isVisible = true
                shareFuncRoot.setOnClickListener {
                    if (ClickUtil.isFastClick(500L)) return@setOnClickListener
                    dismissPanel()
                    DeepSeekUtils.reportDeepSeekClick(itemContext.pageParams, "inner_deepseek")
                    DeepSeekUtils.jumpToDeepSeek(
                        context = shareFuncRoot.context,
                        scene = "innerflow",
                        sceneValue = viewModel.getDramaInfo()?.title,
                        dramaUuid = viewModel.getDramaInfo()?.dramaUuid.toString(),
                        episodeId = viewModel.getDramaInfo()?.currentEpisode?.episodeUuid
                    )
                }
                icon.setImageResource(R.drawable.ic_share_panel_item_ai)
                title.text = itemContext.context.getString(R.string.shortdrama_ai)
            }
        } else {
            binding?.ai?.shareFuncRoot?.isVisible = false
            ShortDramaLogger.i(TAG, "isAiEntrySwitchOn false")
        }
        // 判断控制 内容分开 划线
        val isDiscussionLineVisible = isUserListenShortDrama && isAiEntrySwitchOn
        binding?.viewLine?.isVisible = isDiscussionLineVisible

        // The feedback entry exists only when DeviceUtil.isOwnBrand() is true.
        if (DeviceUtil.isOwnBrand()) {
            binding?.apply {
                feedBack.shareFuncRoot.apply {
                    isVisible = true
                    setOnClickListener {
                        if (ClickUtil.isFastClick(500L)) return@setOnClickListener
                        dismissPanel()
                        // When the user is not logged in, the handler starts the login flow and
                        // returns without opening the report page, so the user must tap again
                        // after logging in.
                        if (!ProviderRegistry.getProvider(IUniformLoginService::class.java)
                                .isLoggedIn()
                        ) {
                            ProviderRegistry.getProvider(IUniformLoginService::class.java)
                                .startLoginFlow(activity as AppCompatActivity)
                            return@setOnClickListener
                        }

                        // The report page opens only when drama info is present and receives the
                        // title and the integer drama uuid.
                        viewModel.getDramaInfo()?.let {
                            ARouter.getInstance().build("/yoliUserProfile/report")
                                .withString("report_params_title", it.title)
                                .withInt("report_params_drama_uuid", it.dramaUuid)
                                .navigation()
                        }
                    }
                }

                feedBack.icon.setImageResource(R.drawable.ic_share_panel_item_feedback)
                feedBack.title.text = itemContext.context.getString(R.string.shortdrama_feedback)
            }
        } else {
            binding?.feedBack?.shareFuncRoot?.isVisible = false
        }
    }

    /**
     * The widget params are null when there is no drama info; otherwise they describe the current
     * episode and its index.
     */
    private fun reportShareExpose() {
        StatReporter2.reportExpose(
            pageParams = itemContext.pageParams,
            moduleParams = getModuleParams(),
            widgetParams = viewModel.getDramaInfo()?.toWidgetParams(
                dramaEpisode = viewModel.getDramaInfo()?.currentEpisode,
                episodeIndex = viewModel.getDramaInfo()?.currentEpisode?.index
            )
        )
    }

    /**
     * The steps run in this order: background, exposure report, inflation, optional entries, share
     * clicks, and attaching the root.
     */
    override fun initView(view: View?) {
        view?.setBackgroundColor(
            ResourceResolver.instance.getColor(
                R.color.color_share_background
            )
        )
        reportShareExpose()

        // The layout is inflated with no parent, so it appears only after it is added to
        // contentView at the end; if contentView is not a ViewGroup, nothing is shown.
        binding = ShareViewBinding.inflate(
            LayoutInflater.from(context), null, false
        )

        initBottomActionList()
        // The click reports, closes the panel and then shares; the elvis logs only when activity
        // is null, and missing drama info skips the share without logging.
        binding?.wxFriend?.setOnClickListener {
            if (ClickUtil.isFastClick(500L)) return@setOnClickListener
            shortDramaReporter.report("videoJump", "wechat")
            dismissPanel()
            activity?.also { context ->
                viewModel.getDramaInfo()?.let { dramaInfo ->
                    ShareHelper.shareToWechat(
                        shareBeanInfo = ShareBeanInfo(
                            title = dramaInfo.title,
                            summary = dramaInfo.desc,
                            shareUrl = ShareUrlUtil.buildShareUrl(
                                dramaInfo.shareUrl(WECHAT),
                                EnvironmentConfig.getMelvalorBaseUrl()
                            ),
                            picUrl = dramaInfo.coverImageUrl,
                            type = SharePlatformType.WECHAT
                        ),
                        context = context
                    )
                }
            } ?: ShortDramaLogger.logError(TAG, "activity is null")
        }
        // This follows the same flow as the friend button and differs only in the channel key and
        // the platform type.
        binding?.wxFriendCircle?.setOnClickListener {
            if (ClickUtil.isFastClick(500L)) return@setOnClickListener
            shortDramaReporter.report("videoJump", "wechat_moment")
            dismissPanel()
            activity?.also { context ->
                viewModel.getDramaInfo()?.let { dramaInfo ->
                    ShareHelper.shareToWechatMoment(
                        shareBeanInfo = ShareBeanInfo(
                            title = dramaInfo.title,
                            summary = dramaInfo.desc,
                            shareUrl = ShareUrlUtil.buildShareUrl(
                                dramaInfo.shareUrl(WECHAT_MOMENT),
                                EnvironmentConfig.getMelvalorBaseUrl()
                            ),
                            picUrl = dramaInfo.coverImageUrl,
                            type = SharePlatformType.WECHAT_MOMENT
                        ),
                        context = context
                    )
                }
            } ?: ShortDramaLogger.logError(TAG, "activity is null")
        }
        (contentView as? ViewGroup)?.addView(binding?.root)
    }
    /**
     * The callback is removed before super.onDestroy, using the dialog that setupRatio stored.
     */
    override fun onDestroy() {
        (bottomSheetDialog?.behavior as? COUIBottomSheetBehavior<*>)?.
            removeBottomSheetCallback(behaviorListener)
        super.onDestroy()
    }

    /**
     * Nothing is registered when the dialog is null or its behavior is not a
     * COUIBottomSheetBehavior, and lastOffSet then stays at 0.
     */
    fun setupRatio(dialog: COUIBottomSheetDialog?) {
        bottomSheetDialog = dialog
        (dialog?.behavior as? COUIBottomSheetBehavior<*>)?.
            addBottomSheetCallback(behaviorListener)
    }

    /**
     * This does nothing unless the parent fragment is a COUIBottomSheetDialogFragment.
     */
    private fun dismissPanel() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss(false)
    }

    /**
     * Returns a new instance on each call; both the reporter and the exposure report use the same
     * module id and name.
     */
    private fun getModuleParams(): ModuleParams = ModuleParams(
        moduleID = "moreFunction",
        moduleName = "更多功能面板"
    )

    companion object {
        private const val TAG = "ShareFragment"
        // Channel keys passed to dramaInfo.shareUrl, one for each WeChat target.
        private const val WECHAT = "share_wechat_CT_duanju_DP"
        private const val WECHAT_MOMENT = "share_wechat_moment_CT_duanju_DP"
    }
}
