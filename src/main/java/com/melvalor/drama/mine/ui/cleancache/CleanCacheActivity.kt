/*
 * Shows a cache-cleaning screen that scans the cache size with an animated count-up, then lets the
 * user clear it with staged fade and move animations. onCreate wires observers and the button,
 * then handleCacheState either replays the finished-scan result or asks the view model to measure
 * the cache. Each cacheSizeLiveData emission plays the scan view's animation; its update listener
 * counts the size text up, and its end listener runs endScanData, which offers the clean button
 * only for a non-zero size. A successful cleanResultLiveData runs the success animations and marks
 * the state cleaned, and finish reports the result and can jump to the home tab.
 */
package com.melvalor.drama.mine.ui.cleancache

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.animation.doOnEnd
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.coui.appcompat.animation.COUIEaseInterpolator
import com.coui.appcompat.animation.COUIMoveEaseInterpolator
import com.heytap.common.utils.dp
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.component.app.swip.SwipeBack
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.StatusBarHelper
import com.dalreren.perftest.StyleUtils
import com.dalreren.perftest.FastClickChecker
import com.dalreren.perftest.getTypefaceWithWeight
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.databinding.ActivityCleanCacheBinding
import com.melvalor.drama.mine.viewmodel.CleanCacheViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/mine/cleanCache")
@SwipeBack(false)
class CleanCacheActivity : BaseActivity() {
    companion object {
        private const val TAG = "CleanCacheActivity"
        /**
         * Extra key read back in finish; the flag travels as the string "1" or "0", never as a
         * boolean.
         */
        private const val BACK_TO_HOME_TAB_KEY = "backToHomeTab"
        private const val VALUE_TRUE = "1"
        private const val VALUE_FALSE = "0"

        private const val TEXT_ANIM_DURATION = 450L
        private const val TEXT_ANIM_DELAY = 100L

        private const val SCAN_END_DURATION = 300L

        private const val FADE_OUT_DURATION = 200L

        private const val HIDE_STATE_DURATION = 183L

        private const val SHOW_STATE_DURATION = 350L

        /**
         * Opens this screen by its route path and passes requestCode so the caller receives the
         * RESULT_OK set in finish.
         */
        @JvmStatic
        fun launch(
            backToHomeTab: Boolean,
            activity: Activity,
            requestCode: Int = 0xFF00
        ) {
            val backToHomeTabValue = if (backToHomeTab) VALUE_TRUE else VALUE_FALSE
            ARouter.getInstance().build("/mine/cleanCache")
                .withString(BACK_TO_HOME_TAB_KEY, backToHomeTabValue)
                .navigation(activity, requestCode)
        }
    }
    /**
     * Lazy so the same binding serves setContentView and every animator built later against its
     * views.
     */
    private val binding by lazy {
        ActivityCleanCacheBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * State and cache size live in the view model, which survives activity recreation, so
     * handleCacheState can resume from them.
     */
    private val viewModel by viewModels<CleanCacheViewModel>(factoryProducer = {
        CleanCacheViewModel.factory
    })
    /**
     * The listeners hold the activity only weakly, so a listener still attached to the scan view
     * does not keep a destroyed activity reachable; a cleared reference makes each callback a
     * no-op.
     */
    private val scanAnimatorUpdateListener by lazy { ScanUpdateListener(WeakReference(this)) }
    private val scanAnimatorListener by lazy { ScanEndListener(WeakReference(this)) }

    /**
     * Fades out the scan view when scanning ends; the set's duration and interpolator apply to its
     * child animator.
     */
    private val scanEndJsonAnimatorSet by lazy {
        AnimatorSet().apply {
            duration = SCAN_END_DURATION
            interpolator = COUIMoveEaseInterpolator()
            playTogether(
                ObjectAnimator.ofFloat(binding.cleanCacheScan, "alpha", 1f, 0f),
            )
            startDelay = 0
        }
    }

    private val hideCacheStateAlpha by lazy {
        AnimatorSet().apply {
            duration = HIDE_STATE_DURATION
            interpolator = COUIMoveEaseInterpolator()
            playTogether(
                ObjectAnimator.ofFloat(binding.cacheState, "alpha", 1f, 0f),
            )
            startDelay = 0
        }
    }

    private val showCacheStateAlpha by lazy {
        AnimatorSet().apply {
            duration = SHOW_STATE_DURATION
            interpolator = COUIMoveEaseInterpolator()
            playTogether(
                ObjectAnimator.ofFloat(binding.cacheState, "alpha", 0f, 1f),
            )
            startDelay = 0
        }
    }

    /**
     * Starts 100 ms late and runs 450 ms: enlarges the size text to 1.32x, lifts its container 65
     * dp up and 1 dp left, and nudges the state text 3 dp down.
     */
    private val scanEndTextAnimatorSet by lazy {
        AnimatorSet().apply {
            duration = TEXT_ANIM_DURATION
            interpolator = COUIMoveEaseInterpolator()
            playTogether(
                ObjectAnimator.ofFloat(binding.cacheInfo, "scaleX", 1f, 1.32f),
                ObjectAnimator.ofFloat(binding.cacheInfo, "scaleY", 1f, 1.32f),
                ObjectAnimator.ofFloat(
                    binding.cacheInfoContainer,
                    "translationX",
                    0f,
                    -1.dp.toFloat()
                ),
                ObjectAnimator.ofFloat(
                    binding.cacheInfoContainer,
                    "translationY",
                    0f,
                    -65.dp.toFloat()
                ),
                ObjectAnimator.ofFloat(
                    binding.cacheState,
                    "translationY",
                    0f,
                    3.dp.toFloat()
                ),
            )
            startDelay = TEXT_ANIM_DELAY
        }
    }

    /**
     * Moves the container from the offsets left by scanEndTextAnimatorSet back to zero while
     * fading it out, so it must follow that set.
     */
    private val cleanSuccessTextAnimatorSet by lazy {
        AnimatorSet().apply {
            duration = TEXT_ANIM_DURATION
            interpolator = COUIMoveEaseInterpolator()
            playTogether(
                ObjectAnimator.ofFloat(binding.cacheInfoContainer, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(
                    binding.cacheInfoContainer,
                    "translationX",
                    -1.dp.toFloat(),
                    0f
                ),
                ObjectAnimator.ofFloat(
                    binding.cacheInfoContainer,
                    "translationY",
                    -65.dp.toFloat(),
                    0f
                ),
            )
            startDelay = TEXT_ANIM_DELAY
        }
    }

    private val showCleanBtnAlphaAnimatorSet by lazy {
        createFadeInAnimator(binding.cleanBtn)
    }

    private val showCleanSuccessContainerAlphaAnimatorSet by lazy {
        createFadeInAnimator(binding.cleanSuccessContainer)
    }

    private val hideCleanBtnAlphaAnimatorSet by lazy {
        createFadeOutAnimator(binding.cleanBtn)
    }

    private val showCleanSuccessAlphaAnimatorSet by lazy {
        createFadeInAnimator(binding.iconCleanSuccess)
    }

    /**
     * Forwards every frame of the scan animation to updateScanText.
     */
    class ScanUpdateListener(@JvmField val activityWeakReference: WeakReference<CleanCacheActivity>) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            activityWeakReference.get()?.updateScanText(animation)
        }
    }

