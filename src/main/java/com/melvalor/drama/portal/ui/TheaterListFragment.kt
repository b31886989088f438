/*
 * Shows a paged, three-column grid of feed items for one category, driven by the view model's list
 * state. Each state the view model's LiveData emits goes through handleListData. That method first
 * chooses between the full-page status view and the refresh layout, then replaces or appends
 * adapter items and adds one trailing no-more marker. The first load waits until the page is first
 * visible, later pages come from the load-more callback, and a failed or empty first load can be
 * retried from the status view. Page parameters are forwarded to a provider set from outside.
 */
package com.melvalor.drama.portal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import channel.ChannelStats
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.constants.StyleServerType
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout as runAfterLayout
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.STPageStatusView
import com.heytap.yoli.shortDrama.utils.ChannelStatUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.melvalor.drama.portal.adapter.TheaterListAdapter
import com.melvalor.drama.portal.state.TheaterListState
import com.melvalor.drama.portal.viewmodel.TheaterEvent
import com.melvalor.drama.portal.viewmodel.TheaterViewModel
import com.melvalor.drama.theater.databinding.FragmentTheaterListBinding
import debug.DebugSwitch
import com.dalreren.perftest.ItemContext as FeedContext
import com.dalreren.perftest.setFlowSource
import com.dalreren.perftest.configureRebound
import route.UriDataHelper
import com.dalreren.perftest.PageParamsProvider2 as PageParamsHolder

class TheaterListFragment : BaseFragment(), PageParamsHolder {

	/**
	 * Set only by newInstance and not kept in the arguments, so a fragment recreated from saved
	 * state has no provider unless one is set again, and getPageParams then returns null.
	 */
	var paramsProvider: PageParamsProvider? = null

	private lateinit var binding: FragmentTheaterListBinding
	private lateinit var adapter: TheaterListAdapter
	private val viewModel: TheaterViewModel by viewModels { TheaterViewModel.factory }
	private var categoryId: Int? = null

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		super.onCreateView(inflater, container, savedInstanceState)

		binding = FragmentTheaterListBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Bundle.getInt returns 0 when the key is absent, so this is null only when there are no
		// arguments; newInstance with a null id leaves the key out and yields 0 here.
		categoryId = arguments?.getInt(KEY_CATEGORY_ID)

		// LiveData delivers only once the view lifecycle is started, which is after onViewCreated
		// returns, so the adapter built below exists before handleListData first runs.
		initObserver()

