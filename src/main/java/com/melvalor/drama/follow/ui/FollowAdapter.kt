/*
 * Drives a RecyclerView that lists followed dramas and then a recommendation block. It switches
 * among empty, short, collapsed, expanded and paged layouts, chosen from the size of items,
 * followHasMore and PageLimitConfig.followPageLimit. getItemCount and getItemViewType apply the
 * same branch rules, so a change to one must be mirrored in the other. Mutators edit items and
 * then pick a notify call that matches how the rows shifted. In select mode each FollowBean
 * carries an isSelected flag, which getSelectedIdsJson turns into the JSON that removeItems reads,
 * and exposed items are reported through the home module provider.
 */
package com.melvalor.drama.follow.ui

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.component.view.PageStatus
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.getModuleParams as moduleParamsOf
import com.dalreren.perftest.PageLimitConfig
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.TagRenderer
import com.melvalor.drama.follow.R
import com.melvalor.drama.follow.bean.FollowBean
import com.melvalor.drama.follow.databinding.FollowItemInfoBinding
import com.melvalor.drama.follow.databinding.ItemEmptyHolderBinding
import com.melvalor.drama.follow.databinding.ItemExpandTextBinding
import com.melvalor.drama.follow.databinding.ItemFollowAndRecommendEmptyBinding
import com.melvalor.drama.follow.databinding.ItemFollowOnlyFrameHolderBinding
import com.melvalor.drama.follow.databinding.StNoMoreContentLayoutFooterBinding
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.widget.recommend.ui.RecommendView
import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("NotifyDataSetChanged")
open class FollowAdapter(
    private val itemContext: ItemContext,
    private val itemClickListener: ItemClickListener,
    private val lifecycleOwner: LifecycleOwner,
) : AbsExposedAdapter<FollowBean, RecyclerView.ViewHolder>(lifecycleOwner) {
    /**
     * Backing list for every item row; positions below items.size map one to one onto item rows in
     * all layouts.
     */
    private var items: MutableList<FollowBean> = mutableListOf()
    var displayMode: Int = 0

    /**
     * Starts in MODE_SELECT; setItemMode switches it and clears every selection flag.
     */
    private var itemMode: Int = MODE_SELECT

    private var followHasMore: Boolean = false

    var recommendHasMore: Boolean = false

    /**
     * Count last reported by the RecommendView listener; it decides both the empty layout style
     * and whether the recommend status is shown.
     */
    var followCount: Int = 4

    /**
     * Read by the expand row for its arrow and text, and by the row math; getItemCount also forces
     * it to true once the list reaches the page limit or more pages follow.
     */
    private var expanded: Boolean = false
    /**
     * Number of item rows shown while the list is collapsed; an expand row follows them.
     */
    private var collapsedCount = 6
    /**
     * Records which empty layout is currently inflated, so updateEmptyView can skip rebuilding an
     * unchanged container.
     */
    private var emptyStyleShown = false
    /**
     * Set when an empty holder binds, so later recommend count changes can restyle it without a
     * rebind.
     */
    private var emptyContainer: FrameLayout? = null
    /**
     * Taken from the most recently created RecommendViewHolder; the refresh, load-more and scroll
     * helpers do nothing or fall back while it is null.
     */
    private var recommendView: RecommendView? = null
    private var emptyThreshold = 3
    /**
     * Ensures the post-expand exposure check runs once per adapter, not on every expand.
     */
    private var scrollHandled = false

    /**
     * Configures the base exposure tracking with a zero duration and a 0.8 ratio, and routes every
     * batch of exposed items to reportExposure.
     */
    init {
        setDefaultDuration(0L)
        setDefaultRatio(0.8f)
        setExposureCallbacks(object : AbsExposedAdapter.ExposureCallback<FollowBean> {
            override fun onItemsExposed(items: List<AbsExposedAdapter.ExposureItem<FollowBean>>) {
                for (item in items) {
                    reportExposure(item)
                }
            }
        }, AllowAllFilter())
    }

    /**
     * Affects layout only after the next notify; true sends the list into the paged branch of the
     * row math.
     */
    fun setFollowHasMore(followHasMore: Boolean = false) {
        this.followHasMore = followHasMore
    }

    fun updateRecommendHasMore(recommendHasMore: Boolean) {
        this.recommendHasMore = recommendHasMore
    }


    /**
     * Open so a subclass can supply its own empty row; the default binds through EmptyHolder.
     */
    open fun createEmptyHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return EmptyHolder(
            ItemFollowOnlyFrameHolderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class EmptyHolder(
        private val binding: ItemFollowOnlyFrameHolderBinding,
    ) : AbsEmptyHolder<ItemFollowOnlyFrameHolderBinding>(binding) {
        override fun bind() {
            // Stores the container before styling it, so a later recommend count change can
            // restyle the same view.
            emptyContainer = binding.frameFollowRecommend
            updateEmptyView(binding.frameFollowRecommend)
        }
    }

    /**
     * Picks between two empty layouts using followCount against emptyThreshold. Example: with the
     * default threshold of 3, a count of 3 or more inflates ItemEmptyHolderBinding, while 2
     * inflates ItemFollowAndRecommendEmptyBinding.
     */
    private fun updateEmptyView(container: FrameLayout) {
        val shouldShow = followCount >= emptyThreshold
        // Skips the rebuild only when the style already matches and something is inflated; an
        // empty container is always filled.
        if (emptyStyleShown == shouldShow && container.childCount > 0) {
            ShortDramaLogger.logWarnMsg(
                "ExposedAdapter",
                "handEmptyView perEmptyView is now,not need handle it "
            )
            return
        }
        // Clears the old layout so the container holds exactly one child.
        container.removeAllViews()
        val rootView: View = if (shouldShow) {
            ItemEmptyHolderBinding.inflate(
                LayoutInflater.from(container.context),
                container,
                false
            ).root
        } else {
            ItemFollowAndRecommendEmptyBinding.inflate(
                LayoutInflater.from(container.context),
                container,
                false
            ).root
        }

        container.addView(rootView)
        emptyStyleShown = shouldShow
    }

    /**
     * Common base for empty-row holders, so onBindViewHolder can bind any subclass through bind().
     */
    abstract class AbsEmptyHolder<B : ViewBinding>(binding: B) : RecyclerView.ViewHolder(
            binding.root
        ) {
        abstract fun bind()
    }

    inner class ExpandTextHolder(val binding: ItemExpandTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            val root = binding.root
            // The click flips expanded and rebuilds every row, because the row count changes
            // between collapsedCount + 2 and items.size + 2.
            root.setOnClickListener {
                expanded = !expanded
                notifyDataSetChanged()
                // The exposure check is posted to the RecommendView so it runs after the new
                // layout pass; scrollHandled is set only once the post runs, and nothing is posted
                // while recommendView is null.
                if (expanded && !scrollHandled) {
                    recommendView?.post {
                        checkExposure()
                        scrollHandled = true
                    }
                }
            }
            // The expand row is hidden in MODE_NORMAL but still takes a position in the row math.
            root.visibility = if (itemMode == MODE_NORMAL) View.GONE else View.VISIBLE
            binding.rotateView.setImageResource(if (expanded) R.drawable.icon_follow_arrow_up else R.drawable.icon_follow_arrow_down)
            binding.textExpand.text =
                itemView.context.getString(if (expanded) R.string.st_watch_hisotry_hide_all else R.string.st_watch_hisotry_show_all)
        }
    }

    /**
     * Setting up in init rather than in bind means each created holder's RecommendView is set up
     * and refreshed once and then becomes the adapter's recommendView.
     */
    inner class RecommendViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        init {
            val rv = view.findViewById<RecommendView>(R.id.rv_follow)
            // Page parameters are passed only when the hosting fragment implements PageStatistics;
            // otherwise null is passed.
            rv.setup(
                lifecycleOwner,
                (itemContext.fragment as? PageStatistics)?.pageParams()
            )
            // Each count report updates followCount and then re-evaluates both the status view and
            // the empty layout.
            rv.setRecommendCountListener { count ->
                followCount = count
                updateRecommendState()
                emptyContainer?.let { this@FollowAdapter.updateEmptyView(it) }
            }
            rv.refresh { }
            this@FollowAdapter.recommendView = rv
        }

        fun refresh() {
            updateRecommendState()
        }
    }

    fun notifyRecommendChanged(newState: Int) {
        recommendView?.onScrollStateChanged(newState)
    }

    /**
     * Status is shown only outside MODE_NORMAL and when followCount is above the threshold.
     * Example: a count of 3 hides it, although updateEmptyView already uses the threshold style at
     * 3.
     */
    fun updateRecommendState() {
        if (itemMode == MODE_NORMAL || followCount <= emptyThreshold) {
            recommendView?.hideStatus()
        } else {
            recommendView?.showStatus()
        }
    }

    private fun setCheckedState(selected: CheckBox, bean: FollowBean?) {
        selected.isChecked = bean != null && bean.isSelected
    }

    /**
     * Returns the same list the adapter renders, so edits made through it show only after a notify
     * call.
     */
    val itemList: MutableList<FollowBean>
        get() = items

    fun replaceData(infoNew: List<FollowBean>) {
        items.clear()
        // Copies the incoming entries, so later changes to the caller's list do not reach items.
        items.addAll(infoNew.toMutableList())
        notifyDataSetChanged()
    }

    fun addData(infoNew: List<FollowBean>) {
        if (infoNew.isEmpty()) return
        // Row count before the append, kept only for the debug log.
        val count: Int = itemCount
        val size = infoNew.size
        items.addAll(infoNew)
        notifyDataSetChanged()
        ShortDramaLogger.logDebug("ExposedAdapter") { "addData:" + items.size + ",," + count + ",," + size }
    }

    fun addToFirst(infoNew: FollowBean, addSuccess: () -> Unit) {
        // A bean counts as a duplicate when both id and source match; duplicates are ignored
        // without calling addSuccess.
        val isAdded = items.any {
            it.data.id == infoNew.data.id && it.data.source == infoNew.data.source
        }
        if (isAdded) return

        val limit = PageLimitConfig.followPageLimit
        // From empty, or when this insert brings the list to the page limit, the whole layout
        // switches branch, so a full refresh is used instead of a single insert.
        if (items.isEmpty() || items.size == limit - 1) {
            items.add(0, infoNew)
            notifyDataSetChanged()
        } else {
            ShortDramaLogger.logInfoMsg("ExposedAdapter", "addDataToFirst")
            // addSuccess runs only on the incremental path, before the bean is inserted.
            addSuccess()
            items.add(0, infoNew)
            notifyItemAdded()
        }
    }

    /**
     * Chooses the narrowest notify after an insert at index 0. Example: with collapsedCount 6,
     * reaching 7 items creates the expand row, so everything refreshes; at 9 items while collapsed
     * the visible rows stay at 6 item rows, so rows 0 to 5 are redrawn instead.
     */
    open fun notifyItemAdded() {
        val limit = PageLimitConfig.followPageLimit
        if (items.size == collapsedCount + 1) {
            notifyDataSetChanged()
        } else if (expanded || items.size > limit || items.size <= collapsedCount) {
            notifyItemRangeInserted(0, 1)
        } else {
            notifyItemRangeChanged(0, collapsedCount)
        }
    }

    /**
     * Finds the first bean whose id and source match, moves it to index 0, and on the non-delete
     * path first copies the four episode fields into it.
     */
    fun updateShortDrama(del: Boolean, changeShortDrama: ShortDramaInfo) {
        var sameBean: FollowBean? = null
        val iter = items.iterator()
        while (iter.hasNext()) {
            val bean = iter.next()
            if ((bean.data.id == changeShortDrama.id && bean.data.source == changeShortDrama.source)) {
                sameBean = bean
                if (!del) {
                    bean.data.currentEpisode.id = changeShortDrama.currentEpisode.id
                    bean.data.currentEpisode.playUrl = changeShortDrama.currentEpisode.playUrl
                    bean.data.currentEpisode.index = changeShortDrama.currentEpisode.index
                    bean.data.currentEpisode.playPosition =
                        changeShortDrama.currentEpisode.playPosition
                }
                // Removal goes through the iterator so the list is not modified by anything other
                // than the loop itself while it runs.
                iter.remove()
                break
            }
        }
        if (sameBean != null) {
            items.add(0, sameBean)
            notifyDataSetChanged()
        }
    }

    /**
     * Each entry of delIds must be a JSONObject holding the duanjuId and source keys, the shape
     * getSelectedIdsJson produces; only the first matching item is removed per entry.
     */
    fun removeItems(delIds: JSONArray, removeAllSuccess: () -> Unit) {
        if (items.isEmpty()) return
        for (i in 0..<delIds.length()) {
            // The cast throws when an entry is not a JSONObject, and getString throws when a key
            // is missing.
            val delId = delIds[i] as JSONObject
            val itemCount: Int = items.size
            for (j in 0..<itemCount) {
                val item = items[j]
                if (delId.getString(KEY_DUANJU_ID) == item.data.id && delId.getString(KEY_SOURCE) == item.data.source) {
                    items.removeAt(j)
                    // removeAllSuccess fires once, when a removal empties the list; any later
                    // entries then scan zero items.
                    if (items.isEmpty()) {
                        notifyDataSetChanged()
                        removeAllSuccess()
                        break
                    }
                    notifyDataSetChanged()
                    break
                }
            }
        }
    }

    /**
     * A mode change clears every selection and rebinds all rows, so checkbox visibility and click
     * behaviour follow the new mode.
     */
    fun setItemMode(mode: Int) {
        itemMode = mode
        for (t in items) {
            t.isSelected = false
        }
        notifyDataSetChanged()
    }

    fun setAllSelected(selected: Boolean) {
        if (items.isEmpty()) return
        val size = items.size
        for (i in 0..<size) {
            items[i].isSelected = selected
            // Only positions that are currently item rows are notified. Example: collapsed with 10
            // items and 8 rows, positions 6 and 7 are the expand and recommend rows and 8 and 9
            // are past the end, so only their flags change.
            if (i < itemCount && getItemViewType(i) == VIEW_TYPE_ITEM) {
                notifyItemChanged(i, PAYLOAD_SELECT_STATE)
            }
        }
    }

    /**
     * Builds one object with duanjuId and source for each selected bean, in list order; an empty
     * list gives an empty array.
     */
    fun getSelectedIdsJson(): JSONArray {
        val delIds = JSONArray()
        if (items.isEmpty()) return delIds
        val size = items.size
        for (i in 0..<size) {
            val tmpIdsJson = JSONObject()
            val item = items[i]
            if (item.isSelected) {
                tmpIdsJson.put(KEY_DUANJU_ID, item.data.id)
                tmpIdsJson.put(KEY_SOURCE, item.data.source)
                delIds.put(tmpIdsJson)
            }
        }
        return delIds
    }

    fun getSelectedCount(): Int {
        if (items.isEmpty()) return 0
        var count = 0
        val size = items.size
        for (i in 0..<size) {
            if (items.get(i).isSelected) {
                count = count + 1
            }
        }
        return count
    }

    /**
     * Returns false for an empty list and requires at least one selected bean.
     */
    fun isAllSelected(): Boolean {
        if (items.isEmpty()) return false
        val selectList = items.filter { it.isSelected }
        return selectList.isNotEmpty() && (selectList.size == items.size)
    }

    fun hasSelected(): Boolean {
        return items.any { it.isSelected }
    }


    /**
     * Row count per layout, for lists below the page limit with no more follows: 4 items give 5
     * rows, and 10 items give 8 rows collapsed or 12 expanded. At the limit or with more follows,
     * the rows are the items plus a footer while recommendHasMore is true.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) {
            2 // items的两种情况为 empty 和 recommend
        } else if (items.size < PageLimitConfig.followPageLimit && !followHasMore) {
            if (items.size <= collapsedCount) items.size + 1 else  // items 的两种情况为 item 和 recommend
                if (expanded) items.size + 2 else  // 全展示时，items 的三种情况为 item 和 expand 和 recommend
                    collapsedCount + 2 // 折叠时，items 的三种情况为 item 和 expand 和 recommend
        } else {
            // Entering the paged branch leaves expanded true, so later layouts below the limit
            // start expanded.
            expanded = true //limit 后全展示
            if (recommendHasMore) items.size + 1 else items.size
        }
    }

    /**
     * Each branch mirrors getItemCount. Example: 10 items, collapsed, below the limit: positions 0
     * to 5 are items, 6 is expand and 7 is recommend.
     */
    override fun getItemViewType(position: Int): Int {
        if (items.isEmpty()) {
            if (position == 0) {
                return VIEW_TYPE_EMPTY
            } else {
                return VIEW_TYPE_RECOMMEND
            }
        } else if (items.size < PageLimitConfig.followPageLimit && !followHasMore) {
            if (items.size <= collapsedCount) {
                return if (position < items.size) VIEW_TYPE_ITEM else VIEW_TYPE_RECOMMEND
            } else {
                if (expanded) {
                    if (position < items.size) {
                        return VIEW_TYPE_ITEM
                    } else if (position == items.size) {
                        return VIEW_TYPE_EXPAND_END
                    } else {
                        return VIEW_TYPE_RECOMMEND
                    }
                } else {
                    if (position < collapsedCount) {
                        return VIEW_TYPE_ITEM
                    } else if (position == collapsedCount) {
                        return VIEW_TYPE_EXPAND
                    } else {
                        return VIEW_TYPE_RECOMMEND
                    }
                }
            }
        } else {
            // In the paged branch there is no recommend row; the position after the last item
            // becomes the footer only while recommendHasMore is true.
            if (position >= items.size && recommendHasMore) {
                return VIEW_TYPE_FOOTER
            }
            return VIEW_TYPE_ITEM
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders fall through every case and stay unbound.
        when (holder) {
            is RecommendViewHolder -> {
                holder.refresh()
            }

            is AbsEmptyHolder<*> -> {
                holder.bind()
            }

            is ItemInfoHolder -> {
                bindItemInfo(holder, position)
            }

            is ExpandTextHolder -> {
                holder.bind()
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // While recommendHasMore is true the last row is the footer, so no binding is done for it.
        if (position >= itemCount - 1 && recommendHasMore) return
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position)
            return
        }
        // Payload updates assume the row is an item row, so the position must index items.
        val itemInfo = items[position]
        for (type in payloads) {
            if (PAYLOAD_SELECT_STATE == type.toString()) {
                val itemVH = holder as ItemInfoHolder
                itemVH.binding.checkBox.isChecked = itemInfo.isSelected
            } else if (PAYLOAD_VIEW_MODE == type.toString()) {
                val itemVH = holder as ItemInfoHolder
                itemVH.binding.checkBox.visibility =
                    if (itemMode != MODE_SELECT) View.VISIBLE else View.GONE
            }
        }
    }

    private fun bindItemInfo(
        holder: ItemInfoHolder,
        position: Int,
    ) {
        val info = items[position]
        val binding = holder.binding
        setCheckedState(binding.checkBox, info)
        binding.checkBox.visibility =
            if (itemMode != MODE_SELECT) View.VISIBLE else View.GONE
        val shortDramaInfo = info.data
        binding.playletImage.setPlaceholderImage(R.drawable.st_placeholder)
        val coverUrl = shortDramaInfo.coverImageUrl
        ImageLoader2.loadImage(binding.playletImage, coverUrl, ConfigFactory.createConfig())
        val titleName = shortDramaInfo.title
        binding.playletTitle.text = titleName
        val episodeIndex = shortDramaInfo.currentEpisode.index
        val episodeText = ResourceHelper.getFormattedString(R.string.st_follow_episode, episodeIndex)
        binding.playletState.text = episodeText
        // The position is captured at bind time and passed to onItemSelect as is.
        holder.binding.root.setOnClickListener(View.OnClickListener {
            if (itemMode == MODE_NORMAL) {
                itemClickListener.onItemClick(info)
            } else {
                itemClickListener.onItemSelect(info, position)
            }
        })
        val tagView = binding.shortDramaTag
        TagRenderer.render(tagView, shortDramaInfo)
        // Press-scale listeners are attached only in MODE_SELECT and cleared otherwise, because
        // holders are reused across modes.
        if ((itemMode == MODE_SELECT)) {
            StViewScaleUtils.attachScaleListeners(binding.playletContainer)
        } else {
            StViewScaleUtils.clearScaleListeners(binding.playletContainer)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder = when (viewType) {
            VIEW_TYPE_ITEM -> ItemInfoHolder(
                FollowItemInfoBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            VIEW_TYPE_RECOMMEND -> RecommendViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_follow_recommend_view, parent, false)
            )

            VIEW_TYPE_FOOTER -> FooterHolder(
                StNoMoreContentLayoutFooterBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            VIEW_TYPE_EMPTY -> createEmptyHolder(parent)
            // Both expand row types share one holder; it reads expanded to choose its arrow and
            // text.
            VIEW_TYPE_EXPAND, VIEW_TYPE_EXPAND_END -> ExpandTextHolder(
                ItemExpandTextBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            else -> ItemInfoHolder(
                FollowItemInfoBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
        return holder
    }

    fun getItemContext(): ItemContext {
        return itemContext
    }



    interface ItemClickListener {
        fun onItemClick(selectItem: FollowBean)
        fun onItemSelect(selectItem: FollowBean, postion: Int)
    }

    inner class ItemInfoHolder(val binding: FollowItemInfoBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class FooterHolder(binding: StNoMoreContentLayoutFooterBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    open fun getModuleParams(): ModuleParams? {
        return moduleParamsOf(getItemContext())
    }

    /**
     * Only item rows yield a bean; the expand, recommend, empty and footer rows give null.
     */
    override fun getItemData(position: Int): FollowBean? {
        if (getItemViewType(position) != VIEW_TYPE_ITEM) return null
        return items[position]
    }

    fun updateDisplayMode(mode: Int) {
        displayMode = mode
        notifyDataSetChanged()
    }

    class AllowAllFilter : AbsExposedAdapter.ExposurePredicate<FollowBean> {
        override fun matches(item: AbsExposedAdapter.ExposureItem<FollowBean>): Boolean {
            return true
        }
    }

    /**
     * Beans with an empty id are never toggled; every other bean matching by id and source flips
     * and is redrawn with the select-state payload.
     */
    fun toggleSelect(selectItem: FollowBean) {
        if (items.isEmpty()) return
        for (i in items.indices) {
            val readInfo = items[i]
            if (!TextUtils.isEmpty((readInfo.data.id)) && readInfo.data.id == selectItem.data.id && readInfo.data.source == selectItem.data.source) {
                readInfo.isSelected = !readInfo.isSelected
                notifyItemChanged(i, PAYLOAD_SELECT_STATE)
            }
        }
    }

    /**
     * With no RecommendView yet, rows are rebuilt and the callback gets PageStatus.NORMAL straight
     * away.
     */
    fun refreshRecommendData(function: ((PageStatus) -> Unit)? = null) {
        recommendView?.refresh(function) ?: run {
            notifyDataSetChanged()
            function?.invoke(PageStatus.NORMAL)
        }
    }

    fun loadMoreRecommendData(function: ((PageStatus) -> Unit)? = null) {
        recommendView?.loadMore(function)
    }

    /**
     * Sends the exposed item's position, module params, drama data and page params to the home
     * module provider's reportDramaItemClick.
     */
    private fun reportExposure(item: AbsExposedAdapter.ExposureItem<FollowBean>) {
        val dramaInfo = item.dataInfo.data
        val pageParams = (itemContext.fragment as? PageStatistics)?.pageParams()
        ProviderRegistry.getProvider(
            IHomeModuleProvider::class.java
        ).reportDramaItemClick(item.position, getModuleParams(), dramaInfo, pageParams)
    }

    /**
     * Sets expanded without touching scrollHandled, so the one-time exposure check from the expand
     * row click does not run here.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun expandList() {
        expanded = true
        notifyDataSetChanged()
    }

    companion object {
        const val MODE_SELECT: Int = 1
        const val MODE_NORMAL: Int = 0
        /**
         * View type values start at 1000, and the row math keys off these constants.
         */
        const val VIEW_TYPE_ITEM: Int = 1000
        const val VIEW_TYPE_FOOTER: Int = 1001
        const val VIEW_TYPE_EMPTY: Int = 1002
        private const val VIEW_TYPE_EXPAND_END: Int = 1003
        const val VIEW_TYPE_EXPAND: Int = 1004
        const val VIEW_TYPE_RECOMMEND: Int = 1005
        private const val PAYLOAD_VIEW_MODE = "VIEW_MODE"
        /**
         * Payloads are compared via toString, so callers must pass these exact strings.
         */
        private const val PAYLOAD_SELECT_STATE = "select_state"

        /**
         * JSON keys shared by getSelectedIdsJson and removeItems.
         */
        const val KEY_DUANJU_ID: String = "duanjuId"
        const val KEY_SOURCE: String = "source"
        const val KEY_BOOK_ID: String = "bookId"
    }
}
