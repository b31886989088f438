/*
 * Shows one short drama card in a staggered theater grid, either as a static cover image or as an
 * inline video preview, depending on whether the hosting TheaterFragment has autoplay enabled. The
 * item inflates the binding, and its nested view holder receives each entity through
 * bindVideoInfo, which records currentEntity and then runs bindEntity to set up the player or
 * image, texts, colors and the optional rank tag. The play, pause, stop, resume and release calls
 * all go through the ChannelPlayer in playbackController, which starts as
 * PlayerStore.theaterStrategy and can be replaced by setController. startPlay checks fragment
 * state and episode validity, then hides the play-count overlay and plays, and pausePlay puts that
 * overlay and the cover back. The player callbacks write continuePosition on pause, stop and
 * error, and play passes it as the start position.
 */
package com.melvalor.drama.portal.adapter.viewholder

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.heytap.common.image.ImageManager
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.getDp
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.player.PlayStatWatcher
import com.heytap.player.PlayerStore
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.commoninterface.voicebook.IAudioBookServiceProvider
import com.heytap.yoli.component.constants.StyleServerType
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedPlayableItem
import com.heytap.yoli.shortDrama.utils.toPlayReportParams
import com.dalreren.perftest.ChannelPlayer
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.FastClickGuard
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.WidgetParams
import com.dalreren.perftest.PlayerProgressListener
import com.dalreren.perftest.PlayerStatBinder
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.applyShortDrama
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.getPageParams
import com.dalreren.perftest.TagRenderer
import com.dalreren.perftest.ModuleParamsFactory
import com.melvalor.drama.portal.adapter.TheaterListAdapter
import com.melvalor.drama.portal.adapter.TheaterStaggeredUiListAdapter
import com.melvalor.drama.portal.ui.TheaterFragment
import com.melvalor.drama.portal.widget.TheaterCoverPlayerView
import com.melvalor.drama.portal.widget.TheaterStaggeredUiRecyclerView
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.provider.ITheaterModuleProvider
import com.melvalor.drama.theater.R
import com.melvalor.drama.theater.databinding.TheaterSquareStaggerUiItemBinding

class TheaterSquareStaggeredUiItem : AbsDetailFeedPlayableItem<UnifiedShortDramaEntity, TheaterSquareStaggeredUiItem.TheaterSquareStaggeredUiViewHolder>() {

    companion object {
        const val SEPARATOR = "｜"
    }

    override fun inflate(parent: ViewGroup): ViewBindingHolder {
        // attachToParent is false because the RecyclerView attaches each holder's view itself.
        val binding = TheaterSquareStaggerUiItemBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return ViewBindingHolder(binding)
    }

    /**
     * Clears the cover image on recycle so a reused holder does not keep showing the previous
     * drama's cover while the next one loads.
     */
    override fun onViewRecycled(holder: TheaterSquareStaggeredUiViewHolder) {
        holder.clearImage()
    }

    override fun getItemViewHolderClass(): Class<out TheaterSquareStaggeredUiViewHolder> {
        return TheaterSquareStaggeredUiViewHolder::class.java
    }

