/*
 * Gives fragments constructor arguments that default no-argument construction cannot supply, so
 * the episode panel, bottom sheet, episode selector and intro fragment share one item context and
 * view model.
 */
package com.heytap.yoli.shortDrama.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.heytap.yoli.shortDrama.ui.SelectEpisodeMainFragment
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaDetailViewModel
import com.dalreren.perftest.EpisodeListener2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.SheetListener
import com.dalreren.perftest.getPageParams

/**
 * sheetListener is a var, so a new value reaches only fragments instantiated afterwards.
 */
class ShortDramaEpisodePanelFragmentFactory(
    val itemContext: ItemContext,
    val viewModel: ShortDramaDetailViewModel,
    private val episodeListener: EpisodeListener2?,
    var sheetListener: SheetListener?
) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val loadFragmentClass = loadFragmentClass(classLoader, className)
        return when (loadFragmentClass) {
            ShortDramaEpisodePanelFragment::class.java -> {
                ShortDramaEpisodePanelFragment(itemContext, viewModel, episodeListener)
            }
            CustomBottomSheetDialogFragment::class.java -> {
                CustomBottomSheetDialogFragment(itemContext, viewModel, episodeListener, sheetListener)
            }
            SelectEpisodeMainFragment::class.java -> {
                SelectEpisodeMainFragment(itemContext, viewModel, episodeListener, sheetListener)
            }
            IntroFragment::class.java -> {
                // IntroFragment gets page parameters derived from the item context instead of the
                // context itself, and no listeners.
                IntroFragment(getPageParams(itemContext), viewModel)
            }
            else -> {
                // Any other class falls back to the default no-argument construction.
                super.instantiate(classLoader, className)
            }
        }
    }
}
