/*
 * Shows a pre-roll made of several ad slices in a RecyclerView and runs one shared per-second
 * countdown over their summed durations. After setActionListener wraps the caller's listener and
 * setData stores the list, show computes each slice's cumulative end time and hands the list to
 * the adapter. When the adapter reports onAdPlay while nexPlayIndex is 0, the countdown starts on
 * a main-thread Handler. Each tick updates the remaining seconds. At each slice boundary it stops
 * the shared player and scrolls to the next slice. Lifecycle pause and resume, observed only while
 * attached, stop and restart both the countdown and the player.
 */
package com.heytap.common.ad.scene.patch.view.multislice

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.get
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.browser.player.ui.PlayerView
import com.heytap.common.ad.api.AdInterface
import com.heytap.common.ad.bean.SpecCode
import com.heytap.common.ad.playerview.LongVideoAdPlayerView
import com.heytap.common.ad.scene.patch.bean.ExtraInfo
import com.heytap.common.ad.scene.patch.bean.PatchAdBean
import com.heytap.common.ad.scene.patch.bean.PatchAdStatInfo
import com.heytap.common.ad.scene.patch.interf.BackPatchAdActionListener
import com.heytap.common.ad.scene.patch.repo.PatchAdInfo
import com.heytap.common.ad.scene.patch.view.baseadview.BasePatchAdView
import com.heytap.common.ad.scene.patch.view.multislice.listener.MultiAdListener
import logging.Logger
import util.FormatUtil

class LongVideoMultiSliceAdView<T : PatchAdBean> : BasePatchAdView<T>, DefaultLifecycleObserver {

    lateinit var statInfo: PatchAdStatInfo
    var extraInfo: ExtraInfo? = null
    lateinit var multiSliceRecyclerView: RecyclerView
    /**
     * Set by setData and read by show, and by playNextSlice to detect the last slice.
     */
    var ads: List<PatchAdInfo> = ArrayList()

    /**
     * Cumulative end second of each slice, in list order; an image then a 30-second video gives
     * [5, 20]. The last entry always equals totalTime, so the finish check in countDownTask is
     * reached before that boundary is tested.
     */
    private var playSliceTimeList = mutableListOf<Int>()
    private lateinit var topBarContainer: View
    private lateinit var adCloseContent: TextView
    private lateinit var multiSliceAdapter: LongVideoMultiSliceAdapter

    /**
     * Seconds already counted, advanced by one per tick and compared against playSliceTimeList and
     * totalTime.
     */
    private var adShowTime = 0
    private var totalTime = 0
    /**
     * Set only by onPause, so onResume restarts the countdown and player only after a real pause
     * and not on the first resume.
     */
    private var pauseAds = false

    /**
     * Index of the slice now playing. Only AdActionListener.playNextSlice moves it, and
     * multiAdListener reads it to start the countdown only for the first slice.
     */
    var nexPlayIndex = 0


