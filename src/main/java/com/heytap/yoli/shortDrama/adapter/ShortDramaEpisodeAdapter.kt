/*
 * Shows a drama's episodes as a RecyclerView list, followed by an optional recommendation card for
 * dramaInfo and then a footer spacer. The constructor hands the incoming list to updateEpisodes,
 * which copies it into episodes and starts a background query for watched records. When the query
 * returns, matching episodes are flagged on the main thread and their rows are refreshed.
 * getItemViewType maps each position to one of three types; onCreateViewHolder and
 * onBindViewHolder dispatch on that type. episodes is the shared state: updateEpisodes replaces
 * it, fillPlaceholders pads it, and the watched query mutates its elements.
 */
package com.heytap.yoli.shortDrama.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.heytap.common.utils.getDp
import com.heytap.common.utils.toast.ToastEx
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.playlet.data.EpisodeInfo
import com.heytap.yoli.playlet.data.EpisodeStatus
import com.heytap.yoli.shortDrama.bean.GoDetailParams
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.EpisodeInfoDao
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ScreenUtils2
import com.dalreren.perftest.applyModuleParams
import com.dalreren.perftest.applyShortDramaInfo
import com.dalreren.perftest.getTypefaceWithWeight
import com.dalreren.perftest.hasText
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.LayoutDramaEpisodePanelFooterBinding
import com.melvalor.drama.home.databinding.LayoutDramaEpisodePanelRecommendBinding

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Positions run in a fixed order: episodes fill [0, episodes.size), then the recommend card if
 * dramaInfo is non-null, then one footer. For example, 20 episodes with a drama give 22 items,
 * with the card at 20 and the footer at 21.
 */
