package com.heytap.yoli.collection.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.yoli.collection.state.DramaCollectionDetailState
import com.heytap.yoli.collection.viewmodel.DramaCollectionDetailViewModel
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.dalreren.perftest.ProviderRegistry
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.DramaCollectionDetailFragmentBinding
import com.melvalor.drama.home.databinding.DramaCollectionDetailItemBinding
import com.melvalor.drama.provider.IHomeModuleProvider

/**
 * 合集剧单详情页：标题栏显示合集名称，列表分页展示合集里的短剧，点击进入短剧详情。
 */
class DramaCollectionDetailFragment : BaseFragment() {

    companion object {
        private const val KEY_SCENE_TYPE = "scene_type"
        private const val KEY_COLLECTION_ID = "collection_id"

        fun newInstance(sceneType: String?, collectionId: Long): DramaCollectionDetailFragment =
            DramaCollectionDetailFragment().apply {
                arguments = bundleOf(KEY_SCENE_TYPE to sceneType, KEY_COLLECTION_ID to collectionId)
            }
    }

    private var binding: DramaCollectionDetailFragmentBinding? = null
    private val viewModel by viewModels<DramaCollectionDetailViewModel>()
    private val adapter = DramaAdapter()

    /** True while a load-more request is out, so its page is appended instead of replacing the list. */
    private var loadingMore = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DramaCollectionDetailFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.collectionId = arguments?.getLong(KEY_COLLECTION_ID) ?: 0L
        arguments?.getString(KEY_SCENE_TYPE)?.let { viewModel.scene = it }
        val binding = binding ?: return
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.recycleView.adapter = adapter
        binding.dramaCollectionTitle.topToolbarBack.setOnClickListener { activity?.finish() }
        binding.topToolbarBackStateView.setOnClickListener { activity?.finish() }
        binding.refreshLayout.setOnRefreshListener { load(false) }
        binding.refreshLayout.setOnLoadMoreListener { load(true) }
        binding.stateView.setOnReloadListener { load(false) }
        viewModel.stateLiveData.observe(viewLifecycleOwner) { bindState(it) }
        load(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun load(more: Boolean) {
        loadingMore = more
        if (!more && adapter.itemCount == 0) {
            binding?.stateView?.visibility = View.VISIBLE
            binding?.stateView?.showLoading()
        }
        if (more) viewModel.reload() else viewModel.refresh()
    }

    private fun bindState(state: DramaCollectionDetailState) {
        val binding = binding ?: return
        if (state.isLoading) return
        binding.refreshLayout.finishRefresh()
        if (state.isHasMore) binding.refreshLayout.finishLoadMore() else binding.refreshLayout.finishLoadMoreWithNoMoreData()
        state.dramaCollection?.let { collection ->
            binding.dramaCollectionTitle.dramaCollectionToolbarTitle.text = collection.title
            binding.dramaCollectionToolbarBgTitle.text = collection.title
            binding.dramaCollectionToolbarSubTitle.text = collection.subTitle
        }
        if (!state.isError) {
            adapter.update(loadingMore, state.dramaCollectionList)
        }
        // A failed page keeps what is shown; the full-page state covers only an empty list.
        if (adapter.itemCount > 0) {
            binding.stateView.stopLoading()
            binding.stateView.visibility = View.GONE
        } else {
            binding.stateView.visibility = View.VISIBLE
            when {
                !NetworkUtils.isConnected() -> binding.stateView.showNoNetworkRetry()
                else -> binding.stateView.showNoDataMessage()
            }
        }
    }

    private fun openDrama(drama: ShortDramaInfo, position: Int) {
        val collection = viewModel.stateLiveData.value?.dramaCollection
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java).openShortDramaDetail(
            drama,
            selectIndex = drama.playIndex,
            moduleParams = ModuleParams(
                viewModel.collectionId.toString(), "drama_collection", collection?.title ?: "-1", position.toString()
            )
        )
    }

    private inner class DramaAdapter : RecyclerView.Adapter<DramaHolder>() {
        private val dramas = ArrayList<ShortDramaInfo>()

        fun update(append: Boolean, list: List<ShortDramaInfo>) {
            if (!append) dramas.clear()
            dramas.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DramaHolder =
            DramaHolder(DramaCollectionDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = dramas.size

        override fun onBindViewHolder(holder: DramaHolder, position: Int) {
            val drama = dramas[position]
            holder.binding.coverImage.setImageUrl(drama.coverImageUrl)
            holder.binding.title.text = drama.title
            holder.binding.desc.text = drama.getRealDescString()
            holder.binding.totalEpisode.text = getString(R.string.drama_total_episodes, drama.totalSize)
            holder.binding.root.setOnClickListener { openDrama(drama, holder.bindingAdapterPosition) }
        }
    }

    private class DramaHolder(val binding: DramaCollectionDetailItemBinding) : RecyclerView.ViewHolder(binding.root)
}
