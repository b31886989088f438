/*
 * Shows an image ad whose display is timed by a countdown. Binding sets the image's height and
 * scale type from the ad's orientation and loads the first image URL into the container with
 * Glide. It also starts a main-dispatcher coroutine that loads a 100x100 sampled bitmap on the IO
 * dispatcher and passes it to takeBitmapColor. startPlay restarts a countdown of imageAdMaxTime
 * milliseconds, which updates countDownTv once a second and calls onAdFinished at the end.
 * unBindView cancels both the timer and the coroutine scope. onCreateView must run before binding
 * or click-list calls, because imgContainer is lateinit.
 */
package com.heytap.common.ad.mobad.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.heytap.common.image.ImageManager
import com.heytap.msp.mobad.api.params.INativeAdvanceData
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.DispatcherProvider
import com.dalreren.perftest.Logger

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UniImageAdView @JvmOverloads constructor(
    context: Context
) : BaseUniAdView(context) {

    override val adViewType: AdViewType = AdViewType.IMAGE

    /**
     * Lazy, so imageAdMaxTime is read only once, when the timer is first used; later changes to it
     * do not affect this timer.
     */
    private val imageAdShowTimer by lazy {
        object : CountDownTimer(imageAdMaxTime, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                countDownTv.visibility = VISIBLE
                // Rounds to the nearest second rather than truncating: 4600 ms left shows "5s" and
                // 4400 ms shows "4s".
                countDownTv.text =
                    "${(millisUntilFinished / 1000.0).roundToInt()}s"
                if (BuildConfigReader.DEBUG) {
                    Logger.d(TAG, "onImagePlay $millisUntilFinished");
                }
            }

            override fun onFinish() {
                // Set explicitly because the last tick can leave a nonzero label, for example 500
                // ms rounds to "1s".
                countDownTv.text = "0s"
                Logger.i(TAG, "onImagePlay Complete");
                onAdFinished();
            }

        }
    }
    private lateinit var imgContainer: ImageView
    private var mainScope: CoroutineScope? = null

    private fun loadAdImage(imgUrl: String?) {
        Glide.with(context)
            .load(imgUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Any load failure is reported with the fixed code -1, and the message may be
                    // null.
                    onAdError(-1, e?.message)
                    // Returning false lets Glide carry on with its normal failure handling on the
                    // target.
                    return false;
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false;
                }
            })
            .into(imgContainer)
    }

    private fun restartTimer() {
        // Cancelling first makes a repeated startPlay begin a fresh, full countdown.
        imageAdShowTimer.cancel()
        imageAdShowTimer.start()
    }

    override fun bindAdDataToView(adData: INativeAdvanceData) {
        super.bindAdDataToView(adData)
        // Vertical ads fill the height and crop to it, while other ads wrap their height and
        // stretch to fit.
        if (adData.isVerticalAd()) {
            imgContainer.layoutParams = imgContainer.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            imgContainer.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            imgContainer.layoutParams = imgContainer.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            imgContainer.scaleType = ImageView.ScaleType.FIT_XY
        }
        if (!adData.imgFiles.isNullOrEmpty()) {
            // Only the first image is used.
            val imgUrl = adData.imgFiles?.get(0)?.url
            loadAdImage(imgUrl)
            // Take the background color from a downsampled copy of the ad image
            mainScope?.cancel()
            // The old scope is cancelled just before this, so a color lookup from an earlier bind
            // cannot finish after this one.
            mainScope = CoroutineScope(DispatcherProvider.main())
            mainScope?.launch {
                imgUrl ?: return@launch
                // The blocking load runs on the IO dispatcher. Any exception is logged and turned
                // into null, which ends the coroutine without calling takeBitmapColor.
                val bitmap = withContext(DispatcherProvider.io()) {
                    try {
                        ImageManager.getInstance()
                            .loadSampleBitmapImage(context, imgUrl, 100, 100).blockingGet()
                    } catch (e: Exception) {
                        Logger.e(TAG, "loadBitmapImage error, ${e.message}")
                        return@withContext null
                    }
                } ?: return@launch
                // Runs back on the main dispatcher.
                takeBitmapColor(bitmap)
            }
        }
    }

    override fun onCreateView() {
        super.onCreateView()
        imgContainer = findViewById(R.id.uni_ad_img_container)
        imgContainer.visibility = VISIBLE
    }

    override fun getClickViewList(): List<View> {
        // Copies the base list, so the base class's list is not changed.
        return super.getClickViewList().toMutableList().apply {
            add(imgContainer)
        }
    }

    override fun startPlay() {
        restartTimer()
        super.startPlay()
    }

    override fun unBindView() {
        super.unBindView()
        imageAdShowTimer.cancel()
        // Stops any pending color lookup from reaching takeBitmapColor after the view is unbound.
        mainScope?.cancel()
    }

    override val adDuration: Int
        get() = imageAdMaxTime.toInt()

    companion object {
        val TAG = "UniImageAdView"
    }
}
