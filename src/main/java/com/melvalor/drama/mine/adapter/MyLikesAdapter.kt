/*
 * Feeds a RecyclerView with a user's liked short dramas, followed by extra rows: an
 * expand/collapse toggle, a recommendation list, an empty-state container or a "no more" footer.
 * The backing list likes holds the only item data. getItemCount and getItemViewType derive every
 * row from its size together with isMyTab, noLimit, expanded and hasMore, so the two methods must
 * change in step. Callers switch between play and manage mode with setMode, change selection with
 * toggleSelect or selectAll, and read it back with the selection getters; most mutations end in a
 * full notifyDataSetChanged. The recommend row's view is kept in recommendView, which receives the
 * forwarded refresh, paging and scroll calls, and the count it reports decides which empty-state
 * layout appears.
 */
package com.melvalor.drama.mine.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.component.view.PageStatus
import com.dalreren.perftest.CollectionUtils
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShortDramaUtils
import com.dalreren.perftest.TagRenderer
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.bean.MyLikeBean
import com.melvalor.drama.mine.databinding.EmptyLikesHolderBinding
import com.melvalor.drama.mine.databinding.EmptyLikesHolderMyTabBinding
import com.melvalor.drama.mine.databinding.ItemAllEmptyBinding
import com.melvalor.drama.mine.databinding.ItemContainerHolderBinding
import com.melvalor.drama.mine.databinding.ItemExpandBinding
import com.melvalor.drama.mine.databinding.ItemMyLikeLayoutBinding
import com.melvalor.drama.mine.databinding.NoMoreContentLayoutBinding
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.widget.recommend.ui.RecommendView

/**
 * moduleParams and pageParams only feed reports, and lifecycleOwner goes to the base class and to
 * RecommendView. isMyTab selects a layout with no recommend row and no collapse toggle.
 */
