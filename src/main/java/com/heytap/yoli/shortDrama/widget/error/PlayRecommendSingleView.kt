/*
 * Shows one recommendation, with its cover and title as tap targets, under an error title and over
 * a blurred cover of the current drama. bindRecommendDramas uses only the first item; if that item
 * has dramaInfo, the tap targets are wired and a fixed 4-second countdown starts, otherwise no
 * countdown starts. Each tick rewrites a tip line with the remaining seconds. A tap reports
 * "videoCard" to the callback and stops the countdown.
 */
package com.heytap.yoli.shortDrama.widget.error

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.heytap.common.image.widget.DrawableView
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.utils.BlurBitmapUtil
import com.dalreren.perftest.FastClickUtil
import com.dalreren.perftest.ShortDramaItem
import com.dalreren.perftest.hasText

class PlayRecommendSingleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbsPlayRecommendView(context, attrs) {

    companion object {
        const val TAG = "PlayRecommendItemView"
        const val DEFAULT_COUNTDOWN_MS = 4000L // 默认单个推荐时间4秒
    }
    private val coverImage: ImageView?
    private val coverDrawable: DrawableView?
    private val errorTitleView: TextView?
    private val countdownView: TextView?
    private val titleView: TextView?
    private val actionView: TextView?
    private var titleText: String? = null

    init {
        inflate(context, com.dalreren.perftest.R.layout.short_drama_recommend_single, this)
        coverImage = findViewById(com.dalreren.perftest.R.id.img)
        coverDrawable = findViewById(com.dalreren.perftest.R.id.cover)
        errorTitleView = findViewById(com.dalreren.perftest.R.id.error_title)
        countdownView = findViewById(com.dalreren.perftest.R.id.countdown_view)
        titleView = findViewById(com.dalreren.perftest.R.id.title)
        actionView = findViewById(com.dalreren.perftest.R.id.action)
        setupView()
    }

    override fun onCountdownTick(millis: Long) {
        // 更新单个item的倒计时显示
        recommendDramas?.firstOrNull()?.dramaInfo?.title?.let { title ->
            countdownView?.text = if (title.hasText()) {
                context.getString(com.dalreren.perftest.R.string.short_drama_recommend_tips, title, (millis / 1000).toString())
            } else {
                context.getString(com.dalreren.perftest.R.string.short_drama_close_tips, (millis / 1000).toString())
            }
        }
    }

    override fun bindDrama(drama: ShortDramaInfo) {
        titleView?.text = drama.title
        val url = drama.coverImageUrl
        titleText = drama.title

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
        recommendDramas?.firstOrNull()?.dramaInfo?.let {
            // Clearing the background leaves the action view showing only the recommendation's
            // title.
            actionView?.background = null
            actionView?.text = it.title
            coverDrawable?.setImageUrl(it.coverImageUrl)

            // 在创建时设置点击事件
            val onClickListener = OnClickListener { v -> onItemClick(it, v) }
            coverDrawable?.setOnClickListener(onClickListener)
            actionView?.setOnClickListener(onClickListener)

            startCountdown()
        }
    }

    private fun onItemClick(item: ShortDramaInfo, click: View) {
        // Taps in quick succession are ignored, and the countdown keeps running for them.
        if(FastClickUtil.isFastClick()) return
        callback?.onAction("videoCard", item)
        cancelCountdown()
    }

    override val countdownTime: Long
        get() {
            // 获取倒计时时间
            return DEFAULT_COUNTDOWN_MS
        }

    override fun setErrorType(errorType: ErrorViewType) {
        errorTitleView?.text = errorType.title
    }
}
