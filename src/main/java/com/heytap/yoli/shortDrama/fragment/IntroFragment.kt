package com.heytap.yoli.shortDrama.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaDetailViewModel
import com.dalreren.perftest.DramaSignHelper
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.applyModuleParams
import com.dalreren.perftest.applyPageParams
import com.dalreren.perftest.applyShortDramaInfo
import com.melvalor.drama.home.databinding.DramaIntroFragmentBinding

/**
 * The episode sheet's synopsis page: the drama's title, its category tags and its folding
 * description. Tag clicks are reported with the page's parameters.
 */
class IntroFragment(
    private val pageParams: PageParams?,
    private val viewModel: ShortDramaDetailViewModel
) : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DramaIntroFragmentBinding.inflate(inflater, container, false)
        viewModel.dramaInfo?.let { bindDrama(binding, it) }
        return binding.root
    }

    private fun bindDrama(binding: DramaIntroFragmentBinding, drama: ShortDramaInfo) {
        binding.descTitle.text = drama.clearTagTitle
        binding.desc.setContent(drama.desc) {
            binding.desc.toggle()
        }
        activity?.let {
            DramaSignHelper.bindCategorySigns(it, drama, binding.dramaSign) {
                PageContext.create()
                    .applyModuleParams(ModuleParams(moduleID = "intro", moduleName = "intro"))
                    .applyShortDramaInfo(drama)
                    .applyPageParams(pageParams)
                    .report("videoJump", "label")
            }
        }
    }
}