open class ShortDramaEpisodeAdapter(
    dataList: List<EpisodeInfo>,
    private val itemContext: ItemContext,
    private val dramaInfo: ShortDramaInfo?,
    var episodeLimit: Int? = null
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Receives the adapter position of a tapped episode, which is also its index in episodes
     * because episodes come first.
     */
    var listener: OnEpisodeClickListener? = null
    var selectedIndex = 0

    /**
     * Replaced wholesale by updateEpisodes and grown in place by fillPlaceholders.
     */
    var episodes: MutableList<EpisodeInfo> = ArrayList()

    /**
     * Starts the watched query at construction, so itemContext.lifecycleOwner must already be
     * usable here.
     */
    init {
        updateEpisodes(dataList)
    }

    // 按钮样式+颜色+文字
    private fun applyTagStyle(tagType: String?, holder: EpisodeViewHolder) {
        // The heavy typeface is applied on every tagged bind, whichever tag type is given.
        holder.tagView.typeface = getTypefaceWithWeight(900, 1)
        // Only "likeTop" and "highLight" get a background and text; any other non-empty tag keeps
        // whatever the view last showed.
        if ("likeTop" == tagType) {
            holder.tagView.setBackground(ResourceResolver.drawable(R.drawable.playlet_episode_tag_top_bg))
            holder.tagView.setText(ResourceResolver.string(R.string.global_like_text))
        } else if ("highLight" == tagType) {
            holder.tagView.setBackground(ResourceResolver.drawable(R.drawable.playlet_episode_tag_highlight_bg))
            holder.tagView.setText(ResourceResolver.string(R.string.global_highlight_text))
        }
    }

    fun updateEpisodes(newEpisodes: List<EpisodeInfo>) {
        // Copies the caller's list, so later changes to that list do not reach the adapter; the
        // watched query then runs against the copy.
        episodes = newEpisodes.toMutableList()
        fetchWatchedList()
    }

    private fun fetchWatchedList() {
        // Runs on the background dispatcher inside the lifecycle scope, so the query is cancelled
        // when the owner is destroyed.
        itemContext.lifecycleOwner.lifecycleScope.launch(DispatcherProvider2.background()) {
            // A null episodeLimit is passed as 0. Records are keyed by episodeUuid, and for
            // duplicate uuids associateBy keeps the last record.
            val watchedMap = EpisodeInfoDao().queryEpisodes(episodeLimit ?: 0).toMutableList()
                .associateBy { it.episodeUuid }
            // Switches back to main because notifyItemChanged and the watched flag feed straight
            // into binding.
            withContext(DispatcherProvider2.main()) {
                episodes.forEach { episode ->
                    if (watchedMap.containsKey(episode.episodeUuid)) {
                        episode.watched = true
                        // Finds the first element equal to this episode and refreshes only that
                        // row.
                        val position = episodes.indexOf(episode)
                        if (position >= 0) {
                            notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Pads episodes to 30 entries with FAKE items. If there are 30 or more already, missingCount
     * is zero or negative and repeat adds nothing. For example, 12 episodes get 18 placeholders,
     * which bind as invisible cells but still count in getItemCount.
     */
    open fun fillPlaceholders() {
        val missingCount = 30 - episodes.size
        repeat(missingCount) {
            episodes.add(
                EpisodeInfo(
                    episodeUuid = "",
                    index = -1,
                    status = EpisodeStatus.FAKE
                )
            )
        }
    }

    interface OnEpisodeClickListener {
        fun onEpisodeSelected(index: Int)
    }

    // 剧集
    class EpisodeViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * Only rootLayout is nullable. The other four views are assigned to non-null properties,
         * so any layout from getLayoutId must contain their ids.
         */
        val rootLayout: ConstraintLayout?
        var episodeNumberView: TextView
        var lockedStatusView: ImageView
        var playingStatusView: ImageView
        var tagView: TextView

        init {
            rootLayout = itemView.findViewById(R.id.root_layout)
            episodeNumberView = itemView.findViewById(R.id.short_drama_episode_number)
            lockedStatusView = itemView.findViewById(R.id.short_drama_episode_locked_status)
            playingStatusView = itemView.findViewById(R.id.short_drama_playing_tatus)
            tagView = itemView.findViewById(R.id.tag_intro_textview)
        }
    }

    /**
     * Subclasses can supply another episode layout, but it must carry the ids read by
     * EpisodeViewHolder.
     */
    open fun getLayoutId(): Int {
        return R.layout.list_drama_episode_item
    }

    private fun onEpisodeClick(index: Int, view: View) {
        // Nothing happens if no listener is set.
        listener?.onEpisodeSelected(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType comes from getItemViewType.
        if (viewType == TYPE_RECOMMEND) {
            return RecommendViewHolder(
                LayoutDramaEpisodePanelRecommendBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        if (viewType == TYPE_FOOTER) {
            return FooterViewHolder(
                LayoutDramaEpisodePanelFooterBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        // Every other type, including TYPE_EPISODE, gets the episode layout.
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)

        return EpisodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // FooterViewHolder is never bound, because its height is fixed once in its init.
        if(holder is RecommendViewHolder) {
            bindRecommendCard(holder, position)
            return
        }
        if (holder is EpisodeViewHolder) {
            val finalHolder = holder as EpisodeViewHolder
            bindEpisodeItem(finalHolder, position)
        }
    }

    private fun bindEpisodeItem(finalHolder: EpisodeViewHolder, position: Int) {
        // position indexes episodes directly, because episode rows occupy the first positions.
        val episodeInfo = episodes.get(position)

        finalHolder.episodeNumberView.text = "${episodeInfo.index}"
        // Reset on every bind so that a recycled view reports its current position.
        finalHolder.itemView.setOnClickListener { view -> onEpisodeClick(position, view) }
        // Needed because FAKE makes recycled views INVISIBLE, and a reused holder would stay
        // hidden otherwise.
        finalHolder.itemView.visibility = View.VISIBLE

        // PLAYING is the only state passed as selected. The visibility checks skip redundant
        // setter calls.
        when (episodeInfo.status) {
            EpisodeStatus.LOCKED -> {
                if (finalHolder.lockedStatusView.visibility != View.VISIBLE) {
                    finalHolder.lockedStatusView.visibility = View.VISIBLE
                }
                if (finalHolder.playingStatusView.visibility != View.GONE) {
                    finalHolder.playingStatusView.visibility = View.GONE
                }
                applyEpisodeTextColor(false, finalHolder, episodeInfo)
            }

            EpisodeStatus.PLAYING -> {
                if (finalHolder.lockedStatusView.visibility != View.GONE) {
                    finalHolder.lockedStatusView.visibility = View.GONE
                }
                if (finalHolder.playingStatusView.visibility != View.VISIBLE) {
                    finalHolder.playingStatusView.visibility = View.VISIBLE
                }
                applyEpisodeTextColor(true, finalHolder, episodeInfo)
            }

            EpisodeStatus.UNLOCKED -> {
                if (finalHolder.lockedStatusView.visibility != View.GONE) {
                    finalHolder.lockedStatusView.visibility = View.GONE
                }
                if (finalHolder.playingStatusView.visibility != View.GONE) {
                    finalHolder.playingStatusView.visibility = View.GONE
                }
                applyEpisodeTextColor(false, finalHolder, episodeInfo)
            }

            EpisodeStatus.FAKE -> {
                // A placeholder is hidden but keeps its space; its text shows -1 and its tag is
                // still processed below.
                finalHolder.itemView.visibility = View.INVISIBLE
            }

            else -> {}
        }
        // Both a null and an empty tag hide the tag view.
        if (TextUtils.isEmpty(episodeInfo.tagType)) {
            finalHolder.tagView.visibility = View.GONE
        } else {
            finalHolder.tagView.visibility = View.VISIBLE
            applyTagStyle(episodeInfo.tagType, finalHolder)
        }


    }
    private fun bindRecommendCard(holder: RecommendViewHolder,
        position: Int
    ) {
        // Once this check passes, the private val dramaInfo smart-casts to non-null for the rest
        // of the method.
        if(dramaInfo == null) return

        ImageLoader2.showImage(holder.binding.playletImage, dramaInfo.coverImageUrl)
        // A blank tag leaves the layout's existing text unchanged.
        if(dramaInfo.tag.hasText()) {
            holder.binding.shortDramaTag.text = dramaInfo.tag
        }
        holder.binding.playletTitle.text = dramaInfo.title
        // Any updateStatus other than "over", including null, shows the updating text.
        holder.binding.dramaStatus.text = if("over" == dramaInfo.updateStatus)
            ResourceResolver.string(R.string.global_over_text)
        else
            ResourceResolver.string(R.string.global_updating_text)
        holder.binding.dramaTotalEpisode.text = ResourceResolver.getString(R.string.appoint_drama_total, dramaInfo.total.toString())

        holder.binding.root.setOnClickListener {view ->
            if(!NetworkUtils.isNetworkAvailable()) {
                ToastEx.makeText(ContextListenerHub.getInstance().context, R.string.no_network_text, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            ShortDramaManager.openDetail(
                GoDetailParams(drama = dramaInfo,
                    sModuleParams = getStatModuleParams())
            )
            // The click is reported after navigation starts, using the same module params sent to
            // the detail page.
            PageContext.from(itemContext).applyShortDramaInfo(dramaInfo)
                .applyModuleParams(getStatModuleParams())
                .report("PanelClickPlay")
        }
    }

    // 推荐卡片
    inner class RecommendViewHolder(val binding: LayoutDramaEpisodePanelRecommendBinding) : ViewHolder(binding.root)

    // 占位布局
    inner class FooterViewHolder(binding: LayoutDramaEpisodePanelFooterBinding) : ViewHolder(binding.root) {
        init {
            // The footer height is the current navigation bar height plus 34 dp with a button bar,
            // or plus 50 dp with gesture navigation.
            if(!ScreenUtils2.isGestureNavigation(itemContext.context)) {
                binding.root.layoutParams.height = ScreenUtils2.getCurrentNavigationBarHeight(itemContext.activity) + getDp(34)
            } else {
                binding.root.layoutParams.height = ScreenUtils2.getCurrentNavigationBarHeight(itemContext.activity) + getDp(50)
            }
        }
    }
    /**
     * For example, 30 episodes plus a drama give 32 items; no drama gives 31; an empty list with
     * no drama still gives 1, the footer.
     */
    override fun getItemCount(): Int {
        var itemCount = episodes.size
        if(dramaInfo != null) {
            itemCount ++
        }
        return itemCount + 1
    }

    /**
     * Colour priority runs selected, then watched, then default. watched is set asynchronously by
     * fetchWatchedList, so a row may change colour after its first bind.
     */
    open fun applyEpisodeTextColor(selected: Boolean, holder: EpisodeViewHolder, episodeInfo: EpisodeInfo) {
        if(selected) {
            holder.episodeNumberView.setTextColor( ResourceResolver.color(R.color.navbar_selected_color))
        } else if(episodeInfo.watched) {
            holder.episodeNumberView.setTextColor( ResourceResolver.color(R.color.text_secondary_color))
        } else {
            holder.episodeNumberView.setTextColor( ResourceResolver.color(R.color.text_second_color))
        }
    }

    /**
     * With 30 episodes, positions 0 to 29 are episodes. Position 30 is the recommend card when
     * dramaInfo exists, otherwise the footer, and anything after that is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position < episodes.size )
            TYPE_EPISODE
        else if(position == episodes.size && dramaInfo != null)
            TYPE_RECOMMEND
        else
            TYPE_FOOTER // 占位布局
    }

    /**
     * Builds a fresh ModuleParams on each call; one click builds two, one for the detail page and
     * one for the report.
     */
    private fun getStatModuleParams() : ModuleParams {
        return ModuleParams(
            modulePos = "panel_reco",
            moduleName = "选集面板短剧推荐模块",
        )
    }

    companion object {
        /**
         * These three values must stay distinct so that onCreateViewHolder picks the right holder.
         */
        const val TYPE_EPISODE = 10001
        const val TYPE_RECOMMEND = 10002
        const val TYPE_FOOTER = 10003
    }
}
