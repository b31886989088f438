/*
 * Shows the pre-roll video patch ad with a cover image. initView inflates the pre-roll player stub
 * and looks up the image container, the cover view and the loading spinner. showFirstFrame fills
 * the cover from the first non-blank material URL of the current ad. When rendering starts,
 * transmitRenderStart hides all three views and tells multiAdListener that playback began. Skip
 * rules come from the pre-patch ad config in AdInterface.
 */
package com.heytap.common.ad.scene.patch.view.video

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.heytap.common.ad.api.AdInterface
import com.heytap.common.ad.scene.patch.view.multislice.listener.MultiAdListener
import com.heytap.common.image.widget.DrawableView
import com.heytap.yoli.component.view.near_circle_progress.YoliCircleProgressBar
import log.Logger

class LongVideoPrePatchAdView : LongVideoAbsPatchAdView {

    /**
     * Container that wraps the cover image and the spinner; showFirstFrame shows it and it is
     * hidden again once rendering starts.
     */
    private var flImageAd: FrameLayout? = null

    private var dvBigImageAdView: DrawableView? = null

    private var imageAdLoading: YoliCircleProgressBar? = null

    /**
     * Notified through onAdPlay when the ad video starts rendering; while it is null, nothing is
     * notified.
     */
    var multiAdListener: MultiAdListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, defStyleAttr: Int) : super(context, defStyleAttr)

    override fun initView() {
        mAdVideoStub = findViewById<ViewStub>(R.id.stub_pre_patch_video_player)
        // Inflating only while the stub still has a parent stops a repeated initView from
        // inflating it twice.
        mAdVideoStub?.apply {
            if (parent != null) {
                inflate()
            }
        }
        flImageAd = findViewById(R.id.fl_image_ad)
        dvBigImageAdView = findViewById(R.id.dv_big_image_ad)
        imageAdLoading = findViewById(R.id.img_progress)

        super.initView()
        handleConfig()
    }

    override fun getAdType(): String {
        return "video"
    }

    override fun canSkip(): Boolean {
        return AdInterface.mYoliPrePatchAdConfigInter?.canSkip() ?: false
    }

    override fun getSkipTime(): Long {
        // Unlike the mid-roll view, the config value is returned unscaled; only the fallback is
        // given in milliseconds, 5000.
        return AdInterface.mYoliPrePatchAdConfigInter?.getSkipTime() ?: (5 * 1000)
    }

    override fun getAdCode(): String {
        return "1"
    }

    override fun getAdLocation(): String {
        return "pre-roll"
    }

    override fun getBackPatchMode(): Int {
        return 5
    }

    override fun getSourceModule(): Int {
        return 1
    }

    /**
     * Only logs the load outcome; returning false in both callbacks leaves Glide to apply its
     * normal handling and set the drawable or the error state on the target.
     */
    private val mRequestListener = object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            Logger.debug(TAG, "mRequestListener onResourceReady")
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            Logger.warn(TAG, "mRequestListener onLoadFailed false")

            return false
        }
    }

    /**
     * 页面一开始进来显示首帧作为封面
     */
    fun showFirstFrame() {
        // Without an ad there is no material to show, so the views are left as they are.
        if (getAd() == null) {
            Logger.info(TAG, "showFirstFrame ad = null")
            return
        }

        var cover: String? = null


        // 取第一个非空的物料链接作为封面
        (getAd() ?: return).picUrls.firstOrNull { it.matUrl.isNotBlank() }?.let {
            // If no material has a non-blank URL, cover stays null and is still passed to
            // loadImage below.
            cover = it.matUrl
        }

        flImageAd?.apply {
            visibility = View.VISIBLE
        }
        imageAdLoading?.apply {
            visibility = View.GONE
        }
        dvBigImageAdView?.apply {
            visibility = View.VISIBLE
            setRequestListener(mRequestListener)
            Logger.info(TAG, "showFirstFrame imageUrl = $cover")
            // The view's context must be an Activity here; the cast throws otherwise.
            loadImage(context as Activity, cover)
        }
    }

    private fun hideFirstFrame() {
        flImageAd?.apply {
            visibility = View.GONE
        }
        dvBigImageAdView?.apply {
            visibility = View.GONE
        }
        imageAdLoading?.apply {
            visibility = View.GONE
        }
    }


    override fun transmitRenderStart() {
        Logger.info(TAG, "transmitRenderStart")
        // The cover is hidden before the listener receives onAdPlay, so the video takes the place
        // of the static cover.
        hideFirstFrame()
        multiAdListener?.onAdPlay()
    }
}