@SuppressLint("NotifyDataSetChanged")
class MyLikesAdapter(
    private val moduleParams: ModuleParams,
    private val pageParams: PageParams?,
    private val itemClickListener: ItemClickListener,
    private val lifecycleOwner: LifecycleOwner,
    private val isMyTab: Boolean
) : AbsExposedAdapter<MyLikeBean, RecyclerView.ViewHolder>(lifecycleOwner) {
    /**
     * Items always occupy adapter positions 0 to size-1 in every layout, so a list index equals an
     * adapter position; toggleSelect and the payload bind rely on this.
     */
    private val likes: MutableList<MyLikeBean> = mutableListOf()
    /**
     * Starts in manage mode, so the checkbox is hidden and clicks go to onItemSelect until setMode
     * changes the mode.
     */
    private var mode = MODE_MANAGE
    /**
     * Records whether updateEmptyView last placed the isEmpty variant, so a repeated call with the
     * same state skips re-inflating.
     */
    private var lastEmptyState = false
    /**
     * Changed only by setHasMore, which does not notify; the next refresh applies it.
     */
    private var hasMore = false
    /**
     * Collapsed by default, so with 7 to 49 likes only the first COLLAPSED_COUNT show.
     * getItemCount also forces it to true once the limit stage is reached.
     */
    private var expanded = false
    /**
     * Holds the RecommendView of the most recently created recommend holder. While it is null,
     * every method that forwards to it does nothing.
     */
    private var recommendView: RecommendView? = null
    private var emptyContainer: FrameLayout? = null
    private var topMargin = 0
    /**
     * Written by the recommend view's count listener and compared with emptyThreshold both in
     * updateEmptyView and in refreshRecommend.
     */
    private var visibleCount = 4
    /**
     * Set after the first expand's exposure check has run, so later expands skip that check.
     */
    private var scrollPending = false
    private var emptyThreshold = 3
    /**
     * When true, the limit-stage layout applies at any list size.
     */
    private var noLimit = false
    /**
     * Does not notify; calling it with no argument clears the flag.
     */
    fun setNoLimit(noLimit: Boolean = false) {
        this.noLimit = noLimit
    }

    /**
     * Inserts at the top unless an entry with the same drama id, source and episode id exists,
     * then picks the notification that matches how the row count changes.
     */
    fun addLikeToFirst(infoNew: MyLikeBean) {
        ShortDramaLogger.logDebug(TAG) {
            "addDataToFirst:${likes.size}${infoNew.data.title}#${infoNew.data.currentEpisode.index}"
        }
        val notInList = likes.none {
            infoNew.data.id == it.data.id && infoNew.data.source == it.data.source && infoNew.data.currentEpisode.id == it.data.currentEpisode.id
        }
        ShortDramaLogger.logDebug(TAG) { "not in the data list: $notInList ,will add this item" }
        if (notInList) {
            // An empty list, or 49 likes becoming 50 (which enters the limit stage), changes the
            // layout, so the else branch refreshes everything.
            if (likes.isNotEmpty() && likes.size != (MAX_NORMAL_COUNT - 1)) {
                this.likes.add(0, infoNew)
                // Going from 6 to 7 likes outside MyTab switches from 7 rows (items plus
                // recommend) to the collapsed 8, so all rows are redrawn.
                if (!isMyTab && likes.size == COLLAPSED_COUNT + 1) {
                    notifyDataSetChanged()
                } else if (!expanded && likes.size <= MAX_NORMAL_COUNT && likes.size > COLLAPSED_COUNT && !isMyTab) {
                    notifyItemRangeChanged(0, COLLAPSED_COUNT) // 更新前COLLAPSED_COUNT项
                } else {
                    notifyItemRangeInserted(0, 1)
                }
            } else {
                this.likes.add(0, infoNew)
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        const val MODE_MANAGE = 1
        const val MODE_PLAY = 0
        /**
         * VIEW_TYPE_EXPAND and VIEW_TYPE_COLLAPSE both build an ExpandViewHolder and differ only
         * in where getItemViewType places them.
         */
        private const val VIEW_TYPE_EXPAND = 1003
        const val VIEW_TYPE_COLLAPSE = 1004
        private const val VIEW_TYPE_CONTAINER = 1002
        private const val VIEW_TYPE_NO_MORE = 1001
        const val VIEW_TYPE_RECOMMEND = 1005
        const val VIEW_TYPE_ITEM = 1000

        const val TAG = "MyLikesAdapter"

        /**
         * Payload keys are matched by toString in the payload bind path; toggleSelect sends
         * PAYLOAD_SELECT_STATE.
         */
        private const val PAYLOAD_SELECT_STATE = "select_state"
        private const val PAYLOAD_VIEW_MODE = "VIEW_MODE"

        private const val COLLAPSED_COUNT = 6
        /**
         * From this size on, or whenever noLimit is set, every item is shown and there is no
         * toggle or recommend row.
         */
        const val MAX_NORMAL_COUNT = 50

    }

    /**
     * Passes a duration of 0 and a ratio of 0.8 to the base class's exposure tracking, then sends
     * each exposed item, unfiltered, to exposeItem.
     */
    init {
        setDefaultDuration(0)
        setDefaultRatio(0.8f)
        setExposureCallbacks(object : ExposureCallback<MyLikeBean> {
            override fun onItemsExposed(items: List<ExposureItem<MyLikeBean>>) {
                items.forEach {
                    exposeItem(it)
                }
            }
        }, ExposureFilter())
    }

    /**
     * onItemClick fires in play mode. onItemSelect fires otherwise and receives the position
     * captured when the row was bound.
     */
    interface ItemClickListener {
        fun onItemClick(item: MyLikeBean)
        fun onItemSelect(item: MyLikeBean, position: Int)
    }

    class ExposureFilter : ExposurePredicate<MyLikeBean> {
        override fun matches(item: ExposureItem<MyLikeBean>) = true
    }

    inner class LikeViewHolder(val binding: ItemMyLikeLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Configures the recommend view once per holder and publishes it in recommendView. Its count
     * listener stores the count, updates the status and rebuilds the empty view if a container has
     * already been bound. refresh starts a load with a no-op status callback.
     */
    inner class RecommendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.findViewById<RecommendView>(R.id.recommends).apply {
                setup(lifecycleOwner, pageParams)
                setRecommendCountListener {
                    setVisibleCount(it)
                    refreshRecommend()
                    emptyContainer?.let { updateEmptyView(it) } //update empty container visible
                }
                refresh {}
                recommendView = this
            }
        }

        /**
         * Rebinding only re-evaluates status visibility; the recommend view keeps its own content.
         */
        fun bind() {
            refreshRecommend()
        }
    }

    /**
     * "暂无收藏记录"
     */
    inner class ContainerViewHolder(val binding: ItemContainerHolderBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Stores the frame so later recommend-count changes can rebuild it, then fills it for the
         * current state.
         */
        fun bind() {
            emptyContainer = binding.frameRecommend
            updateEmptyView(binding.frameRecommend)
        }
    }

    inner class NoMoreViewHolder(binding: NoMoreContentLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ExpandViewHolder(val binding: ItemExpandBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Hidden in play mode. The arrow and the label follow expanded, so the same holder serves
         * as both the expand row and the collapse row.
         */
        fun bind() {
            binding.root.setOnClickListener {
                onExpandClick(it)
            }
            binding.root.isVisible = mode != MODE_PLAY
            binding.rotateView.setImageResource(if (expanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
            binding.textExpand.text = itemView.context.getString(if (expanded) R.string.collapse else R.string.expand)
        }

        /**
         * Flips expanded and rebinds everything, so 10 likes go from 8 rows to 12. On the first
         * expand only, post defers the base class's checkExposure until this click handler has
         * finished.
         */
        private fun onExpandClick(v: View) {
            expanded = !expanded
            notifyDataSetChanged()
            //仅在首次展开时触发曝光检测
            if (expanded && !scrollPending) {
                recommendView?.post {
                    checkExposure()
                    scrollPending = true
                }
            }
        }
    }

    /**
     * isEmpty is true when visibleCount >= emptyThreshold, which holds for the defaults 4 and 3.
     * If the state is unchanged and the frame already has a child, nothing happens; otherwise the
     * child is replaced with the MyTab variant (topMargin and a find-drama click), the plain
     * variant, or ItemAllEmpty when the state is false.
     */
    private fun updateEmptyView(emptyStateHolder: FrameLayout) {
        val isEmpty = visibleCount >= emptyThreshold
        if (lastEmptyState == isEmpty && emptyStateHolder.childCount > 0) {
            ShortDramaLogger.logWarnMsg(TAG, "handleEmptyView perEmptyView is now,not need handle it ")
            return
        }
        emptyStateHolder.removeAllViews()
        val emptyView = if (isEmpty) {
            if (isMyTab) {
                EmptyLikesHolderMyTabBinding.inflate(
                    LayoutInflater.from(emptyStateHolder.context),
                    emptyStateHolder,
                    false
                ).apply {
                    applyTopMargin(root)
                    findDrama.setOnClickListener(::onFindDramaClicked)

                }.root
            } else {
                EmptyLikesHolderBinding.inflate(
                    LayoutInflater.from(emptyStateHolder.context),
                    emptyStateHolder,
                    false
                ).root
            }
        } else {
            ItemAllEmptyBinding.inflate(
                LayoutInflater.from(emptyStateHolder.context),
                emptyStateHolder,
                false
            ).root
        }

        emptyStateHolder.addView(emptyView)
        lastEmptyState = isEmpty
    }

    /**
     * Reports the click, then asks the home provider to switch to the theater tab, passing the tab
     * type as both the tab and the channel.
     */
    private fun onFindDramaClicked(view: View) {
        reportFindDramaClick()
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java).let {
            val tab = TabTypeHelper.TabType.THEATER
            it.jumpTabAndChannel(tab.type, tab.type)
        }
    }

    /**
     * Sent through reportModuleExpose with the action "click".
     */
    private fun reportFindDramaClick() {
        reportEvent(hashMapOf(
            "functionName" to "find_drama",
            "functionType" to "mine_function"
        ))
    }

    /**
     * The status line uses the "updating" string for material-type dramas and otherwise formats
     * the current episode index. The click listener captures like and position at bind time. Scale
     * feedback is attached in manage mode and cleared in play mode, because recycled holders may
     * still carry listeners from the other mode.
     */
    private fun bindLikeItem(holder: LikeViewHolder, position: Int) {
        val like = likes[position]
        val binding = holder.binding

        setCheckedState(binding.checkBox, like.selected)
        binding.checkBox.isVisible = mode != MODE_MANAGE

        val drama = like.data
        binding.playletImage.apply {
            setPlaceholderImage(R.drawable.default_cover_bg)
            ImageLoader2.loadImage(this, drama.coverImageUrl, ConfigFactory.createConfig())
        }

        binding.playletTitle.text = drama.title
        binding.playletState.text = if (drama.isMaterialType()) {
            ResourceResolver.getString(R.string.updating)
        } else {
            ResourceResolver.getFormattedString(R.string.collection_episode, drama.currentEpisode.index)
        }

        binding.root.setOnClickListener { view ->
            handleItemClick(like, position, view)
        }
        if (MODE_MANAGE == mode) {
            StViewScaleUtils.attachScaleListeners(binding.playletContainer)
        } else {
            StViewScaleUtils.clearScaleListeners(binding.playletContainer)
        }
        binding.shortDramaTag.apply {
            TagRenderer.render(this, drama)
        }
    }

    private fun setCheckedState(checkBox: CheckBox, checked: Boolean) {
        checkBox.isChecked = checked
    }

    private fun handleItemClick(like: MyLikeBean, position: Int, view: View) {
        if (mode == MODE_PLAY) {
            itemClickListener.onItemClick(like)
        } else {
            itemClickListener.onItemSelect(like, position)
        }
    }

    /**
     * Reports each exposure through the provider's reportDramaItemClick, passing the adapter
     * position and the module and page params.
     */
    private fun exposeItem(it: ExposureItem<MyLikeBean>) {
        val shortDramaInfo = it.dataInfo.data
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
            .reportDramaItemClick(it.position, moduleParams, shortDramaInfo, pageParams)
    }

    /**
     * Inflating with the parent FrameLayout gives the root FrameLayout params, which are margin
     * params, so the cast holds. topMargin is read only here, so a new value takes effect only
     * when the view is re-inflated.
     */
    private fun applyTopMargin(v: View) {
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = topMargin
        v.layoutParams = params
    }

    private fun reportEvent(params: HashMap<String, String>) {
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java).apply {
            reportModuleExpose(params, pageParams, "click")
        }
    }

    /**
     * The status is shown only outside play mode and when the count is strictly above the
     * threshold. With a count of 3 and a threshold of 3, updateEmptyView still picks the isEmpty
     * layout while the status is hidden.
     */
    fun refreshRecommend() {
        val shouldShowStatus = mode != MODE_PLAY && visibleCount > emptyThreshold
        if (shouldShowStatus) {
            recommendView?.showStatus()
        } else {
            recommendView?.hideStatus()
        }
    }

    /**
     * For each drama, removes the first like with the same id, source and episode id and clears
     * its like via updateLike. The break is needed because likes.indices is fixed when the loop
     * starts, so continuing after removeAt could index past the shrunken list. Each removal
     * triggers one full refresh; unmatched dramas are ignored.
     */
    fun deleteItems(delItems: List<ShortDramaInfo>, emptyHandleBlock: () -> Unit = {}) {
        if (CollectionUtils.isNullOrEmpty(likes)) return
        for (i in delItems) {
            for (index in likes.indices) {
                val like = likes[index]
                if (like.data.id == i.id && like.data.source == i.source && like.data.currentEpisode.id == i.currentEpisode.id) {
                    ShortDramaUtils.updateLike(likes.removeAt(index).data.currentEpisode, false)
                    if (likes.isEmpty()) {
                        emptyHandleBlock()
                    }
                    notifyDataSetChanged()
                    break
                }
            }
        }
    }

    /**
     * Only item rows carry data; toggle, recommend, container and footer rows return null.
     */
    override fun getItemData(position: Int): MyLikeBean? {
        val viewType = getItemViewType(position)
        return if (viewType == VIEW_TYPE_ITEM) {
            likes[position]
        } else {
            null
        }
    }

    fun getSelectedCount(): Int {
        if (CollectionUtils.isNullOrEmpty(likes)) return 0
        var count = 0
        for (i in likes.indices) {
            if (likes[i].selected) {
                count++
            }
        }
        return count
    }

    /**
     * Returns the selected dramas in list order in a new list, which is empty when nothing is
     * selected.
     */
    fun getSelectedData(): List<ShortDramaInfo> {
        val selectedItems = mutableListOf<ShortDramaInfo>()
        if (CollectionUtils.isNullOrEmpty(likes)) return selectedItems
        for (like in likes) {
            if (like.selected) {
                selectedItems.add(like.data)
            }
        }
        return selectedItems
    }

    fun hasSelection() = getSelectedData().isNotEmpty()

    /**
     * Returns true only when the list is non-empty and every like is selected; an empty list gives
     * false.
     */
    fun isAllSelected(): Boolean {
        if (CollectionUtils.isNullOrEmpty(likes)) {
            return false
        }
        val selectedItems = mutableListOf<MyLikeBean>()
        for (like in likes) {
            if (like.selected) {
                selectedItems.add(like)
            }
        }

        return if (CollectionUtils.isNullOrEmpty(selectedItems)) {
            false
        } else {
            selectedItems.size == likes.size
        }
    }

    /**
     * The fallback runs when recommendView?.refresh yields null, which is the case whenever no
     * recommend view has been created; it then rebinds all rows and reports NORMAL.
     */
    fun refreshWithStatus(block: ((PageStatus) -> Unit)? = null) {
        recommendView?.refresh(block) ?: run {
            notifyDataSetChanged()
            block?.invoke(PageStatus.NORMAL)
        }
    }

    fun selectAll(isSelectAll: Boolean) {
        if (CollectionUtils.isNullOrEmpty(likes)) return
        for (like in likes) {
            like.selected = isSelectAll
        }
        notifyDataSetChanged()
    }

    /**
     * Copies the order of the given list, but the MyLikeBean objects are shared, so selection
     * flags set here are visible in the caller's beans.
     */
    fun setLikes(infoNew: MutableList<MyLikeBean>) {
        likes.clear()
        likes.addAll(infoNew.toMutableList())
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun expandList() {
        expanded = true
        notifyDataSetChanged()
    }

    /**
     * Play mode shows everything expanded and manage mode collapses. Selection is cleared on every
     * switch.
     */
    fun setMode(mode: Int) {
        this.mode = mode
        expanded = mode == MODE_PLAY
        likes.forEach { it.selected = false }
        notifyDataSetChanged()
    }

    /**
     * Flips every like with a non-empty id that matches the id, source and episode id, then
     * rebinds only the checkbox through the payload path.
     */
    fun toggleSelect(selectItem: MyLikeBean) {
        if (CollectionUtils.isNullOrEmpty(likes)) return
        for (i in likes.indices) {
            val like = likes[i]
            if (!TextUtils.isEmpty(like.data.id) && like.data.id == selectItem.data.id && like.data.source == selectItem.data.source
                && like.data.currentEpisode.id == selectItem.data.currentEpisode.id
            ) {
                like.selected = !(like.selected)
                notifyItemChanged(i, PAYLOAD_SELECT_STATE)
            }
        }
    }


    /**
     * In MyTab: one container row when empty, otherwise the items plus a footer when hasMore.
     * Elsewhere, 0 likes give 2 rows (container and recommend), 4 give 5, and 10 give 8 collapsed
     * or 12 expanded; at 50 likes, or with noLimit, all items plus a footer if hasMore. Because
     * expanded is written here, a list that reached the limit stays expanded after it shrinks.
     */
    override fun getItemCount(): Int {
        if (isMyTab) {
            return if (likesList.isEmpty()) {
                1
            } else {
                if (hasMore) {
                    likesList.size + 1
                } else {
                    likesList.size
                }
            }
        }
        if (likes.isEmpty()) return 2
        if (likes.size < MAX_NORMAL_COUNT && !noLimit) {
            // 第一阶段：未超过50组也没超过6组的时候
            if (likes.size <= COLLAPSED_COUNT) return likes.size + 1
            // 第二阶段：未超过50组但超过6组的时候
            return if (expanded) {
                likes.size + 2 // items + ExpandViewHolder + RecommendViewHolder
            } else {
                // 折叠状态取前6个 + "recommendView" + ExpandViewHolder
                COLLAPSED_COUNT + 1 + 1
            }

        } else {
            // 第三阶段：达到50组或不限数量的时候
            expanded = true // 强制展开
            return if (hasMore) {
                likes.size + 1  // items + NoMoreViewHolder
            } else {
                likes.size
            }
        }
    }

    /**
     * Must agree row for row with getItemCount. For example, 10 collapsed likes put items at 0-5,
     * the collapse toggle at 6 and the recommend row at 7.
     */
    override fun getItemViewType(position: Int): Int {
        if (isMyTab){
            return when {
                likesList.isEmpty() -> VIEW_TYPE_CONTAINER
                hasMore && position >= likesList.size -> VIEW_TYPE_NO_MORE // 末尾特殊ViewHolder
                else -> VIEW_TYPE_ITEM
            }
        }
        return if (likes.isEmpty()) {
            when (position) {
                0 -> VIEW_TYPE_CONTAINER
                else -> VIEW_TYPE_RECOMMEND
            }
        } else {
            when {
                likes.size < MAX_NORMAL_COUNT && !noLimit -> when {
                    likes.size <= COLLAPSED_COUNT -> if (position < likes.size) VIEW_TYPE_ITEM else VIEW_TYPE_RECOMMEND
                    expanded -> when {
                        position < likes.size -> VIEW_TYPE_ITEM
                        position == likes.size -> VIEW_TYPE_EXPAND
                        else -> VIEW_TYPE_RECOMMEND
                    }

                    else -> when {
                        position < COLLAPSED_COUNT -> VIEW_TYPE_ITEM
                        position == COLLAPSED_COUNT -> VIEW_TYPE_COLLAPSE
                        else -> VIEW_TYPE_RECOMMEND
                    }
                }

                else -> when {
                    position < likes.size -> VIEW_TYPE_ITEM
                    hasMore -> VIEW_TYPE_NO_MORE
                    else -> VIEW_TYPE_ITEM
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LikeViewHolder -> bindLikeItem(holder, position)
            is RecommendViewHolder -> holder.bind()
            is ContainerViewHolder -> holder.bind()
            is NoMoreViewHolder -> Unit
            is ExpandViewHolder -> holder.bind()
        }
    }

    /**
     * Any unrecognised type falls back to a like row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_RECOMMEND -> RecommendViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.recommend_view, parent, false)
            )

            VIEW_TYPE_CONTAINER -> ContainerViewHolder(ItemContainerHolderBinding.inflate(inflater, parent, false))
            VIEW_TYPE_NO_MORE -> NoMoreViewHolder(NoMoreContentLayoutBinding.inflate(inflater, parent, false))
            VIEW_TYPE_EXPAND, VIEW_TYPE_COLLAPSE -> ExpandViewHolder(ItemExpandBinding.inflate(inflater, parent, false))
            else -> LikeViewHolder(ItemMyLikeLayoutBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * positionStart reads the adapter's item count before the local itemCount shadows it; both
     * values are only logged, and the whole list is rebound.
     */
    fun addLikes(infoNew: MutableList<MyLikeBean>) {
        val positionStart = itemCount
        val itemCount = infoNew.size

        likes.addAll(infoNew)
        notifyDataSetChanged()
        ShortDramaLogger.logDebug(TAG) {
            "addData:${likes.size},,$positionStart,,$itemCount"
        }
    }

    /**
     * Matches by id and source only, so the stored episode's id, index and play position are
     * overwritten with the new ones before the entry moves to the front. Nothing changes if there
     * is no match or the episode is null.
     */
    fun updateAndMoveToFirst(changeShortDrama: ShortDramaInfo) {
        //find the drama and update the index info
        val index = likes.indexOfFirst {
            it.data.id == changeShortDrama.id && it.data.source == changeShortDrama.source
        }
        if (index >= 0) {
            val like = likes[index]
            like.data.currentEpisode?.apply {
                id = changeShortDrama.currentEpisode.id
                this.index = changeShortDrama.currentEpisode.index
                playPosition = changeShortDrama.currentEpisode.playPosition
                likes.removeAt(index)
                likes.add(0, like)
                notifyDataSetChanged()
            }

        }
    }

    /**
     * Runs the base bind first. When hasMore is set, the last position is skipped whatever its
     * type. An empty payload list falls back to a full bind; otherwise the holder is taken to be a
     * LikeViewHolder at a list index.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (position >= itemCount - 1) {
            if (hasMore)
                return
        }
        // 处理常规绑定
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = likes[position]
            for (o in payloads) {
                when (o.toString()) {
                    PAYLOAD_SELECT_STATE -> {
                        setCheckedState((holder as LikeViewHolder).binding.checkBox, item.selected)
                    }

                    PAYLOAD_VIEW_MODE -> {
                        (holder as LikeViewHolder).binding.checkBox.isVisible = mode != MODE_MANAGE
                    }
                }
            }
        }
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    /**
     * Forwards to loadMore; does nothing until a recommend view exists.
     */
    fun setRecommendStatusListener(listener: ((PageStatus) -> Unit)? = null) {
        recommendView?.loadMore(listener)
    }

    fun setRecommendPosition(position: Int) {
        recommendView?.onScrollStateChanged(position)
    }

    fun setTopMargin(margin: Int) {
        this.topMargin = margin
    }

    /**
     * Does not refresh anything; the count listener calls refreshRecommend and updateEmptyView
     * itself afterwards.
     */
    fun setVisibleCount(count: Int) {
        this.visibleCount = count
    }

    fun getVisibleCount() = visibleCount

    /**
     * Returns the live backing list rather than a copy, so changes made through it bypass every
     * notification.
     */
    val likesList: MutableList<MyLikeBean>
        get() = likes
}
