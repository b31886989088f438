/*
 * Shows a history list of either audio books or short dramas in a RecyclerView by extending
 * HistoryAdapter with its own view types, item count and binding. getItemCount and getItemViewType
 * decide what each position shows: an empty placeholder, a parent-handled footer, or a book or
 * drama row. The choice depends on the current tab type and on whether the item list is empty.
 * onCreateViewHolder inflates the matching binding and passes unknown types to the parent, and
 * onBindViewHolder lets the parent bind first before filling rows through bindCommonItem.
 * setTopMargin stores a margin that the empty placeholders read on each bind.
 */
package com.melvalor.drama.follow.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.heytap.common.image.widget.DrawableView
import com.heytap.video.unified.biz.entity.UnifiedAudioBookHistoryEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterHistoryEntity
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.DeviceUtils
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.SelectableItem
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.TagRenderer
import com.dalreren.perftest.resolveStatSource
import com.melvalor.drama.follow.R
import com.melvalor.drama.follow.databinding.LayoutMineTabHistoryEmptyBinding
import com.melvalor.drama.follow.databinding.MineTabHistoryBookItemInfoBinding
import com.melvalor.drama.follow.databinding.MineTabHistoryDramaItemInfoBinding
import com.melvalor.drama.provider.IHomeModuleProvider

/**
 * Adapter for one history tab; nothing here reassigns the tab type, which picks both the row type
 * and the empty placeholder type.
 */