		initStateView(view)
		initRecyclerView()
		initRefreshLayout()
	}

	override fun onFirstVisible() {
		super.onFirstVisible()
		// If the view model already holds items, they are rendered without a new request.
		val state = viewModel.listState.value
		// If the drawerList is empty, we should load the data again
		if (state?.drawerList.isNullOrEmpty()) {
			viewModel.loadList(TheaterEvent.LoadFromStart, categoryId)
		} else {
			state?.let { handleListData(it) }
		}
	}

	private fun initRecyclerView() {
		val uriExtras = activity?.intent?.getStringExtra("uri_data")
		// 页面参数
		val params = FeedContext(this)
		UriDataHelper.applyUriData(params, uriExtras)
		// Falls back to 0 when there is no category.
		params.put("categoryID", categoryId ?: 0)
		params.setFlowSource("0")
		// 频道名称
		val channelName = arguments?.getString(KEY_CATEGORY_NAME) ?: "-1"
		// Here a missing key or missing arguments both give "-1", unlike the 0 fallback above.
		val channelId =
			arguments?.getInt(KEY_CATEGORY_ID, -1)?.toString() ?: "-1"
		ChannelStatUtils.setChannelStats(params, ChannelStats.create(channelName, channelId))
		params.recyclerView = binding.recyclerDrama
		adapter = TheaterListAdapter(params)
		binding.recyclerDrama.adapter = adapter
		val layoutManager = GridLayoutManager(context, 3)
		binding.recyclerDrama.layoutManager = layoutManager
		// Returning 3 makes an item fill a whole row; returning 1 puts three such items side by
		// side.
		layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
			override fun getSpanSize(position: Int): Int {
				val itemViewType = adapter.getItemViewType(position)
				// items of view type 305 take one column, all others span the whole row
				return if (itemViewType == 305) {
					1
				} else {
					3
				}
			}

		}
	}

	private fun initRefreshLayout() {
		binding.refreshLayout.apply {
			// Pull-to-refresh is turned off below, so the refresh layout is used only for
			// load-more at the bottom.
			setEnableOverScrollDrag(true)
			setFooterMaxDragRate(3.0f)
			binding.refreshLayout.configureRebound()
			setEnableRefresh(false)
			setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {

				override fun onLoadMore(refreshLayout: RefreshLayout) {
					// The new page arrives through the observer, where updateViewByViewState ends
					// the footer animation.
					viewModel.loadList(TheaterEvent.LoadNext, categoryId)
				}
			})
		}
	}

	private fun initStateView(view: View) {
		// Loading is shown before any state has arrived.
		binding.stateView.showLoading()
		binding.stateView.setOnReloadListener {
			reloadData(it)
		}
	}

	@Suppress("UNUSED_PARAMETER")
	private fun reloadData(view: View) {
		viewModel.loadList(TheaterEvent.LoadFromStart, categoryId)
	}

	/**
	 * Applies one list state: view switching always happens, while adapter changes are skipped
	 * while a load is running.
	 */
	private fun handleListData(state: TheaterListState) {
		if (DebugSwitch.enabled) {
			ShortDramaLogger.logDebug(TAG) { "handleListData: $state" }
		}

		updateViewByViewState(state)

		if (state.isLoading) {
			return
		}

		// A finished load-more carries only the new page, which is appended to a populated adapter;
		// otherwise the full list replaces the adapter data.
		if (state.isLoadMoreFinish && adapter.getItems().isNotEmpty()) {
			adapter.appendItems(state.pageList)
		} else {
			adapter.replaceItems(state.drawerList)
			val recyclerView = binding.recyclerDrama
			// Exposure is checked only after the RecyclerView has laid out the replaced items, so
			// the visible children exist.
			recyclerView.runAfterLayout {
				adapter.checkExposure()
			}
		}

		// hasNoMoreItem guards this, so repeated final states add at most one marker.
		if (!state.isHasMore) {
			appendNoMoreItem()
		}
	}

	/**
	 * With an empty list, the status page in the scroll view shows loading, error, no-network or
	 * no-data. Otherwise the refresh layout is shown and only its footer reflects the state.
	 */
	private fun updateViewByViewState(state: TheaterListState) {
		if (state.drawerList.isEmpty()) {
			if (state.isLoading) {
				showScrollView {
					binding.stateView.showLoading()
				}
			} else if (state.isError) {
				if (NetworkUtils.isNetworkAvailable()) {
					showScrollView {
						showErrorState()
					}
				} else {
					showScrollView {
						showNoNetworkState()
					}
				}
			} else {
				showScrollView {
					binding.stateView.showNoDataDefault()
				}
			}
		} else {
			if (state.isLoading) {
				return
			}

			// 更新loadMore状态
			if (state.isError) {
				// finishLoadMore(false) ends the footer as failed while load-more stays on, so the
				// user can pull again to retry.
				showRefreshLayout {
					binding.refreshLayout.setEnableLoadMore(true)
					binding.refreshLayout.finishLoadMore(false)
				}
			} else if (!state.isHasMore) {
				showRefreshLayout {
					binding.refreshLayout.finishLoadMore()
					binding.refreshLayout.setEnableLoadMore(false)
				}
			} else {
				showRefreshLayout {
					binding.refreshLayout.finishLoadMore()
					binding.refreshLayout.setEnableLoadMore(true)
				}
			}
		}
	}

	/**
	 * Only the last item is checked, because the marker is always appended at the end.
	 */
	private fun hasNoMoreItem(): Boolean {
		val dataList = adapter.getItems()
		if (dataList.isEmpty()) {
			return false
		}
		val noMoreItem = dataList.takeLast(1)[0]
		return noMoreItem.styleType == StyleServerType.PLAYLET_NO_MORE_ITEM.type
	}

	private fun appendNoMoreItem() {
		if (hasNoMoreItem()) {
			return
		}
		val type = StyleServerType.PLAYLET_NO_MORE_ITEM.type
		// A marker entity with empty id and text, identified only by its style type.
		val finishItem = object : UnifiedFeedsContentEntity("", type) {
			override var articleId: String = ""
		}
		adapter.appendItems(listOf(finishItem))
	}

	private fun showErrorState() {
		binding.stateView.showLoadFailed()
		// Retry here calls reloadList without a category id, unlike reloadData.
		binding.stateView.setOnRetryClickListener(object : STPageStatusView.OnRetryClickListener {
			override fun onRetry(v: View, network: Boolean) {
				viewModel.reloadList(
					TheaterEvent.LoadFromStart
				)
			}
		})
	}

	private class NetworkSettingsListener : STPageStatusView.OnRetryClickListener {
		/**
		 * The network flag decides the action: false opens Wi-Fi settings, and true does nothing.
		 */
		override fun onRetry(v: View, network: Boolean) {
			if (!network) {
				NetworkUtils.openWifiSettings()
			}
		}
	}

	private fun showNoNetworkState() {
		binding.stateView.showNoNetwork()
		binding.stateView.setOnRetryClickListener(NetworkSettingsListener(), false)
	}

	/**
	 * Does nothing once the fragment is detached. INVISIBLE keeps the refresh layout's space while
	 * the scroll view shows the status page.
	 */
	private inline fun showScrollView(function: () -> Unit) {
		if (isAdded) {
			binding.scrollView.visibility = View.VISIBLE
			binding.refreshLayout.visibility = View.INVISIBLE
			function.invoke()
		}
	}

	/**
	 * showContent clears the status page before the list becomes visible.
	 */
	private inline fun showRefreshLayout(function: () -> Unit) {
		if (isAdded) {
			binding.scrollView.visibility = View.GONE
			binding.stateView.showContent()
			binding.refreshLayout.visibility = View.VISIBLE
			function.invoke()
		}
	}

	private fun initObserver() {
		val taskLiveData = viewModel.listState
		taskLiveData.observe(viewLifecycleOwner) { state ->
			handleListData(state)
		}
	}

	override fun getPageParams(): PageParams? {
		return paramsProvider?.getPageParams()
	}

	companion object {
		private const val TAG = "ShortDramaHomeListFragment"
		private const val KEY_CATEGORY_ID = "category_id"
		private const val KEY_CATEGORY_NAME = "category_name"

		/**
		 * A null categoryId leaves the key out of the bundle, while categoryName is stored even
		 * when null.
		 */
		fun newInstance(
			categoryId: Int? = null,
			categoryName: String? = null,
			paramsProvider: PageParamsProvider?
		): TheaterListFragment {
			val fragment = TheaterListFragment()

			fragment.paramsProvider = paramsProvider

			val bundle = Bundle().apply {
				categoryId?.let { this.putInt(KEY_CATEGORY_ID, categoryId) }
				this.putString(KEY_CATEGORY_NAME, categoryName)
			}
			fragment.arguments = bundle

			return fragment
		}
	}

	interface PageParamsProvider {
		fun getPageParams(): PageParams?
	}
}