    private lateinit var adBack: ImageView
    private lateinit var countDownTV: TextView
    private lateinit var patchAdActionListener: AdActionListener
    private var ad: T? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, layoutId: Int) : super(context, layoutId) {
        initListener()
    }

    private var mHandler = Handler(Looper.getMainLooper())

    /**
     * A single Runnable instance, so removeCallbacks in scheduleCountDown and onPause can cancel
     * the pending tick.
     */
    private var mCountDownTask = Runnable {
        countDownTask()
    }

    private fun countDownTask() {
        // Ends the loop once detached; scheduleCountDown also checks attachment, so no further
        // tick is posted.
        if (!isAttachedToWindow) {
            return
        }

        // Finishing goes through the wrapper, whose onAdPlayerComplete calls playNextSlice; moving
        // past the last index then reports completion to the outer listener.
        if (adShowTime >= totalTime) {
            Logger.info(TAG, "executeCountDown complete")
            patchAdActionListener.onAdPlayerComplete(null)
            return
        }

        // When the counted seconds reach the current slice's end, the shared player is stopped
        // before the view moves on. With [5, 20], at adShowTime 5 the index goes from 0 to 1 and
        // the display shows 15.
        if (nexPlayIndex < playSliceTimeList.size && adShowTime == playSliceTimeList[nexPlayIndex]) {
            Logger.info(TAG, "executeCountDown play next slice")
            //先停止当前资源播放

            AdInterface.getModelBiz(1).player.stop()

            patchAdActionListener.playNextSlice()
        }

        // Shows the remaining seconds before incrementing, so the first tick shows the full total.
        refreshCountDownUI(totalTime - adShowTime)
        adShowTime += 1
        scheduleCountDown(1000)
    }

    private fun refreshCountDownUI(remainTime: Int) {
        Logger.debug(TAG, "refreshCountDownUI remain = $remainTime")
        countDownTV.text = remainTime.toString()
    }

    /**
     * Removing first keeps at most one tick pending, so a resume and a play callback cannot start
     * two parallel tick chains.
     */
    private fun scheduleCountDown(delayMillis: Long) {
        if (isAttachedToWindow) {
            mHandler.removeCallbacks(mCountDownTask)
            mHandler.postDelayed(mCountDownTask, delayMillis)
        }
    }

    /**
     * Image slices count DEFAULT_IMAGE_SHOW_TIME seconds. Other slices use videoDuration capped at
     * DEFAULT_VIDEO_MAX_SHOW_TIME, so 30 becomes 15 and 8 stays 8. Results add onto the existing
     * totalTime and playSliceTimeList rather than replacing them.
     */
    private fun setCountDownTime(dataList: List<PatchAdInfo>) {
        Logger.info(TAG, "setCountDownTime")
        for (info in dataList) {
            var itemTime = 0
            if (info.specCode == SpecCode.LARGE_IMAGE.code) {
                itemTime = DEFAULT_IMAGE_SHOW_TIME
            } else {
                Logger.info(TAG, "item url = ${info.videoUrl}, videoDuration = ${info.videoDuration}")
                itemTime = info.videoDuration.coerceAtMost(DEFAULT_VIDEO_MAX_SHOW_TIME)
            }
            Logger.info(TAG, "item time = $itemTime")
            totalTime += itemTime
            playSliceTimeList.add(totalTime)
        }

        Logger.info(TAG, "totalTime = $totalTime")
        countDownTV.text = totalTime.toString()
    }


    /**
     * Inflates the layout and hides the single player view and the item container. It then wires
     * the RecyclerView to an empty adapter that show fills later.
     */
    override fun init(context: Context?, layoutId: Int) {
        if (context == null) {
            return
        }
        LayoutInflater.from(context).inflate(layoutId, this, true)
        val layoutStub = findViewById<ViewStub>(R.id.patch_ad_stub)
        // A ViewStub leaves its parent once inflated, so the parent check keeps it from being
        // inflated twice.
        if (layoutStub != null && layoutStub.parent != null) {
            layoutStub.inflate()
        }

        multiSliceAdapter = LongVideoMultiSliceAdapter(context, arrayListOf())

        findViewById<LongVideoAdPlayerView>(R.id.ad_player_view)?.visibility = View.GONE

        findViewById<LinearLayout>(R.id.item_container).visibility = View.GONE
        findViewById<LinearLayout>(R.id.detail_patch_ad_container).visibility = View.VISIBLE

        multiSliceRecyclerView = findViewById(R.id.rv_long_video_mix_ad)
        multiSliceRecyclerView.visibility = VISIBLE
        multiSliceRecyclerView.layoutManager = LinearLayoutManager(context)
        multiSliceRecyclerView.adapter = multiSliceAdapter
        initView()
    }

    /**
     * Reads lateinit views and the adapter, so it must run after init and initView have assigned
     * them, or it throws.
     */
    fun initListener() {
        multiSliceAdapter.multiAdListener = multiAdListener


        adBack.setOnClickListener {

            patchAdActionListener.onBackClick(this@LongVideoMultiSliceAdView)

        }

        topBarContainer.setOnClickListener {
            // A tap anywhere on the top bar is reported as a close.
            patchAdActionListener.onAdCloseClick(this, 1, true)

        }



    }

    /**
     * Only the first slice's play start begins the countdown; later slices are timed by the tick
     * chain that is already running.
     */
    private val multiAdListener = object : MultiAdListener() {
        override fun onAdPlay() {
            Logger.info(TAG, "onAdPlay nexPlayIndex = $nexPlayIndex")
            if (nexPlayIndex == 0) {
                scheduleCountDown(0)
            }
        }

    }

    fun initView() {
        adBack = findViewById(R.id.ad_back)
        countDownTV = findViewById(R.id.total_duration)
        adCloseContent = findViewById(R.id.ad_close_content)
        topBarContainer = findViewById(R.id.ad_top_bar)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers for lifecycle callbacks only while attached and only when the context is a
        // LifecycleOwner; otherwise onPause and onResume never run.
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycle.addObserver(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycle.removeObserver(this)
        }
    }

    override fun onFullScreenChanged(isFullScreen: Boolean) {
        Logger.debug(TAG, "onFullScreenChanged isFullScreen = $isFullScreen")
        // Forward the change to the ad view inside the visible item
        val index = FormatUtil.findVisibleItemIndex(multiSliceRecyclerView) { _ ->
            true
        }
        multiSliceRecyclerView.layoutManager?.let {
            var viewItem = it.getChildAt(index)
            // Takes the first child of the item ViewGroup and forwards only if it is a
            // BasePatchAdView; other items are ignored.
            if (null != viewItem && viewItem is ViewGroup && viewItem.childCount >= 1) {
                viewItem = viewItem.get(0)

                if (viewItem is BasePatchAdView<*>) {
                    Logger.debug(TAG, "patchAdView = $viewItem")
                    viewItem.onFullScreenChanged(isFullScreen)
                }

            }
        }



    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        pauseAds = true
        // Cancelling the tick freezes adShowTime, so the countdown continues from the same value
        // after resume.
        mHandler.removeCallbacks(mCountDownTask)
        AdInterface.getModelBiz(1).player.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (pauseAds) {
            pauseAds = false
            // A delay of 0 runs a tick at once, which redraws the remaining time and continues the
            // one-second chain.
            scheduleCountDown(0)
            AdInterface.getModelBiz(1).player.play()
        }

    }

    override fun setActionListener(actionListener: BackPatchAdActionListener?) {
        // With a null listener the wrapper stays unassigned, so any later use of
        // patchAdActionListener throws.
        if (actionListener == null) {
            Logger.error(TAG, "actionListener is null, 存在回调功能异常")
            return
        }
        patchAdActionListener = AdActionListener(actionListener)
    }

    override fun setData(ads: List<PatchAdBean>, statInfo: PatchAdStatInfo, extraInfo: ExtraInfo?) {
        // An empty list is ignored, leaving any earlier ads, statInfo and extraInfo in place.
        if (ads.isEmpty()) {
            return
        }

        this.ads = ads as List<PatchAdInfo>
        this.statInfo = statInfo
        this.extraInfo = extraInfo

    }

    override fun show(currentTime: Long, hasError: Boolean): Boolean {
        // Requires setData and setActionListener first, since statInfo and patchAdActionListener
        // are lateinit.
        setCountDownTime(ads)
        multiSliceAdapter.setData(ads, statInfo, extraInfo, patchAdActionListener)
        return false
    }

    override fun getBackPatchMode(): Int = 10

    override fun getSourceModule(): Int = 1

    override fun getAd(): T? = ad
    override fun getAdCode(): String = INVALID_STRING
    override fun getAdLocation(): String = "pre-roll"

    override fun getCurrentTime(): Long = INVALID_LONG

    override fun reset() {
    }

    override fun getPlayerView(): PlayerView? {
        return null
    }

    companion object {
        const val DEFAULT_IMAGE_SHOW_TIME = 5

        const val DEFAULT_VIDEO_MAX_SHOW_TIME = 15

        const val INVALID_LONG = -1L

        const val INVALID_STRING = ""

        const val TAG = "LongVideoMultiSliceAdView"

    }

    /**
     * Forwards every callback unchanged except onAdPlayerComplete, which advances to the next
     * slice. The outer listener therefore hears of completion only after the last slice.
     */
    inner class AdActionListener(private val backPatchAdActionListener: BackPatchAdActionListener) : BackPatchAdActionListener {

        override fun onAdClick(view: View?) {
            backPatchAdActionListener.onAdClick(view)
        }

        override fun onAdCloseClick(view: View?, operateType: Int, isComplete: Boolean) {
            backPatchAdActionListener.onAdCloseClick(view, operateType, isComplete)
        }

        override fun onAdPlayerComplete(view: View?) {
            playNextSlice()
        }

        override fun onAdStartShow(isSuccess: Boolean, pos: String?) {
            backPatchAdActionListener.onAdStartShow(isSuccess, pos)
        }

        override fun onBackClick(view: View?) {
            backPatchAdActionListener.onBackClick(view)
        }

        override fun onFullScreenClick(view: View?) {
            backPatchAdActionListener.onFullScreenClick(view)
        }

        override fun detachPlayer() {
            backPatchAdActionListener.detachPlayer()
        }

        /**
         * With two ads, the first call moves to 1 and scrolls there. The second call moves to 2,
         * which is past the end, and reports completion.
         */
        fun playNextSlice() {
            nexPlayIndex++
            if (nexPlayIndex >= ads.size) {
                backPatchAdActionListener.onAdPlayerComplete(null)
                return
            }
            Logger.info(TAG, "playNextSlice nexPlayIndex = $nexPlayIndex")
            multiSliceRecyclerView.scrollToPosition(nexPlayIndex)
        }

    }
}