    class TheaterSquareStaggeredUiViewHolder(
        root: ViewBindingHolder,
        adapter: AbsMultiItemTypeAdapter<UnifiedShortDramaEntity, TheaterSquareStaggeredUiViewHolder>
    ) : AbsDetailFeedPlayableItem.AbsDetailFeedPlayableViewHolder<UnifiedShortDramaEntity>(root, adapter) {

        companion object {
            const val TAG = "TheaterStaggeredViewHolder"
        }

        /**
         * The cast holds because inflate above always builds a TheaterSquareStaggerUiItemBinding
         * for this item type.
         */
        private val binding = getBinding() as TheaterSquareStaggerUiItemBinding
        /**
         * Last entity bound to this holder; updateHotView, startPlay and bindVideoInfo read it,
         * and it stays null until the first bind.
         */
        private var currentEntity: UnifiedShortDramaEntity? = null

        /**
         * Every playback method uses this through ?., so while it is null play, pause, stop and
         * the rest do nothing and isPlaying reports false.
         */
        private var playbackController: ChannelPlayer? = PlayerStore.theaterStrategy
        private val playStatHelper: PlayerStatBinder = PlayerStatBinder()
        private val coverPlayerView: TheaterCoverPlayerView = itemView.findViewById(R.id.player_view)
        /**
         * These are captured once at construction, before any styling, so the non-recommend branch
         * of bindEntity can restore a recycled holder that was recolored for the recommend style.
         */
        private val defaultTitleColors = binding.playletTitle.textColors
        private val defaultLabelColors = binding.label.textColors
        private val defaultTotalEpColors = binding.totalEp.textColors
        /**
         * Only the constant state is kept, so each restore builds a fresh drawable with
         * newDrawable.
         */
        private val defaultDividerBackground = binding.labelDivider.background?.constantState

        @SuppressLint("SetTextI18n")
        private fun bindEntity(entity: UnifiedShortDramaEntity, position: Int) {
            val theatershortDrama = entity.drama
            // updateHotView(true) shows the play-count overlay on every bind; startPlay hides it
            // again once playback begins.
            bindPlayer(entity, position)
            updateHotView(true)

            // The click reads getEntity() when it happens, but position is fixed at the value from
            // bind time.
            binding.playletContainer.setOnClickListener {
                jumpToDetail(getEntity(), position)
            }
            StViewScaleUtils.attachScaleListeners(binding.playletContainer)

            binding.playletTitle.text = theatershortDrama.title
            binding.label.text = theatershortDrama.getDisplayCategory()
            binding.totalEp.text = ResourceResolver.getFormattedString(R.string.drama_episodes, theatershortDrama.totalSize)
            // Both branches set all four views because holders are reused across style types;
            // skipping the else branch would leave skin colors on ordinary cards.
            if (entity.styleType == StyleServerType.SHORT_DRAMA_INFO_RECOMMEND_ITEM.type) {
                binding.playletTitle.setTextColor(ResourceResolver.getColor(R.color.soi_skin_primary_text_color))
                binding.label.setTextColor(ResourceResolver.getColor(R.color.soi_skin_high_level_sub_stress_color))
                binding.labelDivider.setBackgroundColor(ResourceResolver.getColor(R.color.soi_skin_divider_color))
                binding.totalEp.setTextColor(ResourceResolver.getColor(R.color.soi_skin_high_level_sub_stress_color))
            } else {
                binding.playletTitle.setTextColor(defaultTitleColors)
                binding.label.setTextColor(defaultLabelColors)
                binding.labelDivider.background = defaultDividerBackground?.newDrawable()
                binding.totalEp.setTextColor(defaultTotalEpColors)
            }

            // 热播榜单标签：有排名时才展示
            binding.hotRankTag.visibility = View.GONE
            // The tag was hidden just above and is shown only for a positive rank. For example, a
            // null rankSortNum becomes 0, so the tag stays GONE and bindRankTag returns early,
            // while a rankSortNum of 3 makes it visible and clickable.
            theatershortDrama.outFlowExt?.run {
                val rankNumStr = (rankSortNum?.toInt()) ?: 0
                if (rankNumStr > 0) {
                    binding.hotRankTag.setOnClickListener {
                        openRankPage(getEntity())
                    }
                    binding.hotRankTag.visibility = View.VISIBLE
                }
                // A null prefix becomes an empty string, so rank 3 renders as "·TOP 3".
                bindRankTag("${outflowRailPrefixText ?: ""}", rankNumStr)

            }
        }

        private fun jumpToDetail(entity: UnifiedShortDramaEntity, position: Int) {
            // The debounce drops repeated taps before any report or navigation happens.
            if (FastClickGuard.isFastClick()) return

            // With no network the method shows a toast and returns, so it sends no stat report and
            // does not navigate.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastEx.makeText(
                    ContextListenerHub.getInstance().context,
                    R.string.common_network_no_network, Toast.LENGTH_SHORT
                ).show()
                return
            }

            // The click is reported before navigation, using the position from bind time.
            val pageContext = PageContext.from(itemContext)
            pageContext.applyShortDrama(
                position,
                entity,
                getModuleParams(itemContext)
            ).report("videoGifCard")

