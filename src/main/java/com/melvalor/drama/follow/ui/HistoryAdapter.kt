/*
 * Feeds a RecyclerView with watch history rows, either short dramas or audio books depending on
 * the tab type, plus an optional footer row and empty-state and recommendation rows. The items
 * list drives everything: getItemCount and getItemViewType derive the row layout from its size,
 * the tab type and showFooter, and the bind methods read items by adapter position. viewMode
 * switches between normal browsing and an edit mode in which check boxes appear. In edit mode,
 * selection on each SelectableItem is toggled, counted and turned into a delete payload. Rows that
 * scroll into view are reported through module providers by the exposure callbacks set up in init.
 * In the empty drama state, a recommendation view reports how many cards it shows, and that count
 * decides both its own visibility and which empty view is inflated.
 */
package com.melvalor.drama.follow.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.coui.appcompat.checkbox.COUICheckBox
import com.heytap.common.image.widget.DrawableView
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedAudioBookHistoryEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterHistoryEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.jump.deeplink.DeeplinkJumper
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.component.view.PageStatus
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.DeviceUtils
import com.dalreren.perftest.FastClickUtils
import com.dalreren.perftest.HistoryDelLocalDataBean
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ListUtils
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.SelectableItem
import com.dalreren.perftest.TagRenderer
import com.dalreren.perftest.resolveStatSource
import com.melvalor.drama.follow.R
import com.melvalor.drama.follow.databinding.HistoryAudioBookItemInfoBinding
import com.melvalor.drama.follow.databinding.HistoryDramaItemInfoBinding
import com.melvalor.drama.follow.databinding.ItemEmptyHolderBinding
import com.melvalor.drama.follow.databinding.ItemFollowOnlyFrameHolderBinding
import com.melvalor.drama.follow.databinding.LayoutHistoryAudioBookEmptyBinding
import com.melvalor.drama.follow.databinding.StNoMoreContentLayoutFooterBinding
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.provider.IVoiceBookModuleProvider
import com.melvalor.drama.widget.recommend.ui.RecommendView
import org.json.JSONArray

