/*
 * Binds one short-drama feed item to an immersed cover overlay and turns taps on it into
 * navigation, follow, like and report actions. bindFeedEntity fills titles, cover, episode counts,
 * description and tags and wires click handlers, while bindShortDramaInfo and refreshDramaState
 * keep the follow and like buttons in step with a ShortDramaInfo. Paths into the detail page build
 * a GoDetailParams, may mark it for continuous play from the current player position, and pass it
 * to ShortDramaManager. Follow, like and feedback taps go through the privacy-consent service with
 * listener objects that hold this view. The overridden hooks react to pause, screen clearing,
 * auto-go tips and window visibility, and all use the binding inflated once at construction.
 */
package com.heytap.yoli.shortDrama.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.common.utils.TimeUtils
import com.heytap.common.utils.getPx
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.business.CommonConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.player.PlayerStore
import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.drama.ContinuousPlayInfo
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.detailfeed.viewmodel.bean.AccuseArg
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.shortDrama.bean.GoDetailParams
import com.heytap.yoli.shortDrama.detailfeed.feed.ui.ShortDramaDetailFeedFragment
import com.heytap.yoli.shortDrama.fragment.ShortDramaFeedFragment
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.heytap.yoli.shortDrama.view.FeedCategoryView
import com.dalreren.perftest.AccuseUtils
import com.dalreren.perftest.ActorTagPriorityManager
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ClickUtils
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.TextViewHelper
import com.dalreren.perftest.MuteController
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.getPageParams
import com.melvalor.drama.home.databinding.ShortDramaImmersedCoverV2Binding
import com.melvalor.drama.preload.ShortDramaStore
import com.melvalor.drama.provider.ISearchModuleProvider
import com.melvalor.drama.provider.ITheaterModuleProvider
import com.melvalor.drama.utils.DeepSeekUtils
import com.melvalor.drama.widget.TipsManager
import kotlinx.coroutines.launch

class ShortDramaFeedControllerViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbsShortDramaFeedControllerView(context, attrs) {
    /**
     * Limits shared by setTitleBarNicknameText when it shortens the title bar text.
     */
    companion object {
        const val MAX_TITLE_LENGTH = 12
        const val ELLIPSIS = "..."
    }

    /**
     * Inflated once in init with this view as parent; every later access null-checks it.
     */
    internal var binding: ShortDramaImmersedCoverV2Binding? = null
    /**
     * Both tints are resolved once at construction and reused for the like and follow icons and
     * for the follow animation's end colour.
     */
    internal val likeColor = ResourceResolver.instance.getColor(R.color.short_drama_orange_font)
    internal val followColor = ResourceResolver.instance.getColor(R.color.short_drama_follow)

    // 是否用户已经手动操作静音
    private var voiceUserMuted: Boolean = false

    init {
        // Inflating with this as the parent attaches the cover layout directly under the
        // controller view.
        binding =
            ShortDramaImmersedCoverV2Binding.inflate(LayoutInflater.from(context), this).apply {
                titleBarNickname?.let { TextViewHelper.setTextSize(titleBarNickname, 18F) }
            }
        // countdown fades out the qualification text; onDramaUpdated reschedules it on the same
        // view.
        binding?.let {
            countdown = ShortDramaControllerViewUtil.FadeOutRunnable(it.tvDramaIcp)
        }

        // The bottom bar gets scale feedback with clicking left disabled here, because
        // bindFeedEntity installs its own click listener later.
        StViewScaleUtils.attachScaleListenersWithFlag(
            *arrayOf(binding?.feedBottomBarContainer),
            clickEnabled = false
        )
        binding?.detailBottomBarContainer?.let { container ->
            StViewScaleUtils.attachSharedScaleListener(container, container)
        }
    }

    /**
     * Turns the params into a continuous-play request for the episode now showing, so the detail
     * page can resume it instead of starting from history. When the config switch is off it
     * returns without changing the params, and the detail page opens normally.
     */
    private fun markContinuousPlay(shortDramaInfo: ShortDramaInfo, goDetailParams: GoDetailParams) {
        val episodeItem = shortDramaInfo.currentEpisode
        if (!ShortDramaConfigManager.instance.isContinuousPlayV2Enabled()) {
            ShortDramaLogger.i(
                "AbsShortDramaFeedControllerView",
                "markContinuousPlay has turn off"
            )
            return
        }
        ShortDramaLogger.i("DetailFeedVideoViewHolder", "markContinuousPlay")
        // Targets the current episode index and seeks to the live player position, which is 0 when
        // there is no player, so playback continues where the feed left off.
        goDetailParams.fastPlay = true
        goDetailParams.continuePlay = true
        goDetailParams.playHistoryIndex = false
        goDetailParams.targetIndex = episodeItem.index
        goDetailParams.playPosition = PlayerStore.player?.getCurrentPosition() ?: 0L
        // The shared store keeps the drama and episode so the detail page can pick up the same
        // episode after it opens.
        ShortDramaStore.instance.continuousPlayInfo = ContinuousPlayInfo(shortDramaInfo, episodeItem)
    }

