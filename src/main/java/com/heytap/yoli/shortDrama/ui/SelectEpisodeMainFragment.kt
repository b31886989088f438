package com.heytap.yoli.shortDrama.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.playlet.data.EpisodeInfo
import com.heytap.yoli.playlet.data.EpisodeRangeInfo
import com.heytap.yoli.playlet.data.EpisodeStatus
import com.heytap.yoli.shortDrama.adapter.ShortDramaEpisodeAdapter
import com.heytap.yoli.shortDrama.fragment.ShortDramaEpisodePanelFragment
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaDetailViewModel
import com.dalreren.perftest.EpisodeListener2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.SheetListener
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.FragmentSelectEpisodeMainBinding

/**
 * The select-episode page: range tabs over the drama's episode grid (as on the episode panel)
 * and a shortcut back to the playing episode. A picked episode goes to [episodeListener].
 */
class SelectEpisodeMainFragment(
    val itemContext: ItemContext,
    private val viewModel: ShortDramaDetailViewModel,
    private val episodeListener: EpisodeListener2?,
    var sheetListener: SheetListener?
) : BaseFragment() {

    private var binding: FragmentSelectEpisodeMainBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSelectEpisodeMainBinding.inflate(inflater, container, false)
        this.binding = binding
        val drama = viewModel.dramaInfo ?: return binding.root
        val perTab = ShortDramaEpisodePanelFragment.EPISODES_PER_TAB
        val episodes = drama.episodeList.map {
            EpisodeInfo(
                coverUrl = it.coverImageUrl,
                index = it.index,
                status = when {
                    it.index == viewModel.playIndex -> EpisodeStatus.PLAYING
                    it.index <= viewModel.unlockedIndex -> EpisodeStatus.UNLOCKED
                    else -> EpisodeStatus.LOCKED
                },
                isMiss = it.isMiss(),
                dramaUuid = drama.dramaUuid.toString(),
                episodeUuid = it.episodeUuid,
                tagType = it.tagType,
            )
        }
        binding.episodeRecyclerview.layoutManager = GridLayoutManager(context, ShortDramaEpisodePanelFragment.SPAN_COUNT)
        binding.episodeRecyclerview.adapter = ShortDramaEpisodeAdapter(episodes, itemContext, null).apply {
            listener = object : ShortDramaEpisodeAdapter.OnEpisodeClickListener {
                override fun onEpisodeSelected(index: Int) {
                    val episode = episodes[index]
                    if (!episode.isMiss) episodeListener?.onEpisodeSelected(index, episode)
                }
            }
        }
        // One tab per EPISODES_PER_TAB episodes; a tab scrolls the grid to its first episode.
        for (start in 1..drama.totalSize step perTab) {
            val range = EpisodeRangeInfo(start, minOf(start + perTab - 1, drama.totalSize))
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(range.getRangeStr()), false)
        }
        binding.tabLayout.getTabAt((viewModel.playIndex - 1) / perTab)?.select()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = scrollToEpisode(tab.position * perTab + 1)

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.episodeShortcutBtn.text = ResourceResolver.getFormattedString(R.string.episode_episode_index, viewModel.playIndex)
        binding.episodeShortcutBtn.setOnClickListener { scrollToEpisode(viewModel.playIndex) }
        return binding.root
    }

    private fun scrollToEpisode(index: Int) {
        (binding?.episodeRecyclerview?.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(index - 1, 0)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