@SuppressLint("NotifyDataSetChanged")
class CustomHistoryAdapter(
    private val itemContext: ItemContext,
    private var currentTabType: HistoryFragment.HistoryTabType,
    private val itemClickListener: HistoryAdapter.ItemClickListener,
    private val lifecycleOwner: LifecycleOwner
) : HistoryAdapter(itemContext, currentTabType, itemClickListener, lifecycleOwner) {

    /**
     * View type ids kept apart from 1001, which getItemViewType returns for footer positions and
     * leaves to the parent adapter.
     */
    companion object {
        const val VIEW_TYPE_BOOK = 1009                 //有声书
        const val VIEW_TYPE_DRAMA = 1010                //短剧
        private const val VIEW_TYPE_EMPTY_DRAMA = 1011
        private const val VIEW_TYPE_EMPTY_BOOK = 1012
    }

    /**
     * Top margin in pixels for the empty placeholder, 0 until setTopMargin is called; applyMargin
     * reads it on every empty bind.
     */
    private var mLayoutMarginTop = 0
    /**
     * Casts the root's layout params to MarginLayoutParams, so the root must carry margin-capable
     * params, as RecyclerView.LayoutParams are.
     */
    private fun applyMargin(viewBinding: LayoutMineTabHistoryEmptyBinding) {
        (viewBinding.root.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
            params.topMargin = mLayoutMarginTop
            // Assigning the params back is what requests a new layout; changing topMargin alone
            // would not.
            viewBinding.root.layoutParams = params
        }
    }

    /**
     * Picks the dark or light empty animation by night mode at bind time, so a theme change shows
     * only after the next rebind.
     */
    private fun setEmptyLottieAnim(lottieAnimationView: LottieAnimationView) {
        val dark = DeviceUtils.isNightMode(itemContext.context)
        lottieAnimationView.setAnimation(
            if (dark) R.raw.mine_tab_history_empty_dark_anim
            else R.raw.mine_tab_history_empty_light_anim
        )
    }

    inner class BookItemViewHolder(val binding: MineTabHistoryBookItemInfoBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * A data object that isn't an UnifiedAudioBookHistoryEntity leaves cover and title null and
     * the episode text at index 1.
     */
    private fun bindBookItemData(view: BookItemViewHolder, position: Int) {
        val itemBean = getItemsList()[position]
        val itemEntity = itemBean.data as? UnifiedAudioBookHistoryEntity
        val voiceBookInfo = itemEntity?.voiceBookHistory?.voiceBookInfo
        bindCommonItem(
            view.binding.checkBox,
            view.binding.bookImage,
            view.binding.dvThumbnailMask,
            view.binding.bookTitle,
            view.binding.bookState,
            itemBean,
            voiceBookInfo?.coverUrl,
            voiceBookInfo?.bookName,
            ResourceResolver.getFormattedString(R.string.mine_history_book_episode, voiceBookInfo?.index ?: 1)
        )
        /**
         * The listener captures the position as of this bind and passes that value on.
         */
        view.binding.root.setOnClickListener {
            onBookItemClick(itemBean, position, it)
        }

        /**
         * Scale listeners are attached only in view mode 1 and removed otherwise, so a recycled
         * holder keeps none from its previous mode.
         */
        if (getViewMode() == 1) {
            StViewScaleUtils.attachScaleListeners(view.binding.bookContainer)
        } else {
            StViewScaleUtils.clearScaleListeners(view.binding.bookContainer)
        }
    }

    /**
     * View mode 0 opens the item; any other mode reports a check toggle with its position.
     */
    private fun onBookItemClick(itemBean: SelectableItem, position: Int, view: View) {
        if (getViewMode() == 0) {
            itemClickListener.onItemClick(itemBean)
        } else {
            itemClickListener.onCheckClick(itemBean, position)
        }
    }

    inner class DramaItemViewHolder(val binding: MineTabHistoryDramaItemInfoBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Sends a click event through IHomeModuleProvider; page params are null when the fragment
     * isn't a PageStatistics.
     */
    private fun reportClick(data: HashMap<String, String>) {
        val moduleProvider = ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
        moduleProvider.reportModuleExpose(data, (itemContext.fragment as? PageStatistics)?.resolveStatSource()?.pageParams(), "click")
    }

    /**
     * Builds the click payload for the empty book placeholder's button.
     */
    private fun reportFindTingshu() {
        HashMap<String, String>().let {
            it["functionName"] = "find_tingshu"
            it["functionType"] = "mine_function"
            reportClick(it)
        }
    }

    /**
     * Same payload shape as reportFindTingshu, for the empty drama placeholder's button.
     */
    private fun reportFindDrama() {
        HashMap<String, String>().let {
            it["functionName"] = "find_drama"
            it["functionType"] = "mine_function"
            reportClick(it)
        }
    }

    /**
     * Works like bindBookItemData, but the state text depends on the current episode id.
     */
    private fun bindDramaItemData(view: DramaItemViewHolder, position: Int) {
        val itemBean = getItemsList()[position]
        val itemEntity = itemBean.data as? UnifiedTheaterHistoryEntity
        val shortDrama = itemEntity?.dramaHistoryInfo?.shortDrama
        bindCommonItem(
            view.binding.checkBox,
            view.binding.playletImage,
            view.binding.dvThumbnailMask,
            view.binding.playletTitle,
            view.binding.playletState,
            itemBean,
            shortDrama?.coverImageUrl,
            shortDrama?.clearTagTitle,
            when (val lastEpisodeId = shortDrama?.currentEpisode?.id) {
                "" -> {
                    // An empty episode id shows the has-update text instead of an episode number.
                    ResourceResolver.getString(R.string.mine_history_drama_has_update)
                }
                "-1" -> {
                    // An id of "-1" is treated the same as an empty id.
                    ResourceResolver.getString(R.string.mine_history_drama_has_update)
                }
                else -> {
                    // Any other id, including null when the drama or episode is missing, formats
                    // the episode index, falling back to 1; an index of 5 gives
                    // drama_history_state for 5.
                    ResourceResolver.getFormattedString(R.string.drama_history_state, shortDrama?.currentEpisode?.index ?: 1)
                }
            }
        )
        // The tag is rendered from the same shortDrama, which may be null.
        TagRenderer.render(view.binding.shortDramaTag, shortDrama)
        //item点击事件
        view.binding.root.setOnClickListener {
            onDramaItemClick(itemBean, position, it)
        }

        if (getViewMode() == 1) {
            StViewScaleUtils.attachScaleListeners(view.binding.playletContainer)
        } else {
            StViewScaleUtils.clearScaleListeners(view.binding.playletContainer)
        }
    }

    private fun onDramaItemClick(itemBean: SelectableItem, position: Int, view: View) {
        if (getViewMode() == 0) {
            itemClickListener.onItemClick(itemBean)
        } else {
            itemClickListener.onCheckClick(itemBean, position)
        }
    }

    /**
     * Empty placeholder for the drama tab; its button reports find_drama and jumps to the theater
     * tab, passing the theater type as both tab and channel.
     */
    inner class DramaEmptyViewHolder(val binding: LayoutMineTabHistoryEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindView() {
            setEmptyLottieAnim(binding.lottieNoData)
            binding.find.text = ResourceResolver.getString(R.string.mine_history_drama_find_drama)
            // Applied on every bind so a value from setTopMargin reaches an already created
            // placeholder.
            applyMargin(binding)
            binding.find.setOnClickListener {
                reportFindDrama()
                ProviderRegistry.getProvider(IHomeModuleProvider::class.java).jumpTabAndChannel(TabTypeHelper.TabType.THEATER.type, TabTypeHelper.TabType.THEATER.type)
            }
        }
    }
    /**
     * Empty placeholder for the book tab; its button reports find_tingshu and then calls
     * jumpToAudioBookTab.
     */
    inner class BookEmptyViewHolder(val binding: LayoutMineTabHistoryEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindView() {
            setEmptyLottieAnim(binding.lottieNoData)
            binding.find.text = ResourceResolver.getString(R.string.mine_history_book_find_book)
            applyMargin(binding)
            binding.find.setOnClickListener {
                reportFindTingshu()
                jumpToAudioBookTab()
            }
        }
    }

    /**
     * Binds the fields both row types share; every text and the cover url may be null.
     */
    private fun bindCommonItem(
        checkBox: CheckBox,
        image: DrawableView,
        thumbnailMask: DrawableView,
        title: TextView,
        subTitle: TextView,
        itemBean: SelectableItem,
        coverUrl: String?,
        dramaTitle: String?,
        stateText: String?
    ) {
        // Checked state is reset from the item's isSelected on every bind, so a recycled holder
        // never keeps a previous row's state.
        checkBox.isChecked = itemBean.isSelected
        // In view mode 1 both the checkbox and the thumbnail mask are hidden; in any other mode
        // both are shown.
        checkBox.visibility = if (getViewMode() == 1) View.GONE else View.VISIBLE
        image.setPlaceholderImage(com.heytap.yoli.follow.R.drawable.follow_icon_default_videocard)
        ImageLoader2.loadImage(image, coverUrl, ConfigFactory.createConfig())
        thumbnailMask.visibility = if (getViewMode() == 1) View.GONE else View.VISIBLE
        title.text = dramaTitle
        subTitle.text = stateText
    }

    /**
     * Stores the margin and rebinds everything, because only binding applies the margin to the
     * empty placeholder.
     */
    fun setTopMargin(marginPx: Int) {
        mLayoutMarginTop = marginPx
        notifyDataSetChanged()
    }

    /**
     * For row positions of a non-empty list, returns the list item directly; footer positions and
     * the empty state defer to the parent. With 3 items and a visible footer, position 3 has type
     * 1001 and goes to super.
     */
    override fun getItemData(position: Int): SelectableItem? {
        if (getItemsList().size > 0 && (getItemViewType(position) == VIEW_TYPE_BOOK || getItemViewType(position) == VIEW_TYPE_DRAMA)) {
            return getItemsList()[position]
        }
        return super.getItemData(position)
    }

    /**
     * An empty list still yields one position so the placeholder can show; otherwise the parent's
     * count is used.
     */
    override fun getItemCount(): Int {
        return if (getItemsList().isEmpty()) {
            1
        } else {
            super.getItemCount()
        }
    }

    /**
     * With an empty list every position maps to the current tab's placeholder. Otherwise positions
     * at or past the list size are the footer when isFooterVisible() is true, and all others use
     * the tab's row type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItemsList().isEmpty()) {
            if (currentTabType == HistoryFragment.HistoryTabType.DRAMA) VIEW_TYPE_EMPTY_DRAMA else VIEW_TYPE_EMPTY_BOOK
        } else {
            when {
                position >= getItemsList().size && isFooterVisible() -> 1001
                else -> {
                    if (currentTabType == HistoryFragment.HistoryTabType.DRAMA) {
                        VIEW_TYPE_DRAMA
                    } else {
                        VIEW_TYPE_BOOK
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The parent binds first, then holders of this class's types are filled below; other
        // holder types get only the parent's binding.
        super.onBindViewHolder(holder, position)
        when(holder) {
            is BookItemViewHolder -> {
                bindBookItemData(holder, position)
            }
            is DramaItemViewHolder -> {
                bindDramaItemData(holder, position)
            }
            is DramaEmptyViewHolder -> holder.bindView()
            is BookEmptyViewHolder -> holder.bindView()
        }
    }

    /**
     * Types 1009 to 1012 are inflated with attachToRoot false so RecyclerView can attach them;
     * both empty types share one layout and differ only in holder class. Every other type, the
     * footer included, goes to super.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_BOOK -> BookItemViewHolder(MineTabHistoryBookItemInfoBinding.inflate(inflater, parent, false))
            VIEW_TYPE_DRAMA -> DramaItemViewHolder(MineTabHistoryDramaItemInfoBinding.inflate(inflater, parent, false))
            VIEW_TYPE_EMPTY_DRAMA -> DramaEmptyViewHolder(LayoutMineTabHistoryEmptyBinding.inflate(inflater, parent, false))
            VIEW_TYPE_EMPTY_BOOK -> BookEmptyViewHolder(LayoutMineTabHistoryEmptyBinding.inflate(inflater, parent, false))
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }
}
