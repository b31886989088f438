/*
 * A FrameLayout that shows a grid of recommended dramas, fed by a RecommendDataController. setup
 * must run first. It creates the adapter, sets a grid layout manager, and observes the
 * controller's recommendResult so that each result reaches the adapter's handleData. refresh and
 * loadMore ask the same controller to load with the current page ID and report PageStatus through
 * the given callback. Card clicks open the drama detail and log a jump event through the home
 * module provider.
 */
package com.melvalor.drama.widget.recommend.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.view.PageStatus
import com.dalreren.perftest.ProviderRegistry
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.widget.recommend.controller.RecommendDataController
import kotlin.jvm.JvmOverloads

class RecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
), DefaultLifecycleObserver {

    /**
     * The controller is created on first use, so setup, refresh and loadMore all share one
     * instance.
     */
    private val dataControllerLazy = lazy {
        RecommendDataController()
    }
    private var pageParams: PageParams? = null
    private var adapter: RecommendAdapter? = null

    /**
     * This module identity goes to the adapter for exposure reports and to every detail jump and
     * event report.
     */
    private var moduleParams: ModuleParams = ModuleParams(
        moduleName = "random_recommendFlow",
        moduleTitle = "随机推荐流"
    )

    var recyclerView: RecyclerView? = null
    private var statusView: View? = null

    /**
     * Both views come from the inflated layout; all later code reaches them through null-safe
     * calls.
     */
    init {
        inflate(context, R.layout.layout_recommend_view, this)
        recyclerView = findViewById(R.id.common_recommend_rv)
        statusView = findViewById(R.id.common_page_status)
    }


    /**
     * Opens the detail at the drama's own play index, with the adapter position as the source
     * index, then reports a videoJump event for the same card.
     */
    private fun jumpToVideo(index: Int, dataBean: ShortDramaInfo) {
        val iHomeModuleProvider = ProviderRegistry.getProvider(
            IHomeModuleProvider::class.java
        )
        iHomeModuleProvider.openShortDramaDetail(
            dataBean,
            selectIndex = dataBean.playIndex,
            sourceIndex = index,
            moduleParams = moduleParams
        )
        iHomeModuleProvider.reportDramaEvent(
            index, moduleParams, dataBean,
            pageBean = pageParams, eventId = "videoJump",
            labelValue = "videoCard"
        )
    }

    private fun getRecommendDataController(): RecommendDataController {
        return dataControllerLazy.value
    }

    /**
     * Must be called before setRecommendCountListener, which does nothing while the adapter is
     * still null.
     */
    fun setup(
        lifecycleOwner: LifecycleOwner,
        pageParams: PageParams?,
        spanCount: Int = 2
    ) {
        this.pageParams = pageParams
        this.adapter = RecommendAdapter(
            lifecycleOwner,
            pageParams,
            moduleParams = moduleParams
        )
        this.adapter?.apply {
            onItemClick = { index, dataBean ->
                jumpToVideo(index, dataBean)
            }
        }
        recyclerView?.layoutManager = GridLayoutManager(context, spanCount)

        val data = getRecommendDataController().recommendResult
        data.observe(
            lifecycleOwner
        ) {
            // For a non-empty fresh result, an extra onScrollIdle is deferred until the next
            // global layout so the newly laid-out rows are seen; handleData still runs right away.
            if (it.fromFresh) {
                if (it.elements.isNotEmpty()) {
                    recyclerView?.runOnceOnGlobalLayout {
                        adapter?.onScrollIdle()
                    }
                }
            }
            adapter?.handleData(it)
        }
        recyclerView?.adapter = adapter
        recyclerView?.isNestedScrollingEnabled = false
    }

    fun refresh(
        function: ((PageStatus) -> Unit)?
    ) {
        // Passes true here and loadMore passes false; both send the current page ID, which is null
        // before setup.
        getRecommendDataController().loadData(true, function, pageParams?.pageID)
    }

    fun hideStatus() {
        statusView?.visibility = GONE
    }

    fun loadMore(
        function: ((PageStatus) -> Unit)?
    ) {
        getRecommendDataController().loadData(false, function, pageParams?.pageID)
    }

    fun setRecommendCountListener(recommendCount: (Int) -> Unit) {
        adapter?.setRecommendCountListener(recommendCount)
    }

    /**
     * 0 is RecyclerView's idle scroll state. Apart from data updates, this is the only call to the
     * adapter's onScrollIdle, so the caller must forward scroll states here.
     */
    fun onScrollStateChanged(newState: Int) {
        if (newState == 0) {
            adapter?.onScrollIdle()
        }
    }

    fun showStatus() {
        statusView?.visibility = VISIBLE
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.title).text = title
    }

    /**
     * These lifecycle overrides only call their default implementations.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

    }
}
