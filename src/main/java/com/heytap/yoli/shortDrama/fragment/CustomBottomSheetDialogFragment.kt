package com.heytap.yoli.shortDrama.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaDetailViewModel
import com.dalreren.perftest.EpisodeListener2
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.SheetListener
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.IntroTabItemNotBgBinding
import com.melvalor.drama.home.databinding.SelectEpisodeTabItemNotBgBinding
import com.melvalor.drama.home.databinding.ShortDramaCustomEpisodeToolBarBinding

/**
 * The detail page's episode sheet: the drama's cover, title and episode count over two pages,
 * the episode panel ("选集") and the synopsis ("简介"). The pages come from the fragment
 * factory its opener installed, so they get the page's item context, view model and listener.
 */
class CustomBottomSheetDialogFragment(
    val itemContext: ItemContext,
    private val viewModel: ShortDramaDetailViewModel,
    private val episodeListener: EpisodeListener2?,
    var sheetListener: SheetListener?
) : COUIBottomSheetDialogFragment() {

    companion object {
        const val TAG = "CustomBottomSheetDialogFragment"
        private val PAGES = listOf(ShortDramaEpisodePanelFragment::class.java, IntroFragment::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ShortDramaCustomEpisodeToolBarBinding.inflate(inflater, container, false)
        viewModel.dramaInfo?.let { bindHeader(binding, it) }
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = PAGES.size

            override fun getItem(position: Int): Fragment =
                childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, PAGES[position].name)
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.getTabAt(0)?.customView = SelectEpisodeTabItemNotBgBinding.inflate(inflater).apply {
            tabChild.setText(R.string.episode_sheet_tab_episodes)
        }.root
        binding.tabLayout.getTabAt(1)?.customView = IntroTabItemNotBgBinding.inflate(inflater).apply {
            tabChild.setText(R.string.episode_sheet_tab_intro)
        }.root
        return binding.root
    }

    private fun bindHeader(binding: ShortDramaCustomEpisodeToolBarBinding, drama: ShortDramaInfo) {
        ImageLoader2.loadImage(binding.coverImage, drama.coverImageUrl)
        binding.title.text = drama.clearTagTitle
        binding.tvDramaStatus.text = ResourceHelper.getString(
            if (drama.updateStatus == "over") R.string.drama_updated_over else R.string.drama_update_to
        )
        binding.tvTotalEpisode.text = getString(R.string.total_episodes, drama.totalSize)
    }

    override fun onStart() {
        super.onStart()
        sheetListener?.onSheetShow()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        sheetListener?.onSheetDismiss()
    }
}
