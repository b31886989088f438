/*
 * Binds a feed item whose drama could not be found to the error view and supplies its
 * recommendation. On bind it sets the view to NOT_FOUND, observes the view model's recommended
 * drama and clears the stored go type. Each recommendation fills the card and reports an exposure.
 * On detach it stops the countdown and the observer, and records how the user left the page if no
 * action was recorded yet.
 */
package com.heytap.yoli.shortDrama.widget.error

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem
import com.dalreren.perftest.ShortDramaUtils
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaDetailViewModel
import host.ShortDramaDetailHost
import report.ReportRequestBuilder
import report.ReporterFactory
import com.dalreren.perftest.ViewBindingHolder

class ShortDramaErrorViewHolder(root: ViewBindingHolder, adapter: AbsMultiItemTypeAdapter<UnifiedShortDramaDetailEntity, ShortDramaErrorViewHolder>) :
    AbsDetailFeedItem.AbsDetailFeedViewHolder<UnifiedShortDramaDetailEntity>(root, adapter),
    ShortDramaErrorItemView.ErrorCallback {

    private val errorView: ShortDramaErrorItemView = itemView.findViewById(R.id.view_error)

    /**
     * Remains -1 until the first bind, and reportErrorExposure skips reporting while it is -1.
     */
    private var position = -1

    private val viewModel: ShortDramaDetailViewModel? =
        ShortDramaUtils.getViewHolderPresenter(itemContext)?.viewModel

    init {
        errorView.callback = this
    }


    /**
     * Card taps and the timer's end both reach the view model and the host fragment with the same
     * name.
     */
    override fun onAction(clickName: String) {
        viewModel?.setGoType(clickName)
        (itemContext.fragment as? ShortDramaDetailHost)?.onErrorAction(clickName)
    }

    override fun bindVideoInfo(videoInfo: UnifiedShortDramaDetailEntity, position: Int) {
        this.position = position
        setVideoInfo(videoInfo)
        errorView.errorViewType = ShortDramaErrorItemView.ErrorViewType.NOT_FOUND
        errorView.bindTitle(videoInfo.shortDramaInfo)
        // The same observer instance is passed each time, so rebinding with the same owner does
        // not add duplicates.
        viewModel?.getRecommendDrama()?.observe(itemContext.lifecycleOwner, infoObserver)
        // Clears any earlier action so that the detach logic can set a fresh go type for this
        // item.
        viewModel?.setGoType(null)
    }

    private val infoObserver = Observer<ShortDramaInfo> { showRecommendation(it) }

    /**
     * Null values from the LiveData are ignored, so the card and the countdown wait for real data.
     */
    private fun showRecommendation(it: ShortDramaInfo?) {
        it?.let { info ->
            errorView.bindErrorInfo(info)
            // Reports one exposure under the "abnormal_rec" module for each recommendation
            // delivered.
            ReportRequestBuilder.withShortDramaInfo(
                ReportRequestBuilder.withModuleParams(
                    ReporterFactory.create(itemContext),
                    ModuleParams(moduleID = "abnormal_rec", moduleName = "abnormal_rec")
                ), info
            ).reportExpose()
        }
    }

    private fun reportErrorExposure() {
        if (position == -1) {
            return
        } else if (videoInfo == null) {
            return
        }
        (itemContext.fragment as? ShortDramaDetailHost)?.reportItemExposure(
            videoInfo?.shortDramaInfo?.id.orEmpty(),
            videoInfo?.shortDramaInfo?.source.orEmpty(),
            ShortDramaUtils.getPageId(itemContext), position,
            "5001"
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posting defers the report to a later main-thread message instead of running it during
        // the attach callback.
        Handler(Looper.getMainLooper()).post {
            reportErrorExposure()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        errorView.cancelCountdown()
        viewModel?.getRecommendDrama()?.removeObserver(infoObserver)
        // An action recorded earlier is kept. For example, after a card tap "videoCard" stays, a
        // finished timer gives "autoGo", and leaving before either gives "slideGo".
        if (viewModel?.getGoType().isNullOrEmpty()) {
            viewModel?.setGoType(if (errorView.isAutoGoTriggered()) "autoGo" else "slideGo")
        }
    }
}
