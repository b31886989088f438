/*
 * Shows a video native ad. The ad data binds to a MediaView inside the base view's layout, with
 * this view registered as its playback listener. Binding sizes that container for vertical or
 * horizontal video, and after that the playback callbacks drive the view. When playback starts, a
 * color is sampled from the playing video. Completion and errors are passed to the base view's
 * finish and error handlers. The sampling coroutine's scope is replaced on each start and
 * cancelled on unbind.
 */
package com.heytap.common.ad.mobad.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.common.image.utils.BitmapUtils
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener
import com.heytap.msp.mobad.api.params.INativeAdvanceData
import com.heytap.msp.mobad.api.params.MediaView
import com.dalreren.perftest.BuildConfigReader
import kotlinx.coroutines.CoroutineScope
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.Logger3
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel

@SuppressLint("ViewConstructor")
class UniVideoAdView(context: Context) : BaseUniAdView(context),
    INativeAdvanceMediaListener {

    override val adViewType: AdViewType = AdViewType.VIDEO

    /**
     * Assigned in onCreateView; binding, click targets and color sampling all read it, so they
     * must run after view creation or the lateinit access throws.
     */
    private lateinit var mediaContainer: MediaView

    /**
     * Set to true only in onVideoPlayComplete, after the base finish handler has run; nothing in
     * this class resets it.
     */
    var playComplete = false

    /**
     * Null until the first playback start; each start cancels and replaces it, so at most one
     * color task from this view is active.
     */
    private var mainScope: CoroutineScope? = null

    companion object {
        const val TAG = "UniVideoAdView"

        const val VERTICAL_VIDEO_RATIO = "9:16"
    }

    override fun onCreateView() {
        super.onCreateView()
        mediaContainer = findViewById<MediaView>(R.id.uni_ad_video_container).apply {
            visibility = VISIBLE
        }
    }

    override fun onVideoPlayStart() {
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(TAG, "onVideoPlayStart")
        }
        takeAdColor()
    }

    override fun onVideoPlayComplete() {
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(TAG, "onVideoPlayComplete")
        }
        super.onAdFinished()
        playComplete = true
    }

    override fun onVideoPlayError(errorCode: Int, errorMsg: String?) {
        Logger3.error(TAG, "onVideoPlayError, $errorCode, $errorMsg")
        super.onAdError(errorCode, errorMsg)
    }

    override fun bindAdDataToView(adData: INativeAdvanceData) {
        super.bindAdDataToView(adData)
        // Passing this view as the listener routes the SDK's playback events to the onVideoPlay
        // overrides above.
        adData.bindMediaView(context, mediaContainer, this@UniVideoAdView)
        if (adData.isVerticalAd()) {
            // Vertical ads fill the parent's height, and inside a ConstraintLayout a zero width
            // lets the 9:16 ratio derive the width from that height.
            mediaContainer.layoutParams = mediaContainer.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT

                if (this is ConstraintLayout.LayoutParams) {
                    dimensionRatio = VERTICAL_VIDEO_RATIO
                    width = 0
                }
            }
        } else {
            // Horizontal ads span the full width and take whatever height the media content gives.
            mediaContainer.layoutParams = mediaContainer.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * Falls back to 0 when no ad data is bound.
     */
    override val adDuration: Int
        get() = adData?.videoDuration ?: 0

    override fun getClickViewList(): List<View> {
        val views = super.getClickViewList().toMutableList()
        // Taps on the video area also count as ad clicks, alongside the base view's click targets.
        views.add(mediaContainer)
        return views
    }

    override fun unBindView() {
        super.unBindView()
        // Stops any color sampling still running so it does not read the container after
        // unbinding.
        mainScope?.cancel()
    }

    private fun takeAdColor() {
        // Cancel any previous color task before starting a new one on the main dispatcher
        mainScope?.cancel()
        mainScope = CoroutineScope(DispatcherProvider2.main)
        mainScope?.launch {
            // A 100x100 RGB_565 snapshot keeps the bitmap small for color sampling; if it comes
            // back null, no color is taken.
            BitmapUtils.viewToScaledBitmap(
                mediaContainer,
                Bitmap.Config.RGB_565,
                100,
                100
            )?.let {
                // The bitmap is recycled in the callback rather than right after this call, so it
                // stays usable until color extraction finishes.
                takeBitmapColor(it) {
                    it.recycle()
                }
            }
        }
    }
}