    /**
     * Opens the detail page for the feed item at the given adapter position and carries along the
     * module report params and the speed chosen in the speed view. Material-type dramas skip
     * continuous-play marking and open with the default params.
     */
    fun openDetail(feedEntity: UnifiedShortDramaFeedEntity, position: String) {
        val goDetailParams = GoDetailParams(
            feedEntity.shortDramaInfo,
            showEpisode = false,
            sposition = position,
            sModuleParams = itemContext?.getModuleParams(),
            playSpeedType = binding?.panelBarContainer?.playSpeedView?.currentPlaySpeedType
        )
        if (!feedEntity.shortDramaInfo.isMaterialType()) {
            markContinuousPlay(feedEntity.shortDramaInfo, goDetailParams)
        }
        ShortDramaManager.instance.openDetail(goDetailParams)
    }

    /**
     * Ignores rapid repeat taps, jumps with the drama title as the query, and reports the click
     * only when an item context is bound.
     */
    private fun openDeepSeek(entity: UnifiedShortDramaFeedEntity) {
        if (ClickUtils.isFastClick()) {
            return
        }
        DeepSeekUtils.jumpToDeepSeek(
            context,
            "innerflow",
            entity.shortDramaInfo.title
        )
        itemContext?.let {
            DeepSeekUtils.reportDeepSeekClick(
                getPageParams(it),
                "inner_deepseek"
            )
        }
    }

