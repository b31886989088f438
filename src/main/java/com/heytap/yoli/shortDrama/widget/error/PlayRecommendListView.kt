/*
 * Shows recommendations as a two-column grid over a blurred cover of the current drama, with a
 * seconds countdown that auto-opens the first recommendation. The constructor inflates the layout,
 * wires up the base view and the grid adapter, and pushes the title below the status bar.
 * bindRecommendDramas fills the adapter and starts a countdown whose length comes from PlayConfig.
 * Each tick makes the countdown container visible and writes the whole seconds left. Tapping a
 * card hides that container and stops the countdown; only when the network is available does it
 * also report "videoCard" to the callback.
 */
package com.heytap.yoli.shortDrama.widget.error

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.browser.tools.util.ScreenUtils
import com.heytap.common.utils.dp
import com.heytap.common.utils.toast.ToastEx
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.utils.BlurBitmapUtil
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.shortDrama.adapter.PlayRecommendAdapter
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.FastClickUtil
import com.dalreren.perftest.PlayConfig
import com.dalreren.perftest.ShortDramaItem

class PlayRecommendListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbsPlayRecommendView(context, attrs) {

    companion object {
        const val TAG = "PlayRecommendListView"
    }
    private val coverImage: ImageView?
    private val titleView: TextView?
    private val subtitleView: TextView?
    private val countdownView: TextView?
    private val containerLayout: LinearLayout?
    private val recyclerView: RecyclerView?
    private var adapter: PlayRecommendAdapter? = null

    init {
        val layoutId = com.dalreren.perftest.R.layout.drama_recommand_view
        inflate(context, layoutId, this)
        coverImage = findViewById(com.dalreren.perftest.R.id.img)
        titleView = findViewById(com.dalreren.perftest.R.id.title)
        subtitleView = findViewById(com.dalreren.perftest.R.id.sub_title)
        countdownView = findViewById(com.dalreren.perftest.R.id.countdown_view)
        containerLayout = findViewById(com.dalreren.perftest.R.id.container_layout)
        recyclerView = findViewById(com.dalreren.perftest.R.id.recommand_list)
        setupView()
        setupRecyclerView()
        (titleView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            ScreenUtils.getStatusBarHeight(context) + 32.dp
    }

    private fun setupRecyclerView() {
        // The adapter is created only when the hosting Context is a LifecycleOwner; otherwise the
        // grid gets a null adapter and shows no items.
        val lifecycleOwner = context as? LifecycleOwner
        if (lifecycleOwner != null) {
            adapter = PlayRecommendAdapter(lifecycleOwner).apply {
                itemClickListener = setItemClickListener@{ position, bean ->
                    if(FastClickUtil.isFastClick()) return@setItemClickListener
                    containerLayout?.visibility = INVISIBLE
                    // With no network the card is not opened: a toast is shown and the countdown
                    // is stopped, so it cannot auto-open either.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        val tip = context.getString(com.dalreren.perftest.R.string.st_baozan_network_pass)
                        ToastEx.makeText(ConfigProvider.getInstance().context, tip, Toast.LENGTH_SHORT).show()
                        cancelCountdown()
                        return@setItemClickListener
                    }
                    callback?.onAction("videoCard", bean)
                    cancelCountdown()
                }
            }
        }
        recyclerView?.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@PlayRecommendListView.adapter
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCountdownTick(millis: Long) {
        containerLayout?.visibility = VISIBLE
        // Integer division truncates, e.g. 2999 ms remaining shows "2s".
        countdownView?.text = (millis / 1000).toString() + "s"
        // The container is hidden again once a tick reports no time remaining.
        if (millis <= 0) {
            containerLayout?.visibility = INVISIBLE
        }
    }

    override fun bindDrama(drama: ShortDramaInfo) {
        val url = drama.coverImageUrl

        // Uses this view's own lifecycleScope, which is cancelled when detaching moves the
        // lifecycle to DESTROYED, so a pending blur load stops with the view.
        BlurBitmapUtil.showBlurBitmap(
            this,
            url,
            com.heytap.yoli.component.R.color.default_cover_color,
            lifecycleScope
        )
    }

    override fun bindRecommendDramas(dramas: List<ShortDramaItem>) {
        // 更新推荐列表
        recommendDramas = dramas
        subtitleView?.text = context.getString(com.dalreren.perftest.R.string.short_drama_operation_recommend)
        // toMutableList hands the adapter a copy, so later changes to the caller's list do not
        // reach the grid.
        adapter?.replaceItems(dramas.toMutableList())
        startCountdown()
    }

    /**
     * Read from PlayConfig each time a countdown starts, so a changed setting applies to the next
     * countdown.
     */
    override val countdownTime: Long
        get() {
            // 获取倒计时时间
            return PlayConfig.instance.getRecommendCountdownTime()
        }

    override fun setErrorType(errorType: ErrorViewType) {
        // 设置错误类型
        titleView?.text = errorType.title
    }
}