    /**
     * Only the end callback matters: it hands control to endScanData once the scan animation
     * finishes.
     */
    class ScanEndListener(@JvmField val activityWeakReference: WeakReference<CleanCacheActivity>) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            activityWeakReference.get()?.endScanData()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Scales the measured size by the animation's progress and truncates it, e.g. a size of
     * 2,000,000 at fraction 0.25 shows the formatted value of 500,000, reaching the full size at
     * fraction 1.
     */
    private fun updateScanText(animation: ValueAnimator) {
        val current = (viewModel.cacheSize * animation.animatedFraction).toLong()
        binding.cacheInfo.text = viewModel.formatSize(current)
    }
    /**
     * Builds a 300 ms fade from transparent to opaque for one view; each lazy field calling it
     * gets its own set.
     */
    private fun createFadeInAnimator(target: View): AnimatorSet {
        return AnimatorSet().apply {
            duration = 300L
            interpolator = COUIEaseInterpolator()
            playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
            )
            startDelay = 0
        }
    }

    /**
     * Runs as soon as a clean succeeds, before the success animations end, so the button is hidden
     * and the success size text is ready when its container fades in.
     */
    private fun showCleanSuccessView() {
        // 2: cache cleaned
        viewModel.state = CleanCacheViewModel.STATE_CLEANED
        binding.cleanBtn.isVisible = false
        val sizeStr = viewModel.formatSize(viewModel.cacheSize)
        binding.cleanSuccessSize.text = ResourceHelper.getFormattedString(R.string.clean_success_size, sizeStr)
    }

    /**
     * The three sets start together; the rest waits for the 183 ms state-text fade so the new text
     * is swapped in while invisible.
     */
    private fun endScanData() {
        hideCacheStateAlpha.start()
        scanEndJsonAnimatorSet.start()
        scanEndTextAnimatorSet.start()
        // The listener is added after start but fires only on completion, so it still runs for
        // this playback.
        hideCacheStateAlpha.doOnEnd {
            viewModel.state = CleanCacheViewModel.STATE_SCAN_FINISHED
            // A zero size leaves the clean button unshown and shows the empty message instead.
            if (viewModel.cacheSize > 0) {
                showCleanBtnAlphaAnimatorSet.start()
                binding.cacheState.text = ResourceHelper.getString(R.string.clean_cache_click)
            } else {
                binding.cacheState.text = ResourceHelper.getString(R.string.clean_empty)
            }
            // Runs in lifecycleScope, so the delayed fade-in is dropped if the activity is
            // destroyed first.
            lifecycleScope.launch {
                delay(300)
                showCacheStateAlpha.start()
            }
        }
    }

    private fun createFadeOutAnimator(target: View): AnimatorSet {
        return AnimatorSet().apply {
            duration = FADE_OUT_DURATION
            interpolator = COUIEaseInterpolator()
            playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1f, 0f),
            )
            startDelay = 0
        }
    }

    /**
     * STATE_SCAN_FINISHED skips a rescan: it writes the final size directly and replays the
     * scan-end animations. Every other state, including STATE_CLEANED, measures the cache again.
     */
    private fun handleCacheState() {
        when (viewModel.state) {
            CleanCacheViewModel.STATE_NONE -> {
                viewModel.calculateCacheSize()
            }
            CleanCacheViewModel.STATE_SCAN_FINISHED -> {
                binding.cacheInfo.text = viewModel.formatSize(viewModel.cacheSize)
                endScanData()
            }
            CleanCacheViewModel.STATE_CLEANED -> {
                viewModel.calculateCacheSize()
            }
            else -> {
                viewModel.calculateCacheSize()
            }
        }
    }

    private fun initObserver() {
        // The emitted value is ignored; any emission restarts the scan animation, which reads the
        // size from the view model.
        viewModel.cacheSizeLiveData.observe(this) {
            startScanAnimation()
        }
        // The pair's first value is the success flag; on failure the second value is shown in
        // place of the size text.
        viewModel.cleanResultLiveData.observe(this) { cleanResult ->
            if (cleanResult.first) {
                cleanSuccessTextAnimatorSet.start()
                showCleanSuccessAlphaAnimatorSet.start()
                cleanSuccessTextAnimatorSet.doOnEnd {
                    binding.iconCleanSuccess.isVisible = true
                    // The end listener is removed before replaying the scan view's animation, so
                    // this playback does not run endScanData again.
                    binding.cleanCacheScan.removeAnimatorListener(scanAnimatorListener)
                    binding.cleanCacheScan.playAnimation()
                    showCleanSuccessContainerAlphaAnimatorSet.start()
                }
                showCleanSuccessView()
            } else {
                binding.cacheInfo.text = cleanResult.second
            }
        }
    }

    private fun initViews() {
        // Both headline texts use weight 900.
        binding.cacheInfo.typeface = getTypefaceWithWeight(900)
        binding.cleanSuccessText.typeface = getTypefaceWithWeight(900)
        StViewScaleUtils.setScaleAnimateListener(binding.cleanBtn)
        binding.cleanBtn.setOnClickListener {
            // Ignores taps that FastClickChecker treats as too fast, so one tap starts only one
            // clean.
            if (FastClickChecker.isFastClick()) {
                return@setOnClickListener
            }
            trackCleanClick()
            viewModel.cleanCache()
            binding.cacheState.text = ResourceHelper.getString(R.string.cleaning_cache)
            hideCleanBtnAlphaAnimatorSet.start()
            // The scan view is hidden only after the button's 200 ms fade completes.
            hideCleanBtnAlphaAnimatorSet.doOnEnd {
                binding.cleanCacheScan.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Detaches both scan listeners so the scan view stops calling back into this activity once it
     * is destroyed.
     */
    private fun clearAnimations() {
        binding.cleanCacheScan.removeUpdateListener(scanAnimatorUpdateListener)
        binding.cleanCacheScan.removeAnimatorListener(scanAnimatorListener)
        with(binding) {
            cleanCacheScan.clearAnimation()
            cacheInfoContainer.clearAnimation()
            iconCleanSuccess.clearAnimation()
            cacheState.clearAnimation()
            cleanSuccessText.clearAnimation()
            cleanSuccessContainer.clearAnimation()
            cleanSuccessSize.clearAnimation()
            cleanBtn.clearAnimation()
        }
    }

    /**
     * Reports the clean-button click under this page's parameters from pageParams.
     */
    private fun trackCleanClick() {
        StatReporter2.reportFunctionClick(
            pageParams(),
            "clean",
            "\u4e00\u952e\u6e05\u7406",
            null,
            "click"
        )
    }

    /**
     * Listeners are attached before playback so the first frame and the end are both seen.
     */
    private fun startScanAnimation() {
        binding.cleanCacheScan.addAnimatorUpdateListener(scanAnimatorUpdateListener)
        binding.cleanCacheScan.addAnimatorListener(scanAnimatorListener)
        binding.cleanCacheScan.playAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StyleUtils.openDoubleEnterAnim(this)
        StatusBarHelper.apply {
            setupToolbarWithTitle(
                activity = this@CleanCacheActivity,
                contentView = binding.rootView,
                title = ResourceHelper.getString(R.string.mine_clean_cache_title),
                color = getStatusBarColor(this@CleanCacheActivity)
            )
        }
        // Observers and the click handler are set up before handleCacheState, which is what starts
        // the size calculation or the replayed scan-end animations.
        initObserver()
        initViews()
        handleCacheState()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearAnimations()
    }

    /**
     * Replaces the stored intent so finish reads the backToHomeTab flag of the latest launch.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Always stores the current time as the last cache-size stamp and returns RESULT_OK. The
     * home-tab switch runs only for the "1" flag, after super.finish.
     */
    override fun finish() {
        val backToHomeTab = intent.getStringExtra(BACK_TO_HOME_TAB_KEY)
        AppSpStore.setLastCacheSizeStamp(System.currentTimeMillis())
        setResult(RESULT_OK)
        ShortDramaLogger.i(TAG, "finish backToHome:$backToHomeTab")
        super.finish()
        if (backToHomeTab == VALUE_TRUE) {
            ShortDramaManager.goMainTab(TabTypeHelper.TabType.HOME.type, null, null)
        }
    }

    override fun trackPageID(): String = "page_clean"

    override fun skipStat(): Boolean = false

    override fun pageParams(): PageParams? {
        // Keeps the parent's page parameters but overrides the page name; stays null when the
        // parent returns null.
        return super.pageParams()?.copy(pageName = "\u6e05\u7406\u7f13\u5b58\u9875")
    }
}