    /**
     * Runs a 500 ms tint from white to followColor together with a pop from 0.8 through 1.1 back
     * to 1.0. The set's duration is applied to both child animators, so the scale animation also
     * lasts 500 ms.
     */
    internal fun animateFollowButton() {
        binding?.panelBarContainer?.followDramaImg?.let { followIcon ->
            val colorAnimator = ValueAnimator.ofArgb(Color.WHITE, followColor).apply {
                duration = 500
                addUpdateListener { animation -> followIcon.setColorFilter(animation.animatedValue as Int) }
            }
            val scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.1f, 1f).apply {
                addUpdateListener { animation ->
                    val scaleValue = animation.animatedValue as Float
                    followIcon.scaleX = scaleValue
                    followIcon.scaleY = scaleValue
                }
            }
            val animatorSet = AnimatorSet().apply {
                duration = 500
                playTogether(colorAnimator, scaleAnimator)
            }
            animatorSet.start()
        }
    }

    /**
     * Formats counts for the like and follow labels. Negatives show "0", values under 10000 stay
     * as digits, larger values are divided by 10000 with one decimal and a 万 suffix (for example
     * 12345 becomes "1.2万"), and values of 10000000 or more become a fixed cap string.
     */
    private fun formatCount(count: Long): String {
        return when {
            count < 0 -> "0"
            count < 10000 -> count.toString()
            count < 10000000 -> {
                val numStr = String.format("%.1f", count.toFloat() / 10000)
                "${numStr}万"
            }
            else -> "999.9万+"
        }
    }

    /**
     * Grows the view by 32 px in width and 8 px in height over 500 ms. The backward animator,
     * which runs the same interpolation from progress 1 to 0, is handed to AnimatorRestartListener
     * on the forward animator. For a 100x40 view, progress 0.5 gives 116x44.
     */
    fun playViewScale(relativeLayout: View?) {
        if (relativeLayout == null) {
            return
        }
        // Sizes are captured once at the start, so both directions interpolate between the same
        // fixed pair.
        val initialWidth: Int = relativeLayout.width
        val initialHeight: Int = relativeLayout.height

        val evaluatorForward = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
        }
        val evaluatorBackward = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 500
        }
        val startWidth = initialWidth
        val endWidth = initialWidth + 32
        val startHeight = initialHeight
        val endHeight = initialHeight + 8
        evaluatorForward.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            val width = startWidth + (endWidth - startWidth) * progress
            val height = startHeight + (endHeight - startHeight) * progress
            setViewSize(relativeLayout, width.toInt(), height.toInt())
        }

        evaluatorBackward.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            val width = startWidth + (endWidth - startWidth) * progress
            val height = startHeight + (endHeight - startHeight) * progress
            setViewSize(relativeLayout, width.toInt(), height.toInt())
        }
        evaluatorForward.start()
        evaluatorForward.addListener(AnimatorRestartListener(evaluatorBackward))
    }

    /**
     * Reassigning layoutParams is what triggers a new layout pass; changing the fields on their
     * own would not.
     */
    private fun setViewSize(view: View, width: Int, height: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        view.layoutParams = layoutParams
    }

    /**
     * Actor tags report only the fixed actor-jump event and drop the tag text. Every other source
     * reports the tag text as the search value.
     */
    private fun reportSearchTag(source: String, tag: String) {
        when {
            "actor" == source -> {
                reporter?.reportEvent("actorJump", "outActor")
            }
            else -> {
                reporter?.reportEvent("searchTag", tag)
            }
        }
    }

    /**
     * Opens the report page through the router with an AccuseArg built from the feed entity. The
     * source, category and issued reason come from AccuseUtils, and transparent is copied from the
     * entity's report info.
     */
    internal fun openAccuse(entity: UnifiedShortDramaFeedEntity) {
        val postcard = ARouter.getInstance().build("/yoliUserProfile/report")
        val accuseArg = AccuseArg().apply {
            channel_id = entity.fromId
            docid = entity.id
            fromId = entity.fromId
            source = AccuseUtils.getSource(entity)
            styleType = entity.styleType.toString()
            title = entity.shortDramaInfo.title
            url = ""
            category = AccuseUtils.getCategory(entity)
            transparent = entity.reportInfo.transparent
            issuedReason = AccuseUtils.getIssuedReason(entity)
            accuseType = 3
        }
        postcard.withSerializable("accuseArg", accuseArg).navigation()
    }

    /**
     * Titles longer than MAX_TITLE_LENGTH keep the first 11 characters plus the ellipsis. A
     * 15-character title becomes 11 characters plus "...", 14 characters in total, while a
     * 12-character title is shown unchanged.
     */
    private fun setTitleBarNicknameText(title: String) {
        binding?.titleBarNickname?.let { nicknameView ->
            var nickname = title
            if (nickname.length > MAX_TITLE_LENGTH) {
                nickname = nickname.substring(0, MAX_TITLE_LENGTH - 1) + ELLIPSIS
            }
            ShortDramaLogger.i("AbsShortDramaFeedControllerView", "nickname $nickname")
            nicknameView.text = nickname
        }
    }

    /**
     * Picks one of three mutually exclusive tag layouts. The outflow rank check wins over the
     * collection check, and the collection layout hides the normal and actor tags that the other
     * two branches bind.
     */
    private fun bindRankTags(feedEntity: UnifiedShortDramaFeedEntity) {
        if (feedEntity.shortDramaInfo.shouldShowOutflowRankView()) {
            binding?.collectionRankTag?.visibility = View.GONE
            bindNormalDramaTag(feedEntity)
            // A missing rank, or one of zero or below, leaves the hot-rank tag hidden while the
            // normal tags are still shown.
            val rankSortNum = feedEntity.shortDramaInfo.outFlowExt?.rankSortNum?.toInt() ?: 0
            if (rankSortNum > 0) {
                binding?.hotRankTag?.let { hotRankTag ->
                    hotRankTag.visibility = View.VISIBLE
                    StViewScaleUtils.attachScaleListeners(hotRankTag)
                    hotRankTag.setOnClickListener {
                        ProviderRegistry.of(ITheaterModuleProvider::class.java)
                            .openDramaRankingsActivity(feedEntity.shortDramaInfo.outFlowExt?.hotDramaRankType)
                        reporter?.reportEvent("videoRanks", "rankBar")
                    }
                    // The prefix falls back to an empty string when the outflow extension is
                    // absent.
                    ShortDramaControllerViewUtil.bindRankTag(
                        hotRankTag,
                        feedEntity.shortDramaInfo.outFlowExt?.outflowRailPrefixText ?: "",
                        rankSortNum
                    )
                }
            } else {
                binding?.hotRankTag?.visibility = View.GONE
            }
        } else if (feedEntity.shortDramaInfo.shouldShowOutflowCollection()) {
            binding?.rankActorTagLayout?.visibility = View.GONE
            binding?.llDramaTag?.visibility = View.GONE
            binding?.hotRankTag?.visibility = View.GONE
            binding?.collectionRankTag?.let { collectionRankTag ->
                collectionRankTag.visibility = View.VISIBLE
                collectionRankTag.text = feedEntity.shortDramaInfo.outFlowExt?.outflowRailPrefixText ?: ""
                StViewScaleUtils.attachScaleListeners(collectionRankTag)
                collectionRankTag.setOnClickListener {
                    // Clicks within 500 ms of the previous one are dropped; without a rankId the
                    // tap does nothing and nothing is reported.
                    if (ClickUtils.isFastClick(500L)) {
                        return@setOnClickListener
                    }
                    feedEntity.shortDramaInfo.outFlowExt?.rankId?.let { rankId ->
                        ShortDramaManager.instance.openCollectionDetail(
                            TabTypeHelper.TabType.HOME.type,
                            rankId.toLong()
                        )
                        reporter?.reportEvent("videoRanks", "collectionBar")
                    }
                }
            }
        } else {
            binding?.collectionRankTag?.visibility = View.GONE
            binding?.hotRankTag?.visibility = View.GONE
            bindNormalDramaTag(feedEntity)
        }
    }

    /**
     * Default priority shows the adaptive actor layout and returns early. Otherwise plain category
     * tags are bound, and tapping one opens search after checking the network.
     */
    private fun bindNormalDramaTag(feedEntity: UnifiedShortDramaFeedEntity) {
        if (ActorTagPriorityManager.isDefaultPriority()) {
            binding?.let {
                ShortDramaControllerViewUtil.setActorAdaptive(
                    context,
                    feedEntity.shortDramaInfo,
                    it.rankActorTagLayout
                ) { tag, contentStr ->
                    reportSearchTag(tag, contentStr ?: "")
                }
                it.rankActorTagLayout.visibility = View.VISIBLE
            }
            // Posting defers actor avatar loading until after the layout pass, when the adaptive
            // layout has created its tag views.
            binding?.rankActorTagLayout?.post { bindActorTags() }
            return
        }
        ShortDramaControllerViewUtil.bindNormalTags(binding?.llDramaTag, feedEntity.shortDramaInfo) { tag ->
            if (!NetworkUtils.isNetworkConnected()) {
                ToastEx.makeText(
                    ContextListenerHub.instance.context,
                    2131953402,
                    Toast.LENGTH_SHORT
                ).show()
                return@bindNormalTags
            }
            reporter?.reportEvent("searchTag", tag)
            ProviderRegistry.of(ISearchModuleProvider::class.java)
                .startSearchActivity(context, tag, "specifiedCategory")
        }
    }

    /**
     * Rebinds every view and click handler for the given item. with(binding) makes this the
     * nullable binding, so each access is a safe call, and the handlers capture this feedEntity
     * and position until the next bind.
     */
    @SuppressLint("SetTextI18n")
    override fun bindFeedEntity(
        feedEntity: UnifiedShortDramaFeedEntity,
        position: Int,
        itemContext: ItemContext
    ) = with(binding) {
        // Feedback is opened only after privacy consent; FeedbackAction receives this view and the
        // entity.
        this?.panelBarContainer?.panelBarMore?.setOnClickListener {
                ProviderRegistry.of(IBaseUserPrivacyService::class.java)
                    .requestPrivacyConsent(itemContext.activity, FeedbackAction(this@ShortDramaFeedControllerViewV2, feedEntity))
            }

        this?.panelBarContainer?.panelBarAvatar?.setOnClickListener {
            reporter?.reportEvent("videoCard")
        }

        // 设置静音按钮点击事件
        this?.panelBarContainer?.ivMute?.setOnClickListener {
            // 取消静音
            (itemContext.fragment as? MuteController)?.setMute(false, true)
            ToastEx.makeText(ContextListenerHub.instance.context, R.string.short_drama_restore_sound, Toast.LENGTH_SHORT).show()
        }
        // Called with only the item context, so fromUser takes the default declared by the
        // overridden function in the base class.
        updateVoiceStatus(itemContext)

        this?.titleBarNickname?.setOnClickListener {
            openAccuseOrDetailTitle(feedEntity)
        }
        this?.detailTitleNickname?.setOnClickListener {
            openAccuseOrDetailTitle(feedEntity)
        }

        ShortDramaLogger.e(
            "AbsShortDramaFeedControllerView"
        ) { "UnifiedShortDramaFeedEntity = $feedEntity" }
        setTitleBarNicknameText(feedEntity.shortDramaInfo.title)

        this?.detailTitleNickname?.text = feedEntity.shortDramaInfo.title
        this?.dramaCover?.setImageUrl(feedEntity.coverUrl)
        this?.dramaCover?.setOnClickListener {
            openAccuseOrDetailTitle(feedEntity)
        }
        this?.allEpisode?.text = ResourceResolver.instance.getFormattedString(
            R.string.total_episodes,
            feedEntity.shortDramaInfo.totalSize
        )
        this?.selectEpisodeTips?.text = ResourceResolver.instance.getFormattedString(
            R.string.drama_total_episodes,
            feedEntity.shortDramaInfo.totalSize
        )

        this?.feedBottomBarContainer?.setOnClickListener {
            reporter?.reportEvent("allEp")
            openDetail(feedEntity, position.toString())
        }

        // tipsDefText is used only for its length: the description expander receives that length
        // minus one.
        val tipsDefText = if (feedEntity.shortDramaInfo.isMaterialType()) {
            ResourceResolver.instance.getFormattedString(
                R.string.click_to_see_desc,
                ""
            )
        } else {
            context.getString(
                R.string.short_drama_episode, feedEntity.shortDramaInfo.playIndex, ""
            )
        }

        this?.myExpandTv?.setData(feedEntity.shortDramaInfo.getRealDescString(), tipsDefText.length - 1)

        // The tag check needs a non-null shortDramaTag view, so it is skipped when binding is
        // null.
        if (this != null) {
            ShortDramaControllerViewUtil.checkIfShowShortDramaTag(
                itemContext, this.shortDramaTag,
                shortDramaInfo = feedEntity.shortDramaInfo, reporter
            )
        }
        bindRankTags(feedEntity)
        ShortDramaControllerViewUtil.bindQualification(this?.tvDramaIcp, feedEntity.shortDramaInfo)
        this?.playletDrawAutoGoDetail?.text = ResourceResolver.instance.getString2(
            if (feedEntity.shortDramaInfo.isMaterialType()) R.string.see_behind_the_scenes else R.string.tips_auto_play_next_drama
        )
    }

    /**
     * Starts one coroutine per view tagged "actor" in the item lifecycle's scope, so the loads are
     * cancelled with that lifecycle. Views that are not FeedCategoryView fall back to an empty
     * search word and type 0.
     */
    private fun bindActorTags() {
        binding?.rankActorTagLayout?.findViewsByTag("actor")?.forEach { tagView ->
            val coroutineCategory = (tagView as? FeedCategoryView)?.getCategoryInfo()
            val coroutineSearchWord = coroutineCategory?.second ?: ""
            val coroutineSearchType = coroutineCategory?.first ?: 0L
            itemContext?.lifecycleOwner?.lifecycleScope?.launch(block = { loadActorAvatarTint(
                    coroutineSearchWord, coroutineSearchType, coroutineCategory) })
        }
    }

    /**
     * Drops rapid repeat taps and prefers the base class's currentEntity over the entity captured
     * at bind time, in case the two differ.
     */
    private fun openAccuseOrDetailTitle(feedEntity: UnifiedShortDramaFeedEntity) {
        if (ClickUtils.isFastClick()) {
            return
        }
        // V2布局使用 detailTitleNickname，点击应效果等同于进入详情页
        ShortDramaControllerViewUtil.jumpToDramaDetail(currentEntity?.shortDramaInfo ?: feedEntity.shortDramaInfo, reporter)
    }

    /**
     * Besides the base cleanup, hides the plot text at once and cancels its pending fade so it
     * cannot fire after the reset.
     */
    override fun removeCountdownCallbacks() {
        super.removeCountdownCallbacks()
        plotRunnable?.also { runnable ->
            binding?.fictionalPlot?.alpha = 0f
            binding?.fictionalPlot?.removeCallbacks(runnable)
        }
    }


    /**
     * dismissDialogs and hideControls both reset the like icon to likeColor, and showControls
     * tints it white.
     */
    override fun dismissDialogs() {
        binding?.panelBarContainer?.likeDramaImg?.setColorFilter(likeColor)
    }

    override fun dismissPanel() {
        binding?.longPressGuideLayout?.shortDramaLongPressGuide?.visibility = View.GONE
    }

    /**
     * Restarts the qualification fade for the updated drama: the pending run is removed first, so
     * only one fade is scheduled at a time.
     */
    override fun onDramaUpdated(dramaInfo: ShortDramaInfo) {
        binding?.tvDramaIcp?.let {
            countdown?.also { runnable ->
                it.removeCallbacks(runnable)
                ShortDramaControllerViewUtil.postDelayedIfIcp(it, dramaInfo, runnable)
            }
        }
    }

    override fun hideControls() {
        binding?.panelBarContainer?.likeDramaImg?.setColorFilter(likeColor)
    }

    override fun showControls() {
        binding?.panelBarContainer?.likeDramaImg?.setColorFilter(Color.WHITE)
    }

    /**
     * Clean mode hides the panel bar, title bar and description together and closes any open speed
     * popup. The flag is stored for onInflated's reporting.
     */
    override fun setScreenCleaned(clean: Boolean) {
        ShortDramaLogger.i("AbsShortDramaFeedControllerView",
            "feedControllerView cleanScreen ：$clean"
        )
        this.isCleanScreenStatus = clean
        binding?.panelBarContainer?.panelBar?.visibility = if (clean) View.GONE else View.VISIBLE
        binding?.titleBar?.visibility = if (clean) View.GONE else View.VISIBLE
        binding?.myExpandTv?.visibility = if (clean) View.GONE else View.VISIBLE

        binding?.panelBarContainer?.playSpeedView?.hidePopup()
    }

    /**
     * Expects the auto-go text's parent to be a RelativeLayout, because the cast fails on any
     * other params type or on null. The top margin is 90 when selections exist and 23 otherwise,
     * both converted by getPx.
     */
    override fun setAutoGoNextTextViewMargin(hasSelections: Boolean) {
        val playletDrawAutoGoDetail = binding?.playletDrawAutoGoDetail
        val params = playletDrawAutoGoDetail?.layoutParams as RelativeLayout.LayoutParams
        if (hasSelections) {
            params.topMargin = 90f.getPx()
        } else {
            params.topMargin = 23f.getPx()
        }
        binding?.playletDrawAutoGoDetail?.layoutParams = params
    }

    /**
     * The auto path reports "autoGo" and the manual path reports "allEp", then the detail page
     * opens on the next episode.
     */
    override fun showEpisodeTips(feedEntity: UnifiedShortDramaFeedEntity, isAutoTip: Boolean, pos: String) {
        if (isAutoTip) {
            reporter?.reportEvent("autoGo")
        } else {
            reporter?.reportEvent("allEp")
        }

        val playIndex = feedEntity.shortDramaInfo.playIndex
        // Material types stay on playIndex; others target the following episode, so playIndex 4
        // opens episode index 5.
        val currentPosition = if (feedEntity.shortDramaInfo.isMaterialType()) {
            feedEntity.shortDramaInfo.playIndex
        } else {
            feedEntity.shortDramaInfo.playIndex + 1
        }
        val goDetailParams = GoDetailParams(
            feedEntity.shortDramaInfo,
            currentIndex = playIndex,
            targetIndex = currentPosition,
            showEpisode = false,
            playHistoryIndex = false,
            sposition = pos,
            sModuleParams = this@ShortDramaFeedControllerViewV2.itemContext?.getModuleParams(),
            playSpeedType = binding?.panelBarContainer?.playSpeedView?.currentPlaySpeedType
        )

        val episodeItem = feedEntity.shortDramaInfo.currentEpisode
        // The store is set before opening detail so the next page can read the current drama and
        // episode.
        ShortDramaStore.instance.continuousPlayInfo =
            ContinuousPlayInfo(feedEntity.shortDramaInfo, episodeItem)

        ShortDramaManager.instance.openDetail(goDetailParams)
    }

    /**
     * resetPlayer shows the long-press guide and plays its animation, and dismissPanel hides it
     * again.
     */
    override fun resetPlayer() {
        binding?.longPressGuideLayout?.shortDramaLongPressGuide?.visibility = View.VISIBLE
        binding?.longPressGuideLayout?.shortDramaLongPressAnimation?.playAnimation()
    }

    /**
     * Holds the fade runnable most recently posted by pausePlayer so that a later pause or
     * removeCountdownCallbacks can cancel it.
     */
    private var plotRunnable: ShortDramaControllerViewUtil.FadeOutRunnable? = null

    /**
     * Each pause cancels the previous fade and clears running animations before showing the plot
     * text with a fresh fade runnable, so only one fade is pending at a time.
     */
    override fun pausePlayer() {
        binding?.fictionalPlot?.let { view ->
            view.removeCallbacks(plotRunnable)
            view.clearAnimation()
            val runnable = ShortDramaControllerViewUtil.FadeOutRunnable(view)
            plotRunnable = runnable
            ShortDramaControllerViewUtil.showTextWithDelay(
                view, runnable, PlotViewNoOpCallback
            )
        }
    }

    /**
     * Shows and plays the like animation; when it ends, the animation view is hidden and the icon
     * is tinted likeColor. The icon is also tinted immediately, so it shows as liked while the
     * animation plays.
     */
    override fun refreshPanel() {
        binding?.panelBarContainer?.likeLottieAnimation?.apply {
            visibility = View.VISIBLE
            setAnimation(R.raw.short_drama_like_lottie_anim)
            playAnimation()
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding?.panelBarContainer?.likeLottieAnimation?.visibility = View.GONE
                    binding?.panelBarContainer?.likeDramaImg?.setColorFilter(likeColor)
                    animation.cancel()
                }
            })
        }
        binding?.panelBarContainer?.likeDramaImg?.setColorFilter(likeColor)
    }

    /**
     * Uses the base class's currentEntity and does nothing when no entity is bound. Non-material
     * dramas open with continuous play, as in openDetail.
     */
    override fun showMaterialView() {
        currentEntity?.shortDramaInfo?.let { dramaInfo ->
            val params = GoDetailParams(
                dramaInfo,
                sModuleParams = itemContext?.getModuleParams(),
                playSpeedType = binding?.panelBarContainer?.playSpeedView?.currentPlaySpeedType
            )
            if (!dramaInfo.isMaterialType()) {
                markContinuousPlay(dramaInfo, params)
            }

            ShortDramaManager.instance.openDetail(params)
        }
    }

    /**
     * isPanelVisible reports the visibility of this same auto-go view, which showAutoPlayNextTips
     * shows and resetViews hides.
     */
    override fun resetViews() {
        if (binding?.playletDrawAutoGoDetail?.visibility != View.GONE) {
            binding?.playletDrawAutoGoDetail?.visibility = View.GONE
        }
    }

    override fun isPanelVisible(): Boolean {
        return binding?.playletDrawAutoGoDetail?.visibility == View.VISIBLE
    }

    override fun showAutoPlayNextTips() {
        if (binding?.playletDrawAutoGoDetail?.visibility != View.VISIBLE) {
            binding?.playletDrawAutoGoDetail?.visibility = View.VISIBLE
        }
    }

    /**
     * Reports the current clean-screen state only when the clear-screen feature is enabled in
     * config.
     */
    override fun onInflated() {
        if (CommonConfigManager.isClearScreenEnabled()) {
            if (isCleanScreenStatus) {
                reporter?.reportEvent("clearScreen")
            } else {
                reporter?.reportEvent("unclearScreen")
            }
        }
    }

    /**
     * Stores "timestamp/count" and counts how many times the scanning animation has been stopped
     * today. A missing or non-today entry is reset to now/1, and an entry from today with a count
     * under 3 is bumped: "T/2" becomes "now/3". At 3 or more nothing changes and scanning is not
     * stopped. A null value leaves everything untouched, and the parts are expected to parse as
     * numbers.
     */
    override fun onDetachView() {
        var listStr: String? = AppSpStore.getAnimationButtonTimes()
        if (listStr != null) {
            if (listStr!!.isNotEmpty()) {
                val tempList = listStr!!.split("/")
                // Entries with no slash are replaced by a fresh now/1 record.
                if (tempList.count() < 2) {
                    AppSpStore.setAnimationButtonTimes("${System.currentTimeMillis()}/1")
                    stopScanning()
                    return
                }
                if (TimeUtils.isToday(tempList[0].toLong()) == false) {
                    AppSpStore.setAnimationButtonTimes("")
                    AppSpStore.setAnimationButtonTimes("${System.currentTimeMillis()}/1")
                    stopScanning()
                    return
                }
            }
            if (listStr!!.isEmpty()) {
                AppSpStore.setAnimationButtonTimes("${System.currentTimeMillis()}/1")
                stopScanning()
            } else {
                // Reaching here means the first part is today's timestamp, so only the count
                // decides whether to bump it.
                val list: List<String>? = listStr?.split("/")
                if (list?.size!! >= 2) {
                    val firstTimeStamp: Long = list[0].toLong()
                    val count: Int = list[1].toInt()
                    if (TimeUtils.isToday(firstTimeStamp) && count < 3) {
                        AppSpStore.setAnimationButtonTimes("${System.currentTimeMillis()}/${count + 1}")
                        stopScanning()
                    }
                } else {
                    AppSpStore.setAnimationButtonTimes("${System.currentTimeMillis()}/1")
                    stopScanning()
                }
            }
        }
    }

    private fun stopScanning() {
        binding?.scanningViewLong?.stopScan()
    }

    /**
     * Passes 180F to the feed fragment's like animation, and does nothing for other fragment
     * types.
     */
    internal fun rotateArrow() {
        (itemContext?.fragment as? ShortDramaFeedFragment)?.showLikeAnimation(180F)
    }

    /**
     * A null count restores the "total episodes" text from currentEntity. Any other value shows
     * the auto-go countdown with that number.
     */
    override fun setAllEpisodeViewShowCountDown(integer: Int?) {
        if (integer == null) {
            currentEntity?.also { feedEntity ->
                binding?.allEpisode?.text = ResourceResolver.instance.getFormattedString(
                    R.string.total_episodes,
                    feedEntity.shortDramaInfo.totalSize
                )
            }
        } else {
            binding?.allEpisode?.text = ResourceResolver.instance.getFormattedString(
                R.string.autogo_goplay, integer
            )
        }
    }

    /**
     * Becoming visible rebinds follow and like state from currentEntity, so changes made on other
     * screens show up. Hiding the window takes the clean-screen status only when the clear-screen
     * feature is off.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            currentEntity?.shortDramaInfo?.also {
                bindShortDramaInfo(it)
                refreshDramaState(it)
            }
        }
        if ((visibility == View.INVISIBLE || visibility == View.GONE) && !CommonConfigManager.isClearScreenEnabled()) {
            takeCleanScreenStatus()
        }
    }

    /**
     * Shows the mute button only while muted and before the user has acted on mute. Once a call
     * with fromUser true takes the else branch, voiceUserMuted stays true and the button stays
     * hidden for the rest of this view's life.
     */
    override fun updateVoiceStatus(itemContext: ItemContext, fromUser: Boolean) {
        // isMute is null when the fragment is not a MuteController, which counts as not muted.
        val isMute = (itemContext.fragment as? MuteController)?.isMute()
        ShortDramaLogger.e("AbsShortDramaFeedControllerView") {
            val title = currentEntity?.shortDramaInfo?.title
            "$title current mute status:$isMute,$fromUser"
        }
        // 处于静音且用户未手动操作过静音时显示静音按钮
        if (isMute == true && !voiceUserMuted) {
            binding?.panelBarContainer?.ivMute?.visibility = View.VISIBLE
        } else {
            if (fromUser) {
                voiceUserMuted = true
            }
            binding?.panelBarContainer?.ivMute?.visibility = View.GONE
        }
    }

    /**
     * The follow label shows the formatted watch count when isFollowStatus is true and the
     * "followed" string otherwise. bingeWatchStatus 1 selects the most-watch icon tinted
     * followColor with AntiFollowListener; any other value selects the white follow icon with
     * FollowListener.
     */
    override fun bindShortDramaInfo(dramaInfo: ShortDramaInfo) {
        binding?.panelBarContainer?.followDramaCount?.text =
            if (dramaInfo.isFollowStatus) formatCount(dramaInfo.watchCount) else ResourceResolver.instance.getString2(
                R.string.followed
            )

        if (dramaInfo.bingeWatchStatus == 1) {
            // The icon is changed only when a context is available, but the click listener below
            // is set either way.
            itemContext?.context?.let { context ->
                binding?.panelBarContainer?.followDramaImg?.apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.short_drama_most_watch_ic
                        )
                    )
                    setColorFilter(followColor)
                }
            }
            // Taps are debounced by 500 ms, blocked with a toast when offline, and otherwise sent
            // through privacy consent.
            binding?.panelBarContainer?.followDramaLayout?.setOnClickListener {
                if (ClickUtils.isFastClick(500L)) {
                    return@setOnClickListener
                }
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastEx.makeText(
                        ContextListenerHub.instance.context,
                        R.string.short_drama_error_network,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    itemContext?.activity?.let { activity ->
                        ProviderRegistry.of(IBaseUserPrivacyService::class.java)
                            .requestPrivacyConsent(
                                activity,
                                AntiFollowListener(this@ShortDramaFeedControllerViewV2, dramaInfo)
                            )
                    }
                }
            }
        } else {
            itemContext?.context?.let { context ->
                binding?.panelBarContainer?.followDramaImg?.apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.short_drama_follow_ic
                        )
                    )
                    setColorFilter(Color.WHITE)
                }
            }
            binding?.panelBarContainer?.followDramaLayout?.setOnClickListener {
                if (ClickUtils.isFastClick(500L)) {
                    return@setOnClickListener
                }
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastEx.makeText(
                        ContextListenerHub.instance.context,
                        R.string.short_drama_error_network,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    itemContext?.activity?.let { activity ->
                        ProviderRegistry.of(IBaseUserPrivacyService::class.java)
                            .requestPrivacyConsent(
                                activity,
                                FollowListener(this@ShortDramaFeedControllerViewV2, dramaInfo)
                            )
                    }
                }
            }
        }
    }

    /**
     * Shows the current episode's like count and icon, then installs the like handler. isLiked is
     * captured now, so this must run again after the like state changes for the next tap to send
     * the right state.
     */
    override fun refreshDramaState(dramaInfo: ShortDramaInfo) {
        val isLiked = dramaInfo.currentEpisode.isLike
        ShortDramaLogger.e("AbsShortDramaFeedControllerView") {
            "refresh drama state: ($isLiked - $dramaInfo)"
        }
        binding?.panelBarContainer?.likeDramaCnt?.text =
            formatCount(dramaInfo.currentEpisode.likeCnt.toLong())

        itemContext?.context?.let { context ->
            if (isLiked) {
                binding?.panelBarContainer?.likeDramaImg?.apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.short_drama_guid_like_ic
                        )
                    )
                    setColorFilter(likeColor)
                }
            } else {
                binding?.panelBarContainer?.likeDramaImg?.apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.short_drama_well_like_ic
                        )
                    )
                    // An unliked episode also hides any like animation still showing.
                    binding?.panelBarContainer?.likeLottieAnimation?.visibility =
                        View.GONE
                    setColorFilter(Color.WHITE)
                }
            }
        }

        // The handler is replaced on each refresh; like the follow taps, it is debounced by 500
        // ms, checks the network, and goes through privacy consent.
        binding?.panelBarContainer?.likeDramaLayout?.setOnClickListener {
            if (ClickUtils.isFastClick(500L)) {
                return@setOnClickListener
            }
            if (!NetworkUtils.isNetworkConnected()) {
                ToastEx.makeText(
                    ContextListenerHub.instance.context,
                    R.string.short_drama_error_network,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                itemContext?.activity?.let {
                    ProviderRegistry.of(IBaseUserPrivacyService::class.java)
                        .requestPrivacyConsent(
                            it,
                            LikeAction(isLiked, this@ShortDramaFeedControllerViewV2, dramaInfo)
                        )
                }
            }
        }
    }

    /**
     * The follow guide is shown only when a drama is bound with isFollowStatus false and the host
     * fragment is the detail feed fragment; the follow icon is used as the tip's anchor.
     */
    override fun showTips(type: TipsManager.TipType) {
        val dramaInfo = currentEntity?.shortDramaInfo
        if (dramaInfo != null && !dramaInfo.isFollowStatus) {
            binding?.panelBarContainer?.followDramaImg?.let { view ->
                (itemContext?.fragment as? ShortDramaDetailFeedFragment)?.showFollowGuideTipView(
                    view,
                    type,
                )
            }
        }
    }
}
