package com.heytap.yoli.shortDrama.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.heytap.common.image.utils.PictureColorUtils
import com.heytap.common.utils.TimeUtils
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.business.CommonConfigManager
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.detailfeed.feed.ui.ShortDramaDetailFeedFragment
import com.heytap.yoli.shortDrama.ui.ShareFragment
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.PresenterProvider
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.applyDramaEntity
import com.melvalor.drama.home.databinding.ShortDramaDetailCustomViewBinding
import com.melvalor.drama.preload.ShortDramaStore
import com.melvalor.drama.widget.TipsManager
import kotlinx.coroutines.launch

/**
 * The overlay of a detail-page episode card: title, episode count, description, qualification
 * text, like/follow/mute panel and the guide tips. ShortDramaDetailViewHolder drives it.
 */
class ShortDramaDetailControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    companion object {
        const val TAG = "ShortDramaDetailControllerView"
        private const val ANIM_DURATION = 500L
    }

    val binding: ShortDramaDetailCustomViewBinding =
        ShortDramaDetailCustomViewBinding.inflate(LayoutInflater.from(context), this, true)

    /** Handed to the gesture view: touches there belong to the controls, not the player. */
    val bottomHotSpot: View get() = binding.bottomHotSpot

    var itemContext: ItemContext? = null
    var currentEntity: UnifiedShortDramaDetailEntity? = null
    var reporter: PageContext? = null
    private var currentPosition = -1
    private var cleanScreen = false
    private var plotRunnable: ShortDramaControllerViewUtil.FadeOutRunnable? = null
    private var icpRunnable: ShortDramaControllerViewUtil.FadeOutRunnable? = null
    private val likeColor = ResourceResolver.getColor(R.color.short_drama_orange_font)

    private val fragment: ShortDramaDetailFeedFragment?
        get() = itemContext?.fragment as? ShortDramaDetailFeedFragment

    fun bindData(entity: UnifiedShortDramaDetailEntity, position: Int, itemContext: ItemContext) {
        this.itemContext = itemContext
        currentEntity = entity
        currentPosition = position
        if (reporter == null) {
            reporter = PageContext.from(itemContext)
        }
        reporter?.applyDramaEntity(position, entity)
        val info = entity.shortDramaInfo
        binding.bottomBarInfoTitle.text = info.title
        binding.bottomBarInfoTotalEpisode.text =
            ResourceResolver.getFormattedString(R.string.total_episodes, info.totalSize)
        binding.myExpandTv.setData(info.desc, entity.episode.index)
        updateEpisodeIndex(entity)
        refreshLike(entity.episode)
        binding.includePanelBar.followDramaLayout.setOnClickListener { onFollowClick() }
        binding.includePanelBar.likeDramaLayout.setOnClickListener {
            currentEntity?.let { onLikeStateChanged(it.shortDramaInfo, it.episode) }
        }
        binding.includePanelBar.panelBarMore.setOnClickListener { openMorePanel(itemContext) }
        // The episode control opens the episode panel (the page shows the sheet for the panel state).
        binding.selectEpisodeBtn.text = ResourceResolver.getString(R.string.episode_sheet_tab_episodes)
        binding.selectEpisodeView.setOnClickListener { PresenterProvider.get(itemContext)?.viewModel?.epPanelShowData?.value = true }
        binding.shortDramaAutoGoNext.visibility = View.GONE
    }

    /** The panel bar's "more" opens the more-function panel (listen, AI, feedback, WeChat share) as a bottom sheet. */
    private fun openMorePanel(itemContext: ItemContext) {
        val viewModel = PresenterProvider.get(itemContext)?.viewModel ?: return
        val manager = itemContext.activity.supportFragmentManager
        if (manager.isStateSaved) return
        COUIBottomSheetDialogFragment().apply {
            setMainPanelFragment(ShareFragment(itemContext, viewModel))
        }.show(manager, "share_panel")
    }

    fun updateEpisodeIndex(entity: UnifiedShortDramaDetailEntity) {
        binding.allEpisode.text =
            ResourceResolver.getFormattedString(R.string.episode_episode_index, entity.episode.index)
    }

    /** Works out the cover tint of the drama once and caches it (the introduction page reads it). */
    fun fetchCover() {
        val info = currentEntity?.shortDramaInfo ?: return
        if (ShortDramaStore.hasCoverColor(info.dramaUuid)) return
        itemContext?.lifecycleOwner?.lifecycleScope?.launch {
            val color = PictureColorUtils.fetchColorTint(info.coverImageUrl, 0.6f, 0.4f)
            ShortDramaStore.putCoverColor(info.dramaUuid, color)
        }
    }

    /** Shows the qualification (ICP) text for a while, then fades it out. */
    fun showPlotTip(info: ShortDramaInfo) {
        val view = binding.tvDramaIcp
        icpRunnable?.let { view.removeCallbacks(it) }
        view.clearAnimation()
        ShortDramaControllerViewUtil.bindQualification(view, info)
        val runnable = ShortDramaControllerViewUtil.FadeOutRunnable(view)
        icpRunnable = runnable
        ShortDramaControllerViewUtil.postDelayedIfIcp(view, info, runnable)
    }

    /** Shows the configured fictional-plot notice and queues its fade; one fade at a time. */
    fun checkShowFictionalPlot() {
        val view = binding.fictionalPlot
        plotRunnable?.let { view.removeCallbacks(it) }
        view.clearAnimation()
        val runnable = ShortDramaControllerViewUtil.FadeOutRunnable(view)
        plotRunnable = runnable
        ShortDramaControllerViewUtil.showTextWithDelay(view, runnable, PlotViewNoOpCallback)
    }

    fun cancelFictionalPlotTasks() {
        plotRunnable?.let {
            binding.fictionalPlot.alpha = 0f
            binding.fictionalPlot.removeCallbacks(it)
        }
        icpRunnable?.let { binding.tvDramaIcp.removeCallbacks(it) }
    }

    /** Hides the controls for a clean screen (fast-forward, full screen). */
    fun hideFeedControls() {
        cleanScreen = true
        binding.detailBottomBarContainer.visibility = View.GONE
        binding.includePanelBar.root.visibility = View.GONE
        binding.titleBar.visibility = View.GONE
    }

    /** Brings the controls back; true when the screen was clean and a tap was used for it. */
    fun exitCleanScreen(): Boolean {
        if (!cleanScreen) {
            return false
        }
        cleanScreen = false
        binding.detailBottomBarContainer.visibility = View.VISIBLE
        binding.includePanelBar.root.visibility = View.VISIBLE
        binding.titleBar.visibility = View.VISIBLE
        if (CommonConfigManager.isClearScreenEnabled()) reporter?.report("unclearScreen")
        return true
    }

    fun resetAutoGo() {
        binding.shortDramaAutoGoNext.visibility = View.GONE
        currentEntity?.let { updateEpisodeIndex(it) }
    }

    fun setMuteVisible(visible: Boolean) {
        binding.includePanelBar.ivMute.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Hides (true) or restores (false) the guide tips, posted so it runs after layout. */
    fun postGuideVisibility(hide: Boolean) {
        post {
            val visibility = if (hide || binding.includePanelBar.tips.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.includePanelBar.tips.visibility = visibility
            binding.includePanelBar.tipsBg.visibility = visibility
        }
    }

    fun showLongPressGuide() {
        showTipText(ResourceResolver.getString(R.string.short_drama_long_press_speed_guide))
    }

    fun dismissLongPressGuide(onDismissed: () -> Unit) {
        hideTipText()
        onDismissed()
    }

    /** The follow tip shows at most once a day, and only for a drama not yet followed. */
    fun tryShowTip() {
        val info = currentEntity?.shortDramaInfo ?: return
        if (info.isFollowStatus || TimeUtils.isToday(AppSpStore.getDetailTipShowTime())) {
            return
        }
        AppSpStore.setDetailTipShowTime(System.currentTimeMillis())
        showTipText(ResourceResolver.getString(R.string.short_drama_detail_follow_tip))
        postDelayed({ hideTipText() }, ANIM_DURATION * 10)
    }

    fun dismissGuide() {
        hideTipText()
        releaseFollowGuide()
    }

    fun startFollowGuide() {
        val info = currentEntity?.shortDramaInfo ?: return
        if (info.isFollowStatus) return
        fragment?.showFollowGuideTipView(binding.includePanelBar.followDramaImg, TipsManager.TipType.FOLLOW_GUIDE_FEED)
    }

    fun releaseFollowGuide() {
        fragment?.dismissFollowGuideTip(TipsManager.TipType.FOLLOW_GUIDE_FEED)
    }

    fun onRenderStart() {
        binding.bottomMask.visibility = View.VISIBLE
        binding.topMask.visibility = View.VISIBLE
    }

    fun onStopPlay() {
        cancelFictionalPlotTasks()
    }

    /** Shows the next-episode hint in the last five seconds of an episode that has a next one. */
    fun onProgressUpdate(position: Long, total: Long) {
        val entity = currentEntity ?: return
        val hasNext = entity.episode.index < entity.shortDramaInfo.getMaxEpisodeIndex()
        binding.shortDramaAutoGoNext.visibility =
            if (hasNext && total > 0 && total - position <= 5000L) View.VISIBLE else View.GONE
    }

    /** Likes or unlikes the episode through the detail page; needs a network. */
    fun onLikeStateChanged(info: ShortDramaInfo, episode: ShortDramaEpisode) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastEx.makeText(ContextListenerHub.getInstance().context, R.string.short_drama_error_network, Toast.LENGTH_SHORT).show()
            return
        }
        val f = fragment ?: return
        if (episode.isLike) {
            reporter?.report("anti-like")
            f.unlikeEpisode(info, episode)
        } else {
            reporter?.report("like")
            f.likeEpisode(info, episode)
        }
    }

    fun setLikeColorWhite() {
        binding.includePanelBar.likeDramaImg.setColorFilter(Color.WHITE)
    }

    fun resetLikeColor() {
        currentEntity?.let { refreshLike(it.episode) }
    }

    /** Colours the like icon from white to the like colour, as a like lands. */
    fun playLikeAnimation() {
        val image = binding.includePanelBar.likeDramaImg
        ValueAnimator.ofArgb(Color.WHITE, likeColor).setDuration(ANIM_DURATION).apply {
            addUpdateListener { image.setColorFilter(it.animatedValue as Int) }
        }.start()
    }

    private fun refreshLike(episode: ShortDramaEpisode) {
        binding.includePanelBar.likeDramaCnt.text = episode.likeCnt.toString()
        binding.includePanelBar.likeDramaImg.apply {
            setImageDrawable(ContextCompat.getDrawable(context,
                if (episode.isLike) R.drawable.short_drama_guid_like_ic else R.drawable.short_drama_well_like_ic))
            setColorFilter(if (episode.isLike) likeColor else Color.WHITE)
        }
        binding.includePanelBar.likeLottieAnimation.visibility = View.GONE
    }

    private fun onFollowClick() {
        val entity = currentEntity ?: return
        val f = fragment ?: return
        if (entity.shortDramaInfo.isFollowStatus) {
            f.cancelFollowDrama(entity.shortDramaInfo)
        } else {
            f.followDrama(currentPosition, entity.shortDramaInfo)
        }
    }

    private fun showTipText(text: String) {
        binding.includePanelBar.tips.text = text
        binding.includePanelBar.tips.visibility = View.VISIBLE
        binding.includePanelBar.tipsBg.visibility = View.VISIBLE
        ShortDramaLogger.logDebug(TAG) { "show tip: $text" }
    }

    private fun hideTipText() {
        binding.includePanelBar.tips.text = ""
        binding.includePanelBar.tips.visibility = View.GONE
        binding.includePanelBar.tipsBg.visibility = View.GONE
    }
}