@SuppressLint("NotifyDataSetChanged")
open class HistoryAdapter(
    private var mItemContext: ItemContext,
    private var tabType: HistoryFragment.HistoryTabType,
    private val itemClickListener: ItemClickListener,
    private val lifecycleOwner: LifecycleOwner
) : AbsExposedAdapter<SelectableItem, RecyclerView.ViewHolder>(lifecycleOwner) {
    companion object {
        private const val TAG = "HistoryAdapter"

        const val MODE_NORMAL = 1 // 正常模式
        const val MODE_EDIT = 0 // 编辑模式

        /**
         * Partial updates use these string payloads. SELECT_STATE_PAYLOAD refreshes only the check
         * box state and VIEW_MODE_PAYLOAD only its visibility; a notify without a payload falls
         * back to a full bind.
         */
        private const val SELECT_STATE_PAYLOAD = "select_state"
        private const val VIEW_MODE_PAYLOAD = "view_mode"

        /**
         * Each view type below maps to exactly one holder class in onCreateViewHolder and is
         * produced by getItemViewType.
         */
        private const val TYPE_EMPTY_FOLLOW = 1002 // 关注为空
        const val TYPE_FOOTER = 1001 //底部间距
        private const val TYPE_RECOMMEND = 1005 // 推荐
        private const val TYPE_DRAMA = 1006 // 剧集
        private const val TYPE_AUDIO_BOOK = 1007 // 有声书
        private const val TYPE_EMPTY_AUDIO_BOOK = 1008 // 有声书空状态

        // 默认曝光比例
        private const val DEFAULT_EXPOSURE_RATIO = 0.8f
    }

    /**
     * Sends a click event with a fixed function name and type through reportClick; it runs when
     * the find-book button of the audio book empty state is tapped.
     */
    private fun reportFindTingshuClick() {
        val paramMap = hashMapOf<String, String>().apply {
            put("functionName", "找书听")
            put("functionType", "find_tingshu")
        }
        reportClick(paramMap)
    }

    /**
     * Rebuilds the single child of the drama empty-state container. With the defaults, 4 >= 3
     * picks the small empty view with a tip and animation. If the recommend view reports 2 cards,
     * 2 >= 3 is false, and the larger layout is inflated instead; its tappable root opens the
     * theater tab.
     */
    private fun updateEmptyView(emptyContainer: FrameLayout) {
        val newShowSmallView = maxVisibleCount >= minVisibleCount
        // Skips the rebuild when the chosen variant is unchanged and a view is already attached,
        // so repeated binds and count callbacks do not reinflate; an empty container is always
        // filled even though showSmallEmptyView starts false.
        if (showSmallEmptyView == newShowSmallView && emptyContainer.childCount > 0) {
            ShortDramaLogger.logWarnMsg(TAG, "handEmptyView perEmptyView is now,not need handle it ")
            return
        }
        emptyContainer.removeAllViews()
        val emptyView = if (newShowSmallView) {
            ItemEmptyHolderBinding.inflate(LayoutInflater.from(emptyContainer.context), emptyContainer, false).apply {
                root.findViewById<TextView>(R.id.emptyMessage).text = ResourceHelper.getString(R.string.follow_no_follow_list_tips)
                root.findViewById<LottieAnimationView>(R.id.emptyView).apply {
                    // The light animation asset is used in day mode and the dark one in night
                    // mode.
                    setAnimation(if (!DeviceUtils.isNightMode(root.context)) {
                        R.raw.lottie_empty_light
                    } else {
                        R.raw.lottie_empty_dark
                    })
                }
            }
        } else {
            LayoutHistoryAudioBookEmptyBinding.inflate(LayoutInflater.from(emptyContainer.context), emptyContainer, false).apply {
                root.findViewById<TextView>(R.id.findBook).text = ResourceHelper.getString(R.string.history_find_ting_shu_tips)
                root.findViewById<LottieAnimationView>(R.id.emptyView).apply {
                    setAnimation(if (!DeviceUtils.isNightMode(root.context)) {
                        R.raw.lottie_empty_light
                    } else {
                        R.raw.lottie_empty_dark
                    })
                }

                root.setOnClickListener {
                    openHomeTheater(it)
                }
            }
        }
        emptyContainer.addView(emptyView.root)
        // Recorded only after the view is attached, so the early return above compares against
        // what is actually shown.
        showSmallEmptyView = newShowSmallView
    }

    /**
     * Switches the home screen to the theater tab, passing the theater type as both the tab and
     * the channel.
     */
    private fun openHomeTheater(view: View) {
        val homeModuleProvider = ProviderRegistry.getProvider(IHomeModuleProvider::class.java) as IHomeModuleProvider
        homeModuleProvider.jumpTabAndChannel(TabTypeHelper.TabType.THEATER.type, TabTypeHelper.TabType.THEATER.type)
    }

    /**
     * Threshold for the recommend card count. updateEmptyView picks the small empty view when
     * maxVisibleCount is at least this, and updateRecommendVisibility hides recommendations when
     * maxVisibleCount is at most this. So a count of exactly 3 hides recommendations but keeps the
     * small empty view.
     */
    private var minVisibleCount = 3
    private var maxVisibleCount = 4
    /**
     * Which empty-state variant is currently inflated; false before the first build.
     */
    private var showSmallEmptyView = false

    /**
     * Row taps are not handled in the adapter; each is forwarded with the item and, for check and
     * follow taps, its adapter position at bind time.
     */
    interface ItemClickListener {
        fun onItemClick(item: SelectableItem)

        fun onFollowClick(item: SelectableItem, position: Int)

        fun onCheckClick(item: SelectableItem, position: Int)
    }

    // 数据源
    private var items: MutableList<SelectableItem> = mutableListOf()
    /**
     * When true and items is non-empty, one extra row at position items.size shows the
     * no-more-content footer.
     */
    private var showFooter = false
    private var viewMode = MODE_NORMAL // 默认为正常模式
    /**
     * Set by the most recently created RecommendViewHolder; loadMore, refresh and visibility
     * updates reach only that view and do nothing while it is null.
     */
    private var recommendView: RecommendView? = null //推荐
    private var loaded = false // 加载状态
    /**
     * Kept so a later recommend count callback can rebuild the empty view without waiting for a
     * rebind.
     */
    private var emptyViewContainer: FrameLayout? = null

    /**
     * Exposure uses a zero default duration and the 0.8 default ratio; every exposed item is
     * passed to reportExposure one by one, and ExposureFilter lets all items through.
     */
    init {
        // 配置曝光参数
        setDefaultDuration(0L)
        setDefaultRatio(DEFAULT_EXPOSURE_RATIO)

        // 设置曝光回调
        setExposureCallbacks(object : ExposureCallback<SelectableItem> {
            override fun onItemsExposed(exposedItems: List<ExposureItem<SelectableItem>>) {
                exposedItems.forEach { exposureItem ->
                    reportExposure(exposureItem)
                }
            }
        }, ExposureFilter())
    }

    /**
     * Accepts every exposure item, so no row is excluded at the filter stage.
     */
    class ExposureFilter : ExposurePredicate<SelectableItem> {
        override fun matches(exposureItem: ExposureItem<SelectableItem>): Boolean {
            return true
        }
    }

    /**
     * Sets up its RecommendView once at creation rather than on each bind. It passes the page
     * parameters of the fragment when the fragment implements PageStatistics, or null otherwise.
     * It then registers the count listener and starts a refresh with an empty callback.
     */
    inner class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val recommendMixListView = itemView.findViewById<RecommendView>(R.id.recommendHistoryView).apply {
                setup(
                    lifecycleOwner, (mItemContext.fragment as? PageStatistics)?.pageParams()
                )
                // Each count report is stored as maxVisibleCount, then recommend visibility is
                // re-evaluated and, if the drama empty frame has been bound, its empty view
                // variant is swapped.
                setRecommendCountListener {
                    maxVisibleCount = it
                    updateRecommendVisibility()
                    emptyViewContainer?.let { viewContainer ->
                        updateEmptyView(viewContainer)
                    }
                }

                refresh { }
            }
            // Publishing the view to the adapter field lets loadMoreRecommendData,
            // refreshRecommendData and updateRecommendVisibility reach it.
            recommendView = recommendMixListView
        }

        /**
         * Binding only re-applies visibility, since the view loads its own content.
         */
        fun bindRecommend() {
            updateRecommendVisibility()
        }
    }

    /**
     * Binding stores the frame in emptyViewContainer before filling it, so count changes arriving
     * later rebuild the same frame.
     */
    inner class FollowFrameViewHolder(val binding: ItemFollowOnlyFrameHolderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindFollowFrame() {
            emptyViewContainer = binding.frameFollowRecommend
            updateEmptyView(binding.frameFollowRecommend)
        }
    }

    inner class DramaViewHolder(val binding: HistoryDramaItemInfoBinding) : RecyclerView.ViewHolder(binding.root)

    inner class AudioBookViewHolder(val binding: HistoryAudioBookItemInfoBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The find-book button reports a click and then deep-links to the audio book channel of the
     * theater tab; the listener is set again on every bind.
     */
    inner class EmptyAudioBookViewHolder(val binding: LayoutHistoryAudioBookEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindFindBookButton() {
            binding.findBook.setOnClickListener {
                onFindBookClick(it)
            }
        }

        private fun onFindBookClick(it: View) {
            reportFindTingshuClick()
            jumpToAudioBookTab()
        }
    }

    inner class FooterViewHolder(binding: StNoMoreContentLayoutFooterBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Book info comes from UnifiedAudioBookHistoryEntity data and is null for any other data. In
     * that case the cover and title are null and the counts fall back to 1; for example, a null
     * chapterTotalNum formats as a total of 1.
     */
    private fun bindAudioBookItem(holder: AudioBookViewHolder, position: Int) {
        val info = items[position]
        val data = info.data
        val audioBook = if (data is UnifiedAudioBookHistoryEntity) {
            data.voiceBookHistory?.voiceBookInfo
        } else null
        holder.binding.apply {
            bindCommonItem(
                checkBox, audioBookCover, layoutContent.playletTitle, layoutContent.playletTotal, layoutContent.playletHistory, info, audioBook?.coverUrl, audioBook?.bookName, ResourceHelper.getFormattedString(R.string.audio_book_total_chapter_count, audioBook?.chapterTotalNum ?: 1), ResourceHelper.getFormattedString(R.string.drama_see_to_set, audioBook?.index ?: 1)
            )
            // The listen control is shown only in normal mode, and visibility is written only when
            // it differs from the current value.
            audioBookListen.apply {
                if (viewMode != MODE_NORMAL) {
                    if (visibility != View.GONE) visibility = View.GONE
                } else {
                    if (visibility != View.VISIBLE) visibility = View.VISIBLE
                }
            }
            // 取消复选框背景
            checkBox.background = null
            // 设置点击事件
            root.setOnClickListener {
                // The position handed on is the one captured at bind time.
                onAudioBookItemClick(info, position, it)
            }
            // Press-scale feedback is attached in normal mode and removed in edit mode, because a
            // recycled holder may still carry listeners from the other mode.
            if (viewMode == MODE_NORMAL) {
                StViewScaleUtils.attachScaleListeners(audioBookContainer)
            } else {
                StViewScaleUtils.clearScaleListeners(audioBookContainer)
            }
        }
    }

    /**
     * In edit mode a tap goes to onItemClick; in normal mode it goes to onCheckClick with the
     * position, and the host decides what each means.
     */
    private fun onAudioBookItemClick(
        info: SelectableItem,
        position: Int,
        view: View
    ) {
        if (viewMode == MODE_EDIT) {
            itemClickListener.onItemClick(info)
        } else {
            itemClickListener.onCheckClick(info, position)
        }
    }

    private fun bindDramaItem(holder: DramaViewHolder, position: Int) {
        val info = items[position]
        val data = info.data
        val followInfo = if (data is UnifiedTheaterHistoryEntity) {
            data.dramaHistoryInfo?.shortDrama
        } else null

        // 剧集id为空或为"-1"时显示未观看文案
        val episodeId = followInfo?.currentEpisode?.id
        // An id of "5" with index 3 shows the see-to text for episode 3, while an id of "-1", an
        // empty id or a null id shows the not-watched text; a valid id with a null index falls
        // back to episode 1.
        val seeToText = if (!episodeId.isNullOrEmpty() && episodeId != "-1") {
            ResourceHelper.getFormattedString(R.string.history_drama_see_to_episode, followInfo?.currentEpisode?.index ?: 1)
        } else {
            ResourceHelper.getString(R.string.history_not_watched)
        }
        holder.binding.apply {
            bindCommonItem(
                checkBox, playletImage, layoutContent.playletTitle, layoutContent.playletTotal, layoutContent.playletHistory, info, followInfo?.coverImageUrl, followInfo?.clearTagTitle, ResourceHelper.getFormattedString(R.string.drama_total_episode_count, followInfo?.totalSize ?: 1), seeToText
            )
            // The follow state drives the button text, background and color; a missing drama
            // counts as not followed.
            val isFollow = followInfo?.isFollowStatus == true
            playletFollowDrama.apply {
                text = ResourceHelper.getString(if (isFollow) R.string.follow_has_follow else R.string.follow_had_no_follow)
                setBackgroundResource(if (isFollow) R.drawable.bg_follow_drama_item_ed else R.drawable.bg_follow_drama_item_not)
                setTextColor(ResourceHelper.getColor(if (isFollow) R.color.st_C9 else R.color.primary))
                if (viewMode != MODE_NORMAL) {
                    if (visibility != View.GONE) visibility = View.GONE
                } else {
                    if (visibility != View.VISIBLE) visibility = View.VISIBLE
                }
            }
            TagRenderer.render(shortDramaTag, followInfo)
            // 设置点击事件
            playletFollowDrama.setOnClickListener {
                onFollowButtonClick(info, position, it)
            }
            // 取消复选框背景
            checkBox.background = null
            // 设置点击事件
            root.setOnClickListener {
                onDramaItemClick(info, position, it)
            }
            if (viewMode == MODE_NORMAL) {
                StViewScaleUtils.attachScaleListeners(playletContainer)
            } else {
                StViewScaleUtils.clearScaleListeners(playletContainer)
            }
        }
    }

    private fun onFollowButtonClick(info: SelectableItem, position: Int, it: View) {
        // Rapid repeated taps are dropped before reaching the listener, so a double tap does not
        // send two follow callbacks.
        if (FastClickUtils.isFastClick()) return

        itemClickListener.onFollowClick(info, position)
    }

    private fun onDramaItemClick(info: SelectableItem, position: Int, it: View) {
        if (viewMode == MODE_EDIT) {
            itemClickListener.onItemClick(info)
        } else {
            itemClickListener.onCheckClick(info, position)
        }
    }

    /**
     * Shared binding for both row kinds: check state and visibility, a cover loaded over a
     * vertical placeholder, the title, the total count text and the history text.
     */
    private fun bindCommonItem(
        checkBox: COUICheckBox,
        drawableView: DrawableView,
        playletTitle: TextView,
        playletTotal: TextView,
        playletHistory: TextView,
        item: SelectableItem,
        coverUrl: String?,
        title: String?,
        totalEpisodes: String,
        historyEpisode: String
    ) {
        // 设置复选框状态（选中/未选中）
        setCheckBoxState(checkBox, item)

        // 根据当前视图模式设置复选框可见性
        checkBox.apply {
            // The same rule as the VIEW_MODE_PAYLOAD partial update, so full and partial binds
            // agree.
            visibility = if (viewMode == MODE_NORMAL) View.GONE else View.VISIBLE
        }

        // 加载封面图片
        drawableView.apply {
            setPlaceholderImage(R.drawable.ic_default_vertical_cover)
            ImageLoader2.loadImage(this, coverUrl, ConfigFactory.createConfig())
        }

        // 设置标题
        playletTitle.text = title

        // 设置总集数
        playletTotal.text = totalEpisodes

        // 设置观看历史
        playletHistory.text = historyEpisode
    }

    /**
     * A null item or an unselected one leaves the box unchecked, so a recycled holder does not
     * keep an earlier tick.
     */
    private fun setCheckBoxState(checkBox: COUICheckBox, data: SelectableItem?) {
        if (data?.isSelected == true) {
            checkBox.isChecked = true
        } else {
            checkBox.isChecked = false
        }
    }

    /**
     * Full binds dispatch on the holder class rather than the view type; footer holders need no
     * binding.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DramaViewHolder -> {
                bindDramaItem(holder, position)
            }

            is AudioBookViewHolder -> {
                bindAudioBookItem(holder, position)
            }

            is FooterViewHolder -> {
                // 底部不需要绑定
            }

            is RecommendViewHolder -> {
                holder.bindRecommend()
            }

            is FollowFrameViewHolder -> {
                holder.bindFollowFrame()
            }

            is EmptyAudioBookViewHolder -> {
                holder.bindFindBookButton()
            }
        }
    }

    /**
     * Runs the base class bind first, then skips the footer position. Without payloads it does a
     * full bind; otherwise each payload touches only the check box of drama and audio book rows.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // When showFooter is set, the last position is the footer row; for example, 5 items give
        // an itemCount of 6, and position 5 returns here.
        if (position >= itemCount - 1 && showFooter) return
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        // Payloaded notifications are sent from selectAll and toggleSameItem with indexes of
        // items, so this lookup stays in range for them.
        val info = items[position]
        payloads.forEach {
            when (holder) {
                is DramaViewHolder -> updateSelectPayload(it.toString(), holder.binding.checkBox, info)
                is AudioBookViewHolder -> updateSelectPayload(it.toString(), holder.binding.checkBox, info)
            }
        }
    }

    /**
     * Payloads are matched by their string value; any other payload does nothing.
     */
    private fun updateSelectPayload(
        payload: String,
        checkBox: COUICheckBox,
        item: SelectableItem
    ) {
        when (payload) {
            SELECT_STATE_PAYLOAD -> {
                checkBox.isChecked = item.isSelected
            }

            VIEW_MODE_PAYLOAD -> {
                checkBox.apply {
                    visibility = if (viewMode == MODE_NORMAL) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        return when (viewType) {
            TYPE_DRAMA -> {
                DramaViewHolder(HistoryDramaItemInfoBinding.inflate(inflater, parent, false))
            }

            TYPE_AUDIO_BOOK -> {
                AudioBookViewHolder(HistoryAudioBookItemInfoBinding.inflate(inflater, parent, false))
            }

            TYPE_EMPTY_AUDIO_BOOK -> {
                EmptyAudioBookViewHolder(LayoutHistoryAudioBookEmptyBinding.inflate(inflater, parent, false))
            }

            TYPE_EMPTY_FOLLOW -> {
                FollowFrameViewHolder(ItemFollowOnlyFrameHolderBinding.inflate(inflater, parent, false))
            }

            TYPE_RECOMMEND -> {
                val recommendView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recommend_layout_holder, parent, false)
                RecommendViewHolder(recommendView)
            }

            TYPE_FOOTER -> {
                FooterViewHolder(StNoMoreContentLayoutFooterBinding.inflate(inflater, parent, false))
            }

            else -> {
                // Unknown view types fall back to an audio book row.
                AudioBookViewHolder(HistoryAudioBookItemInfoBinding.inflate(inflater, parent, false))
            }
        }
    }

    // 报告曝光事件的方法
    private fun reportExposure(exposureItem: ExposureItem<SelectableItem>) {
        // Page params are null when the fragment does not implement PageStatistics; the entity
        // type picks the reporting provider, and rows with other data are not reported.
        val info = exposureItem.dataInfo
        val data = info.data
        val params = (mItemContext.fragment as? PageStatistics)?.pageParams()
        if (data is UnifiedAudioBookHistoryEntity) {
            ProviderRegistry.getProvider(IVoiceBookModuleProvider::class.java)
                .reportAudioBookExpose(
                    exposureItem.position,
                    ModuleParams(
                        moduleName = "听书历史记录",
                        moduleType = "history_list_tingshu"
                    ),
                    data.voiceBookHistory.voiceBookInfo,
                    params
                )
        } else if (data is UnifiedTheaterHistoryEntity) {
            // Drama rows are reported through the home module provider's drama item call, with the
            // drama history module params and the short drama info.
            ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
                .reportDramaItemClick(
                    exposureItem.position, ModuleParams(
                        moduleName = "短剧历史记录",
                        moduleType = "history_list_drama"
                    ), data.dramaHistoryInfo.shortDrama,
                    params,
                )
        }
    }

    /**
     * Appends rows and notifies a range insert; empty input returns without notifying.
     */
    fun addItems(newItems: List<SelectableItem>) {
        if (newItems.isEmpty()) {
            return
        }
        // The start position is taken from itemCount before the add. That count includes the
        // footer row when it is shown, and the 1 or 2 placeholder rows when items is empty.
        val freshLen = itemCount
        val moreLen = newItems.size
        this.items.addAll(newItems)
        notifyItemRangeInserted(freshLen, moreLen)
    }

    /**
     * Copies progress from the incoming entry (addBean) into the existing one (changeBean) when
     * both have the same type, then calls addSuccess; with mismatched types nothing happens and
     * addSuccess is not called.
     */
    private fun updateHistoryData(
        isMakeSureUnfollowed: Boolean? = null,
        changeBean: SelectableItem,
        addBean: SelectableItem,
        addSuccess: () -> Unit
    ) {
        val changeData = changeBean.data
        val addData = addBean.data
        when (changeData) {
            is UnifiedTheaterHistoryEntity -> {
                if (addData is UnifiedTheaterHistoryEntity) {
                    // Episode id, index and play position are copied only when
                    // isMakeSureUnfollowed is exactly false; null and true keep the old progress
                    // but still call addSuccess.
                    if (isMakeSureUnfollowed == false) {
                        changeData.dramaHistoryInfo.shortDrama.currentEpisode.run {
                            id = addData.dramaHistoryInfo.shortDrama.currentEpisode.id
                            index = addData.dramaHistoryInfo.shortDrama.currentEpisode.index
                            playPosition = addData.dramaHistoryInfo.shortDrama.currentEpisode.playPosition
                        }
                    }
                    addSuccess()
                }
            }

            is UnifiedAudioBookHistoryEntity -> {
                if (addData is UnifiedAudioBookHistoryEntity) {
                    changeData.voiceBookHistory.voiceBookInfo.index = addData.voiceBookHistory.voiceBookInfo.index
                    addSuccess()
                }
            }
        }
    }

    /**
     * Inserts at the top only when no existing item of the same kind is the same drama or book;
     * data of any other kind is never added.
     */
    private fun addDataToFirst(addItem: SelectableItem, addSuccess: () -> Unit) {
        val data = addItem.data
        // On an empty list all() is true, so the first entry of a known kind is always added.
        val isNeedToAdd = when (data) {
            is UnifiedAudioBookHistoryEntity -> {
                this.items.all {
                    if (it.data is UnifiedAudioBookHistoryEntity)
                        !(it.data as UnifiedAudioBookHistoryEntity).isSameBook(data)
                    else true
                }

            }

            is UnifiedTheaterHistoryEntity -> {
                this.items.all {
                    if (it.data is UnifiedTheaterHistoryEntity)
                        !(it.data as UnifiedTheaterHistoryEntity).isSameDrama(data)
                    else true
                }
            }

            else -> false
        }
        if (isNeedToAdd) {
            ShortDramaLogger.logInfoMsg(TAG, "addDataToFirst success")
            //添加传入数据位置在第一位
            addSuccess()
            // addSuccess has already run at this point, so it sees the list before the new row is
            // added.
            items.add(0, addItem)
            // A full refresh, since every existing position shifts by one.
            notifyDataSetChanged()
        }
    }

    /**
     * Brings the entry matching changeItemBean to the top of the history. An existing same drama
     * or same book is moved to index 0 and its progress updated; otherwise the new bean goes
     * through addDataToFirst.
     */
    fun changeLocalDramaElement(
        isMakeSureUnfollowed: Boolean? = null,
        changeItemBean: SelectableItem,
        addSuccess: () -> Unit
    ) {
        val data = changeItemBean.data
        // A match needs both entries to be the same kind and then isSameDrama or isSameBook to
        // hold.
        val changeItem = this.items.firstOrNull {
            if (it.data is UnifiedTheaterHistoryEntity) {
                (data is UnifiedTheaterHistoryEntity) && (it.data as UnifiedTheaterHistoryEntity).isSameDrama(data)
            } else if (it.data is UnifiedAudioBookHistoryEntity) {
                (data is UnifiedAudioBookHistoryEntity) && (it.data as UnifiedAudioBookHistoryEntity).isSameBook(data)
            } else {
                false
            }

        }
        if (changeItem == null) {
            addDataToFirst(changeItemBean, addSuccess)
        } else {
            ShortDramaLogger.logInfoMsg(TAG, "changeLocalDramaElement success")
            // The existing object is kept and moved, so its selection state stays; only the copied
            // progress fields change.
            items.remove(changeItem)
            items.add(0, changeItem)
            // The refresh happens only inside the success callback; the log prints the top item's
            // episode index and play position as index_position.
            updateHistoryData(isMakeSureUnfollowed, changeItem, changeItemBean) {
                ShortDramaLogger.logDebug(TAG) {
                    "updateHistoryData index and pos：${items[0].let { item ->
                        if (item.data is UnifiedTheaterHistoryEntity) {
                            (item.data as UnifiedTheaterHistoryEntity).dramaHistoryInfo?.shortDrama?.currentEpisode?.run {
                                "${index}_${playPosition}"
                            }
                        } else null
                    }}"
                }
                notifyDataSetChanged()
            }
        }
    }

    private fun updateRecommendVisibility() {
        // Default 4 > 3 shows the recommend view; a count of 3 or less, or edit mode, hides it.
        if (viewMode == MODE_EDIT || maxVisibleCount <= minVisibleCount) {
            recommendView?.hideStatus()
        } else {
            recommendView?.showStatus()
        }
    }

    // region 更新数据
    fun updateFooterVisibility(visible: Boolean) {
        // Unlike setFooterVisible, this rebinds all rows so the changed row count takes effect.
        showFooter = visible
        notifyDataSetChanged()
    }

    fun isFooterVisible(): Boolean {
        return showFooter
    }

    /**
     * Marks loading as finished and rebinds all rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setLoadCompleted() {
        loaded = true
        notifyDataSetChanged()
    }

    fun updateItems(newItems: List<SelectableItem>) {
        items.clear()
        // The list object stays the same and is refilled; the caller's list itself is not kept.
        items.addAll(newItems.toMutableList())
        notifyDataSetChanged()
    }

    /**
     * Returns data only for drama and audio book rows; placeholder, recommend and footer rows, and
     * an empty list, give null.
     */
    override fun getItemData(position: Int): SelectableItem? {
        return if (items.size > 0){
            if (getItemViewType(position) == TYPE_AUDIO_BOOK || getItemViewType(position) == TYPE_DRAMA) {
                items[position]
            } else {
                null
            }
        } else {
            null
        }
    }

    // endregion
    fun getItems(): List<SelectableItem> {
        // Returns the backing list itself, so callers see later changes.
        return items
    }

    // 在历史数据中 选中数据的转化记录
    fun buildSelectedPayload(): Pair<JSONArray, List<HistoryDelLocalDataBean>> {
        // For each selected item, builds a JSON object and a local delete record holding the
        // item's index in items, an id and an index.
        val selectedArray = JSONArray()
        val delLocalData = mutableListOf<HistoryDelLocalDataBean>()
        if (ListUtils.isEmpty(items)) {
            return Pair(selectedArray, delLocalData)
        }
        // Record indexes are positions at build time and match the list only until it changes; for
        // example, selecting items 0 and 2 of three yields records with indexes 0 and 2.
        for (i in items.indices) {
            val selectedItemJson = org.json.JSONObject()
            val selectItem = items[i] // 获取实际数据
            if (selectItem.isSelected) {
                // 处理选中的数据
                var id = ""
                var currentIndex = 1
                val data = selectItem.data
                // Drama entries put their drama id and source into the JSON but keep an empty
                // record id and index 1. Audio book entries put the book id and source into the
                // JSON and copy the book id and chapter index into the record. Any other data
                // gives an empty JSON object and a record with an empty id and index 1.
                when (data) {
                    is UnifiedTheaterHistoryEntity -> {
                        currentIndex = 1
                        selectedItemJson.put("duanjuId", data.dramaHistoryInfo.shortDrama.id)
                        selectedItemJson.put("source", data.dramaHistoryInfo.shortDrama.source)
                    }

                    is UnifiedAudioBookHistoryEntity -> {
                        id = data.voiceBookHistory.voiceBookInfo.voiceBookId
                        currentIndex = data.voiceBookHistory.voiceBookInfo.index
                        selectedItemJson.put("bookId", data.voiceBookHistory.voiceBookInfo.voiceBookId)
                        selectedItemJson.put("source", data.voiceBookHistory.voiceBookInfo.source)
                    }
                }
                selectedArray.put(selectedItemJson)
                delLocalData.add(HistoryDelLocalDataBean(i, id, currentIndex))
            }
        }
        return Pair(selectedArray, delLocalData)
    }

    // 计算选中数量
    fun countSelected(): Int = items.count { it.isSelected }

    fun hasSelected(): Boolean {
        return items.any { it.isSelected }
    }

    /**
     * An empty list is never all-selected.
     */
    fun isAllSelected(): Boolean {
        if (ListUtils.isEmpty(items)) {
            return false
        }
        val selectedItems = items.filter { it.isSelected == true }
        return !ListUtils.isEmpty(selectedItems) && selectedItems.size == items.size
    }

    /**
     * 跳转到剧场的有声书Tab。
     */
    fun jumpToAudioBookTab() {
        // Builds an app deep link to the main tab with the theater tab type and the audio book
        // channel, then navigates with the item context.
        val builder = Uri.parse("melvalor://melvalor.com/main/tab").buildUpon()
        builder.appendQueryParameter("tabType", TabTypeHelper.TabType.THEATER.type)
        builder.appendQueryParameter("channelType", "audiobook")
        DeeplinkJumper.getRouter().build(builder.build()).navigation(mItemContext.context)
    }

    // 全选或取消全选
    fun selectAll(selected: Boolean) {
        // Each item is updated and notified with the select-state payload, so only check boxes
        // refresh.
        if (ListUtils.isEmpty(items)) {
            return
        }
        val size = items.size
        for (index in 0 until size) {
            items[index].isSelected = selected
            notifyItemChanged(index, SELECT_STATE_PAYLOAD)
        }
    }

    /**
     * With an empty list, the drama tab shows the follow empty frame at 0 and recommendations at
     * 1, and the audio book tab shows one empty row. With data, position items.size is the footer
     * when it is shown, and every other row follows the tab type; for example, 3 drama items with
     * the footer give drama rows 0 to 2 and the footer at 3.
     */
    override fun getItemViewType(position: Int): Int {
        if (items.isEmpty()) {
            // 数据为空
            return if (tabType == HistoryFragment.HistoryTabType.DRAMA) {
                if (position == 0) {
                    TYPE_EMPTY_FOLLOW
                } else {
                    TYPE_RECOMMEND
                }
            } else {
                HistoryAdapter.TYPE_EMPTY_AUDIO_BOOK
            }

        } else {
            // 有数据
            return when {
                position >= items.size && showFooter -> TYPE_FOOTER // 底部间距
                tabType == HistoryFragment.HistoryTabType.DRAMA -> TYPE_DRAMA // 剧集
                else -> TYPE_AUDIO_BOOK
            }
        }
    }

    /**
     * Must stay in step with getItemViewType: an empty drama tab has 2 rows and an empty audio tab
     * 1; otherwise the count is the items plus an optional footer, so an empty list never shows
     * the footer.
     */
    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) {
            if (showFooter) items.size + 1 else items.size
        } else {
            if (tabType == HistoryFragment.HistoryTabType.DRAMA) 2 else 1
        }
    }

    // 从外部设置列表数据
    fun setItems(list: MutableList<SelectableItem>) {
        // Adopts the caller's list object without notifying; later changes to that list show
        // through the adapter, and the caller must trigger a refresh.
        items = list
    }

    /**
     * Click events carry the page params of the fragment's resolved stat source, or null when the
     * fragment does not implement PageStatistics.
     */
    private fun reportClick(paramMap: HashMap<String, String>) {
        val homeModuleProvider = ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
        homeModuleProvider.reportModuleExpose(
            paramMap,
            (mItemContext.fragment as? PageStatistics)?.resolveStatSource()?.pageParams(),
            "click"
        )
    }

    // 设置观看模式并清除选中状态
    fun setViewModeAndClear(mode: Int) {
        // Changing the mode clears all selections and rebinds everything, so check boxes, action
        // buttons and scale listeners follow the new mode.
        viewMode = mode
        items.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    // 切换与所选条目相同的条目的选中状态
    fun toggleSameItem(selectedItem: SelectableItem) {
        // Flips selection for each item that is the same drama or book as selectedItem and has a
        // non-empty id, notifying it with the select-state payload. If several entries match, each
        // one flips.
        if (ListUtils.isEmpty(items)) {
            return
        }
        val selectedItemData = selectedItem.data
        items.forEachIndexed { currentIndex, item ->
            val currentItem = when (item.data) {
                is UnifiedTheaterHistoryEntity -> {
                    selectedItemData is UnifiedTheaterHistoryEntity
                            && !TextUtils.isEmpty((item.data as UnifiedTheaterHistoryEntity).id)
                            && (item.data as UnifiedTheaterHistoryEntity).isSameDrama(selectedItemData)
                }

                is UnifiedAudioBookHistoryEntity -> {
                    selectedItemData is UnifiedAudioBookHistoryEntity
                            && !TextUtils.isEmpty((item.data as UnifiedAudioBookHistoryEntity).voiceBookHistory.voiceBookInfo.voiceBookId)
                            && (item.data as UnifiedAudioBookHistoryEntity).isSameBook(selectedItemData)
                }

                else -> {
                    false
                }
            }
            if (currentItem) {
                item.isSelected = !item.isSelected
                notifyItemChanged(currentIndex, SELECT_STATE_PAYLOAD)
            }
        }
    }

    // 点选后，获取到选中条目所在位置，进行删除
    fun deleteItemsAt(delIndexList: List<Int>, function: () -> Unit) {
        if (items.isEmpty()) {
            return
        }
        // Removing from the highest index down keeps lower indexes valid; for example, [1, 3]
        // removes 3 and then 1. Out-of-range indexes are skipped, and repeated indexes are not
        // merged, so [2, 2] removes two items.
        val listSort = delIndexList.sortedByDescending { it }
        for (index in listSort) {
            // 确保索引有效
            if (index in 0..<items.size) {
                items.removeAt(index)
            }
        }
        notifyDataSetChanged()
        // The callback runs only when this deletion left the list empty.
        if (items.isEmpty()) {
            function()
        }
    }

    fun getMaxVisibleCount(): Int = maxVisibleCount

    fun getItemsList(): List<SelectableItem> {
        return items
    }

    fun getViewMode(): Int {
        return viewMode
    }

    /**
     * Both recommend calls do nothing while no recommend holder has been created, and the callback
     * is then not invoked.
     */
    fun loadMoreRecommendData(callback: ((PageStatus) -> Unit)? = null) {
        recommendView?.loadMore(callback)
    }

    fun refreshRecommendData(callback: ((PageStatus) -> Unit)? = null) {
        recommendView?.refresh(callback)
    }

    /**
     * This setter and the three below it only assign the field without notifying, so the caller
     * must refresh the rows.
     */
    fun setViewMode(mode: Int) {
        viewMode = mode
    }

    /**
     * Does not re-run updateEmptyView or updateRecommendVisibility.
     */
    fun setMaxVisibleCount(count: Int) {
        maxVisibleCount = count
    }

    fun setFooterVisible(visible: Boolean) {
        showFooter = visible
    }

    /**
     * Changes the view types for all positions, so a full notify is needed before rows are
     * rebound.
     */
    fun setTabType(type: HistoryFragment.HistoryTabType) {
        tabType = type
    }
}
