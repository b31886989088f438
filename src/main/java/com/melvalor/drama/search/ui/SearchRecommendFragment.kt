package com.melvalor.drama.search.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.setModuleParams
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.melvalor.drama.search.databinding.SearchRecommendFragmentLayoutBinding
import com.melvalor.drama.search.ui.adapter.SearchAdapter
import com.melvalor.drama.search.viewmodel.SearchRecommendViewModel

/**
 * One tab of the search page's recommendations: the dramas of one category, a page at a time,
 * from the activity's SearchRecommendViewModel; the host gives the module and page params.
 */
class SearchRecommendFragment : BaseFragment() {

    interface ParamsProvider {
        fun getModuleParams(): ModuleParams

        fun getPageParams(): PageParams?
    }

    companion object {
        private const val KEY_CATEGORY_ID = "category_id"
        private const val KEY_CATEGORY_NAME = "category_name"
        private const val SPAN_COUNT = 3

        fun newInstance(categoryId: Int?, categoryName: String?, paramsProvider: ParamsProvider): SearchRecommendFragment {
            return SearchRecommendFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_CATEGORY_ID, categoryId ?: SearchRecommendViewModel.DEFAULT_CATEGORY_ID)
                    putString(KEY_CATEGORY_NAME, categoryName)
                }
                this.paramsProvider = paramsProvider
            }
        }
    }

    private var paramsProvider: ParamsProvider? = null
    private lateinit var binding: SearchRecommendFragmentLayoutBinding

    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[SearchRecommendViewModel::class.java]
    }

    private val categoryId: Int
        get() = arguments?.getInt(KEY_CATEGORY_ID, SearchRecommendViewModel.DEFAULT_CATEGORY_ID)
            ?: SearchRecommendViewModel.DEFAULT_CATEGORY_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchRecommendFragmentLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val itemContext = ItemContext(this)
        setModuleParams(itemContext, paramsProvider?.getModuleParams())
        val listAdapter = SearchAdapter(itemContext)
        binding.recyclerDrama.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        binding.recyclerDrama.adapter = listAdapter
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener { viewModel.loadCategoryList(categoryId, false) }
        viewModel.categoryStates[categoryId]?.observe(viewLifecycleOwner) { state ->
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.setEnableLoadMore(state.isHasMore)
            if (state.isError && state.drawerList.isEmpty()) {
                binding.stateView.showFailureDefault()
            } else {
                binding.stateView.showSuccess()
                listAdapter.setItemList(state.drawerList)
            }
        }
        binding.stateView.showLoading()
        viewModel.loadCategoryList(categoryId, true)
    }

    override fun pageParams(): PageParams? = paramsProvider?.getPageParams() ?: super.pageParams()
}