            // Inside a TheaterListAdapter the episode comes from that adapter's lookup by drama
            // id; in any other adapter it falls back to the drama's own currentEpisode index.
            val episodeIndex = if (adapter is TheaterListAdapter) {
                (adapter as TheaterListAdapter).findDramaEpisodeIndex(entity.drama.id)
            } else {
                entity.drama.currentEpisode.index
            }

            // The module params passed to detail are copied with the card position through
            // ModuleParamsFactory.withIndex.
            ProviderRegistry.of(IHomeModuleProvider::class.java).openShortDramaDetail(
                entity.drama,
                selectIndex = episodeIndex,
                sourceIndex = position,
                moduleParams = ModuleParamsFactory.withIndex(getModuleParams(itemContext), position)
            )
            // The fragment is flagged only after the detail open call has been made.
            getTheaterFragment()?.setJumpedToDetail(true)
        }

        private fun openRankPage(entity: UnifiedShortDramaEntity) {
            if (FastClickGuard.isFastClick()) return

            // The rank type may be null when outFlowExt is missing. This report uses
            // layoutPosition, which is the holder's current position at click time rather than the
            // position from bind time.
            ProviderRegistry.of(ITheaterModuleProvider::class.java).openDramaRankingsActivity(entity.drama.outFlowExt?.hotDramaRankType)
            val pageContext = PageContext.from(itemContext)
            pageContext.applyShortDrama(
                layoutPosition,
                entity,
                getModuleParams(itemContext)
            ).reportEvent(
                "videoRanks",
                "rankBar"
            )
        }

        private fun bindRankTag(title: String, rankNum: Int) {
            // This method only styles the tag; its visibility is decided in bindEntity.
            if (rankNum <= 0) return
            binding.hotRankTag.apply {

                setBackgroundResource(R.drawable.theater_suqre_listitem_hot_rank_tag_bg)

                // The icon sits at the end side and is tinted with SRC_IN, so the tag color
                // replaces the icon's own colors; a null drawable leaves no end icon.
                val drawable =
                    ResourceResolver.getDrawable2(R.drawable.ic_theater_down_black)
                drawable?.setColorFilter(
                    ResourceResolver.getColor(R.color.theater_hot_rank_tag_icon_color), PorterDuff.Mode.SRC_IN
                )
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
                compoundDrawablePadding = getDp(4)
                gravity = Gravity.CENTER_VERTICAL
                includeFontPadding = false
                // For example, a title of "Hot" with rank 2 renders as "Hot·TOP 2".
                text = "${title}·TOP ${rankNum}"
            }
        }

        /**
         * true shows the play count and its background and lets TagRenderer decide the drama tag,
         * while false hides all three during video playback. The true path returns early with
         * nothing changed when currentEntity is null.
         */
        private fun updateHotView(isNeedBindHotView: Boolean) {
            if (isNeedBindHotView) {
                val theatershortDrama = currentEntity?.drama ?: return
                binding.hotView.text = theatershortDrama.playViewText
                binding.hotView.visibility = View.VISIBLE
                binding.hotViewBg.visibility = View.VISIBLE
                TagRenderer.render(binding.shortDramaTag, theatershortDrama)
            } else {
                binding.hotView.visibility = View.GONE
                binding.shortDramaTag.visibility = View.GONE
                binding.hotViewBg.visibility = View.GONE
            }
        }

        /**
         * Focus is reset at once, while the flag reset and the play attempt wait until the item's
         * next global layout has run, so the first-visible check sees laid-out positions.
         */
        private fun triggerPlayWhenViewReady(holder: TheaterSquareStaggeredUiViewHolder) {
            getRecyclerView()?.resetLastFocus()
            // 布局完成后再尝试自动播放首个可见条目
            holder.itemView.runOnceOnGlobalLayout {
                getStaggeredAdapter()?.hasLoaded = false
                getRecyclerView()?.tryPlayFirstVisibleItem()
            }
        }

        private fun bindPlayer(entity: UnifiedShortDramaEntity, position: Int) {
            LiveDataBus.get().remove("event_voice_book_is_playing")

            // The old listener's showError closes over the previously bound entity, so it is
            // detached before rebinding to stop stale callbacks from marking the wrong entity.
            getPlayerView().coverPlayerViewListener = null

            getPlayerView().setFocusable(false)

            val theatershortDrama = entity.drama

            val playletFragment = getTheaterFragment()

            // Only a fragment that reports autoplay enabled gets the video container; a null
            // fragment falls into the static image branch.
            if (playletFragment?.isAutoPlayEnabled() == true ) {
                binding.playletImage.visibility = View.GONE
                binding.playerViewContainer.visibility = View.VISIBLE

                binding.playerView.run {
                    setVideoCover(theatershortDrama.coverImageUrl)
                    setCoverVisible(true)
                    setResizeMode(1)
                    setSurfaceAlpha(true)
                }

                // 列表已加载过时，重置状态并在布局完成后重新触发自动播放
                if (getStaggeredAdapter()?.hasLoaded == true) {
                    getStaggeredAdapter()?.hasLoaded = false
                    triggerPlayWhenViewReady(this@TheaterSquareStaggeredUiViewHolder)
                }

                // The order matters here: the feed is set and the watcher created in bindPlayer
                // before the view receives playStatWatcher, which would otherwise be the old or a
                // null watcher.
                playStatHelper.setCurrentFeed(getEntity())
                playStatHelper.bindPlayer(getPlayerView(), PlayStatWatcher())
                getPlayerView().itemContext = itemContext
                getPlayerView().adapterPosition = position
                getPlayerView().playStatWatcher = playStatHelper.playStatWatcher
                getPlayerView().updateVolumeMuteSwitch(false, false)

                // Pause, stop and error all save the playback position, so a later play call
                // starts from where the video stopped.
                getPlayerView().coverPlayerViewListener = (object : PlayerProgressListener {
                    override fun onPaused() {
                        super.onPaused()
                        saveContinuePosition()
                    }

                    override fun onStopped() {
                        super.onStopped()
                        saveContinuePosition()
                    }

                    override fun showError(errorCode: Int, message: String?, extra: Any?) {
                        saveContinuePosition()
                        ShortDramaLogger.logErrorMsg(TAG, "showError, $errorCode, $message, $extra")
                        updateHotView(true)
                        // For example, error code 8004, or a message containing "source ERROR" in
                        // any case, marks the entity and moves playback to the next eligible item.
                        // Code 7000 with the message "timeout" only logs, saves the position and
                        // restores the overlay.
                        if (message?.contains("Source error", ignoreCase = true) == true || errorCode in 8000..8999) {
                            entity.isSourceError = true
                            getRecyclerView()?.tryPlayNextItemExclusionSourceError()
                        }
                    }

                })
                // The report params read getEntity() each time they are requested, but position
                // stays the value captured at bind time.
                playStatHelper.playStatWatcher?.setPlayInfoProvider(object : PlayStatWatcher.PlayInfoProvider {
                    override fun getPlayReportParams(): WidgetParams? {
                        return getEntity().drama.toPlayReportParams(
                            getEntity().getLightsEpisode(),
                            position,
                            PageSourceReporter.getSource(itemContext)
                        )
                    }

                    override fun getModuleParams(): ModuleParams? {
                        return getModuleParams(itemContext)
                    }

                    override fun getPageParams(): PageParams? {
                        return getPageParams(itemContext)
                    }

                })
            } else {
                // Without autoplay, a placeholder covers the image until ImageLoader2 finishes
                // loading the cover.
                binding.playletImage.visibility = View.VISIBLE
                binding.playerViewContainer.visibility = View.GONE
                binding.playletImage.run {
                    setPlaceholderImage(R.drawable.short_drama_bubble_tip_bg)
                    ImageLoader2.load(this, theatershortDrama.coverImageUrl, ConfigFactory.createConfig())
                }
            }
        }

        override fun getPlayerView(): TheaterCoverPlayerView {
            return coverPlayerView
        }

        override fun setController(player: ChannelPlayer?) {
            playbackController = player
        }

        override fun getController(): ChannelPlayer? {
            return playbackController
        }

        /**
         * Audio book playback is flagged through its provider before the video starts at the
         * entity's continuePosition.
         */
        override fun play(theaterMode: Boolean) {
            ProviderRegistry.of(IAudioBookServiceProvider::class.java).setAudioBookPlayback(true)
            getController()?.run {
                play(getEntity(), getEntity().continuePosition, getPlayerView())
            }
        }

        /**
         * Prepares the current entity on this player view without starting playback; the parameter
         * is not read.
         */
        fun updateVideoVisibility(isVisible: Boolean) {
            getController()?.prepare(getEntity(), player = getPlayerView())
        }

        /**
         * Only marks the entity as the controller's current item; it does not start playback by
         * itself.
         */
        override fun resume(theaterMode: Boolean) {
            getController()?.setCurrentItem(getEntity())
        }

        override fun stop() {
            getController()?.run {
                stop(getEntity())
            }
        }

        override fun pause(theaterMode: Boolean) {
            getController()?.pause()
        }

        override fun release() {
            getController()?.clear()
        }

        /**
         * A null controller counts as not playing.
         */
        override fun isPlaying(): Boolean = getController()?.isPlaying(getEntity()) == true

        fun setMuted(muted: Boolean) {
            getController()?.setMuted(muted)
        }

        fun clearImage() {
            ImageManager.clearView(binding.playletImage)
        }

        /**
         * Rebinding to a different entity, by equals, detaches the player from the view so the
         * previous video does not stay on it; the first bind and a rebind of the same entity keep
         * the player attached.
         */
        override fun bindVideoInfo(videoInfo: UnifiedShortDramaEntity, position: Int) {
            super.bindVideoInfo(videoInfo, position)
            if (currentEntity!=null&&currentEntity!=videoInfo) {
                getPlayerView().player = null
            }
            currentEntity = videoInfo
            bindEntity(videoInfo, position)
        }

        /**
         * After pausing, the overlay, the cover and the mute switch return to their idle state,
         * matching how bindPlayer leaves a new card.
         */
        fun pausePlay() {
            ShortDramaLogger.logInfoMsg(TAG, "pausePlay ${currentEntity?.drama?.title}")
            pause()
            updateHotView(true)
            getPlayerView().setCoverVisible(true)
            getPlayerView().updateVolumeMuteSwitch(false, false)
        }


        /**
         * Any failed check logs and returns before updateHotView(false), so the card keeps its
         * overlay and cover.
         */
        override fun startPlay() {
            val theaterFragment = getTheaterFragment()
            // Using != true makes a missing or non-theater fragment fail this check too.
            if (theaterFragment?.isResumed != true) {
                ShortDramaLogger.logInfoMsg(TAG, "startPlay ${currentEntity?.drama?.title}, but fragment not isResumed")
                return
            }
            if (getTheaterFragment()?.isVisible != true) {
                ShortDramaLogger.logInfoMsg(TAG, "startPlay ${currentEntity?.drama?.title}, but fragment not Visible")
                return
            }
            // An entity that was never bound, or one without a valid lights episode, is never
            // played.
            if (currentEntity?.hasValidLightsEpisode() != true) {
                ShortDramaLogger.logInfoMsg(TAG, "startPlay: not valid lights episode ${currentEntity?.drama?.title}")
                return
            }
            ShortDramaLogger.logDebug(TAG) { "startPlay: ${currentEntity?.drama?.title}" }

            updateHotView(false)
            play()
        }

        /**
         * This is null when the host fragment is not a TheaterFragment, and every caller handles
         * null by skipping its step.
         */
        private fun getTheaterFragment(): TheaterFragment? {
            return itemContext.fragment as? TheaterFragment
        }

        /**
         * This is null outside a TheaterStaggeredUiRecyclerView, which turns the focus reset, the
         * auto-play and the skip-to-next calls into no-ops.
         */
        private fun getRecyclerView(): TheaterStaggeredUiRecyclerView? {
            return itemContext.recyclerView as? TheaterStaggeredUiRecyclerView
        }

        private fun saveContinuePosition() {
            // With no player attached the saved position becomes 0, so the next play starts from
            // the beginning.
            getEntity().continuePosition = getPlayerView().player?.getCurrentPosition() ?: 0L
        }

        /**
         * This is non-null only inside the staggered adapter, whose hasLoaded flag bindPlayer and
         * triggerPlayWhenViewReady clear.
         */
        fun getStaggeredAdapter(): TheaterStaggeredUiListAdapter? {
            return adapter as? TheaterStaggeredUiListAdapter
        }

    }

}
