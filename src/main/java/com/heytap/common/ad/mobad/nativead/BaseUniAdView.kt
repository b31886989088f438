/*
 * Provides the base native-ad view: it inflates one layout, binds ad SDK data and click targets to
 * its child views, and runs a timed three-step presentation (STATIC, then INTENSIVE, then
 * POLYMERIC when the ad is long enough). Each assignment to interactState goes through its setter,
 * which picks a transition method to change visibility, margins and translation animators, and
 * then notifies stateChangeListener with the new and previous state. startPlay creates a fresh
 * main-dispatcher coroutine scope that drives the timeline. stopPlay, unBindView and detaching
 * from the window cancel that scope and both animators. takeBitmapColor runs only while the scope
 * exists and recolours the buttons, mask and flow light from a bitmap. Subclasses supply
 * adViewType and adDuration and may extend onCreateView and the binding hooks.
 */
package com.heytap.common.ad.mobad.nativead

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout

import com.heytap.common.ad.R
import com.heytap.common.ad.databinding.UniAdViewItemBinding
import com.heytap.common.image.transformation.ThemeColorPicker
import com.heytap.common.utils.dp
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo
import com.heytap.msp.mobad.api.params.INativeAdvanceData
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer
import com.dalreren.perftest.ColorAlphaUtils
import kotlinx.coroutines.CoroutineScope
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.Logger2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

/**
 * Subclasses must provide adViewType and adDuration; adDuration is compared in milliseconds
 * against SUPPORT_POLYMERIC_AD_MIN_TIME_MS.
 */
abstract class BaseUniAdView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attr, defStyle) {

    companion object {
        /**
         * isSupportPolymeric checks adDuration against this value. For example, an adDuration of
         * 8000 is below 9000, so the timeline stops at INTENSIVE and takeBitmapColor skips the
         * flow-light and mask colours.
         */
        const val SUPPORT_POLYMERIC_AD_MIN_TIME_MS = 9000L
        const val TAG = "BaseUniAdView"
        /**
         * Each _S/_B pair is passed as the second and third arguments of
         * ThemeColorPicker.applyThemeColorTransformation in takeBitmapColor, for the button,
         * interaction mask and flow colours in turn.
         */
        const val DEFAULT_BTN_S = 0.66F
        const val DEFAULT_BTN_B = 0.8F
        const val DEFAULT_INTERACTION_S = 0.66F
        const val DEFAULT_INTERACTION_B = 0.1F
        /**
         * The opacity constants are the first argument of ColorAlphaUtils.applyAlpha in
         * takeBitmapColor.
         */
        const val DEFAULT_INTERACTION_OPACITY = 0.75F
        const val DEFAULT_FLOW_S = 0.5F
        const val DEFAULT_FLOW_B = 0.97F
        const val DEFAULT_BORDER_OPACITY_START = 0.2F
        const val DEFAULT_FLOW_OPACITY_START = 0F
        const val DEFAULT_FLOW_OPACITY_END = 1F
        const val ONE_SECOND = 1000L
        /**
         * Every translation animation in this class uses this duration.
         */
        private const val ANIMATOR_DURATION = 500L

        /**
         * ObjectAnimator resolves these property names to the view's setTranslationY and
         * setTranslationX.
         */
        private const val ANIMATOR_TRANSLATION_Y = "translationY"
        private const val ANIMATOR_TRANSLATION_X = "translationX"
    }

    /**
     * The view is inflated during construction, so a subclass's onCreateView override runs before
     * that subclass's own property initializers.
     */
    init {
        initView()
    }

    /**
     * This is read only when entering POLYMERIC, where it decides whether the swipe-up guide is
     * shown.
     */
    var showSwipeUpView = false
    /**
     * Holds milliseconds; setAdViewConfigs overwrites it from a value in seconds.
     */
    var imageAdMaxTime = 8000L
    var adData: INativeAdvanceData? = null
    /**
     * Set to true by startPlay and to false by stopPlay; onAdFinished notifies its listener only
     * while this is true.
     */
    private var isPlaying: Boolean = false
    private var isBound: Boolean = false
    /**
     * These are the timeline delays used by startPlay. With the defaults, INTENSIVE comes at 1 s
     * and POLYMERIC at 4 s, provided the ad supports it.
     */
    private var staticSwitchIntensiveTimeMillis = 1000L
    private var intensiveSwitchPolymericTimeMillis = 3000L
    /**
     * This is the wait after the POLYMERIC slide-in finishes and before flowLightView.playAnim is
     * called.
     */
    internal var polymericApertureEffectTimeMillis = 2000L

    abstract val adViewType: AdViewType
    abstract val adDuration: Int

    lateinit var binding: UniAdViewItemBinding
    /**
     * The lateinit views below are assigned in onCreateView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var maskedView: View
    private var nativeAdvanceContainer: NativeAdvanceContainer? = null
    private lateinit var clickBtnText: TextView
    private lateinit var staticClickBtnText: TextView

    lateinit var flowLightView: FlowLightView// 流光
    lateinit var descSwipeUpView: View      // 手势引导
    lateinit var interactionViewStatic: UniAdUserInteractionView // 静止态（接近底部）
    internal lateinit var interactionView: UniAdUserInteractionView  // 互动模块（强化态）
    lateinit var countDownTv: TextView      // 倒计时

    private var stateChangeListener: StateChangeListener? = null

    /**
     * Both POLYMERIC transitions share this animator. Each transition cancels the previous
     * animator before replacing it, so only one horizontal slide runs at a time.
     */
    private var translationAnimator: ObjectAnimator? = null
    /**
     * This holds the set that slides the static interaction view and the compliance block up on
     * entering INTENSIVE.
     */
    private var intensiveAnimator: AnimatorSet? = null

    var statReportListener: UniStatReportListener? = null // 数据埋点上报监听

    private var onAdPlayFinishedListener: IUniAdPlayFinishedListener? = null
    /**
     * This is read only at the first global layout, in setContentClickAreaHeight.
     */
    private var fullScreenClickSwitch = false
    /**
     * Stays null until startPlay runs. Calling launch on a null scope is skipped, and coroutines
     * launched after cancel never run their body, so colour picking and the delayed flow animation
     * do nothing outside of play.
     */
    private var adStateScope: CoroutineScope? = null

    /**
     * Every assignment runs a transition, even when the value has not changed. For example,
     * tapping cancel while already INTENSIVE replays the slide-up. The listener is called after
     * the view has been updated.
     */
    private var interactState: InteractState = InteractState.STATIC
        set(value) {
            val previousState = field
            field = value
            when (field) {
                InteractState.STATIC -> onStateToStatic()
                InteractState.INTENSIVE -> {
                    // Leaving POLYMERIC slides the flow light out, while any other route into
                    // INTENSIVE runs the slide-up animation.
                    if (previousState == InteractState.POLYMERIC) {
                        onPolymericToIntensive()
                    } else {
                        onStateToIntensive()
                    }
                }
                InteractState.POLYMERIC -> onStateToPolymeric()
            }
            stateChangeListener?.onAdStateChange(field, previousState)
        }

    private fun initView() {
        // The layout is attached directly to this FrameLayout (attachToRoot is true).
        binding = UniAdViewItemBinding.inflate(LayoutInflater.from(context), this, true)
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
        onCreateView()
    }

    /**
     * 从聚合态到强化态的转换
     */
    private fun onPolymericToIntensive() {
        if (DebugConfig.DEBUG) {
            Logger2.debug(TAG, "聚合态切回强化态")
        }
        // The slide distance is the full screen width, so the flow light moves completely off the
        // left edge.
        val screenWidth = resources.displayMetrics.widthPixels.toFloat()
        translationAnimator?.cancel()

        translationAnimator =
            ObjectAnimator.ofFloat(flowLightView, ANIMATOR_TRANSLATION_X, 0f, -screenWidth)

        translationAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            // Android also calls onAnimationEnd after a cancel, so the final visibility changes
            // below still take effect when unBindView or a new transition cancels this animator.
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                descSwipeUpView.visibility = View.GONE
                interactionViewStatic.visibility = View.VISIBLE
                interactionViewStatic.setClickBtnShow(true)
                interactionViewStatic.setBottomMargin(8.dp)
                flowLightView.visibility = View.GONE
                // This runs last, so its bottom margin for interactionViewStatic (22dp or 16dp)
                // replaces the 8dp set just above.
                setAppComplianceVisible(true)
            }
        })
        translationAnimator?.duration = ANIMATOR_DURATION
        translationAnimator?.start()
    }

    /**
     * ------------广告样式切换开始------------
     */
    private fun onStateToIntensive() {
        if (DebugConfig.DEBUG) {
            Logger2.debug(TAG, "切换到强化态")
        }
        descSwipeUpView.visibility = View.GONE
        interactionViewStatic.visibility = View.VISIBLE
        interactionViewStatic.setClickBtnShow(true)
        flowLightView.visibility = View.GONE

        // The compliance visibility is set first because the slide offset below depends on it.
        setAppComplianceVisible(true)
        val isAppComplianceInfoVisible = binding.uniAdComplianceInfo.root.visibility == View.VISIBLE
        // Both views start this far below their place and animate to translation 0. With the
        // compliance block shown, they rise 80dp together.
        val translationY = if (isAppComplianceInfoVisible) 80.dp else 60.dp
        intensiveAnimator?.cancel()
        val staticInteractAnimator = ObjectAnimator.ofFloat(
            interactionViewStatic, ANIMATOR_TRANSLATION_Y, translationY.toFloat(), 0f
        )
        val complianceAnimator = ObjectAnimator.ofFloat(
            binding.uniAdComplianceInfo.root, ANIMATOR_TRANSLATION_Y, translationY.toFloat(), 0f
        )

        staticInteractAnimator.duration = ANIMATOR_DURATION
        complianceAnimator.duration = ANIMATOR_DURATION

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(staticInteractAnimator, complianceAnimator)
        animatorSet.start()
        intensiveAnimator = animatorSet
    }

    private fun onStateToPolymeric() {
        if (DebugConfig.DEBUG) {
            Logger2.debug(TAG, "切换到聚合态")
        }
        // The swipe guide must be updated before setAppComplianceVisible, which reads its
        // visibility to choose the compliance margin.
        descSwipeUpView.visibility = if (showSwipeUpView) View.VISIBLE else View.GONE
        interactionViewStatic.visibility = View.GONE
        flowLightView.visibility = View.VISIBLE

        setAppComplianceVisible(true)

        (flowLightView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            val isAppComplianceInfoVisible =
                binding.uniAdComplianceInfo.root.visibility == View.VISIBLE
            // The flow light sits closer to the bottom (6dp) when the compliance block is shown
            // below it, and 16dp otherwise.
            bottomMargin = if (isAppComplianceInfoVisible) 6.dp else 16.dp
            flowLightView.layoutParams = this
        }

        val screenWidth = resources.displayMetrics.widthPixels.toFloat()
        translationAnimator?.cancel()
        translationAnimator =
            ObjectAnimator.ofFloat(flowLightView, ANIMATOR_TRANSLATION_X, -screenWidth, 0f)
        translationAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Once the slide-in ends, the code waits polymericApertureEffectTimeMillis (2000
                // ms by default) and then starts the flow-light effect. Cancelling adStateScope
                // drops this pending start.
                adStateScope?.launch {
                    delay(polymericApertureEffectTimeMillis)
                    flowLightView.playAnim()
                }
            }
        })
        translationAnimator?.setDuration(ANIMATOR_DURATION)
        translationAnimator?.start()
    }

    private fun onStateToStatic() {
        if (DebugConfig.DEBUG) {
            Logger2.debug(TAG, "切换到静止态")
        }
        descSwipeUpView.visibility = View.GONE
        interactionViewStatic.visibility = View.VISIBLE

        interactionViewStatic.setClickBtnShow(false)
        interactionViewStatic.setBottomMargin(0)
        // This clears any translation left by an interrupted INTENSIVE slide-up, so the static
        // view rests in its laid-out position.
        interactionViewStatic.translationX = 0f
        interactionViewStatic.translationY = 0f
        flowLightView.visibility = View.GONE

        setAppComplianceVisible(false)
    }
    /**
     * ------------广告样式切换结束------------
     */

    @SuppressLint("SetTextI18n")
    private fun setAppComplianceInfo(complianceInfo: INativeAdvanceComplianceInfo?) {
        // When complianceInfo is null the compliance texts stay untouched; setAppComplianceVisible
        // then keeps the block GONE.
        complianceInfo ?: return
        val b = binding.uniAdComplianceInfo
        b.uniAdTvAppDesc.text = complianceInfo.appName
        // The version is trimmed and given a prefix, so " 1.2 " becomes "V 1.2".
        b.uniAdTvAppVersion.text = "V ${complianceInfo.appVersion.trim()}"
        b.uniAdTvAppCompany.text = complianceInfo.developerName
        adData?.bindToComplianceView(
            context,
            listOf(b.uniAdTvAppPrivacy),
            null,
            listOf(b.uniAdTvAppPrivilege),
            null,
            listOf(b.uniAdTvAppDesc),
            null,
        )
    }

    /**
     * This one-shot listener removes itself on the first layout, so the click-area height is fixed
     * from the view height at that moment. For example, a 1200px view gives 396px (0.33), or
     * 1200px when full-screen click is on.
     */
    private fun setContentClickAreaHeight() {
        this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                this@BaseUniAdView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                val heightRatio = if (fullScreenClickSwitch) 1f else 0.33f
                binding.uniAdViewContentClickArea.apply {
                    val lp = layoutParams
                    lp.height = (this@BaseUniAdView.height * heightRatio).toInt()
                    layoutParams = lp
                }
            }
        })
    }

    /**
     * Missing id or title values are reported as "-1", and the map is rebuilt on every report.
     */
    private fun getStatisticsMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map["adId"] = this.adData?.bidId ?: "-1"
        map["adTitle"] = this.adData?.title ?: "-1"
        val adType = when (adViewType) {
            AdViewType.IMAGE -> "image"
            AdViewType.VIDEO -> "video"
        }
        map["adType"] = adType
        return map
    }

    /**
     * Subclasses must call super, because this method assigns the lateinit views and installs the
     * layout listener.
     */
    @CallSuper
    open fun onCreateView() {
        nativeAdvanceContainer = binding.uniAdAdvanceContainer
        interactionView = binding.layoutUserInteraction
        interactionViewStatic = binding.layoutUserInteractionStatic
        flowLightView = binding.uniAdFlowLightView
        descSwipeUpView = binding.uniAdTextSwipeUp
        countDownTv = binding.uniAdTvCountDown
        maskedView = binding.uniAdViewMasked
        clickBtnText = interactionView.findViewById(R.id.uni_ad_btn_click_text)
        staticClickBtnText = interactionViewStatic.findViewById(R.id.uni_ad_btn_click_text)
        setContentClickAreaHeight()
        // 点击取消广告
        interactionView.setCancelOnClickListener {
            if (DebugConfig.DEBUG) {
                Logger2.debug(TAG, "Click cancel ad")
            }
            // From POLYMERIC, this takes the slide-out branch of the interactState setter.
            interactState = InteractState.INTENSIVE
        }
    }

    /**
     * Detaching stops the timeline and both animators but does not pause the ad's video.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isBound = false
        unBindView()
    }

    /**
     * Config times are given in seconds and multiplied by 1000, so 3 becomes 3000 ms. Each delay
     * reads its field when it is reached, so a change during play affects only the delays that
     * have not started yet.
     */
    fun setAdViewConfigs(config: AdViewConfigs) {
        staticSwitchIntensiveTimeMillis = config.staticSwitchIntensiveTime.toLong() * 1000L
        intensiveSwitchPolymericTimeMillis =
            config.intensiveSwitchPolymericTime.toLong() * 1000L
        polymericApertureEffectTimeMillis =
            config.polymericApertureEffectTime.toLong() * 1000L
        fullScreenClickSwitch = config.fullScreenClickSwitch
        imageAdMaxTime = config.imageAdMaxTime.toLong() * 1000L
    }

    private fun isSupportPolymeric() = adDuration >= SUPPORT_POLYMERIC_AD_MIN_TIME_MS

    /**
     * Even when asked to be visible, the block shows only if adData has compliance info. It then
     * reserves 22dp instead of 16dp under interactionViewStatic.
     */
    fun setAppComplianceVisible(isVisible: Boolean) {
        binding.uniAdComplianceInfo.root.apply complianceInfo@{
            if (isVisible) {
                this@complianceInfo.visibility = if (adData?.complianceInfo != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                (this@complianceInfo.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    // The block's margin depends on the swipe guide's current visibility, so
                    // callers must set the guide first.
                    bottomMargin = if (descSwipeUpView.visibility == View.VISIBLE) {
                        18.dp
                    } else {
                        16.dp
                    }
                    this@complianceInfo.layoutParams = this
                }
            } else {
                this.visibility = View.GONE
            }

            // 底部占位控制
            if (this.visibility == View.VISIBLE) {
                interactionViewStatic.setBottomMargin(22.dp)
            } else {
                interactionViewStatic.setBottomMargin(16.dp)
            }
        }
    }

    open fun setOnAdPlayFinished(onAdPlayFinishedListener: IUniAdPlayFinishedListener?) {
        this.onAdPlayFinishedListener = onAdPlayFinishedListener
    }

    open fun setStateChangeListener(stateChangeListener: StateChangeListener?) {
        this.stateChangeListener = stateChangeListener
    }

    /**
     * Without a prior startPlay, or after stopPlay, the finish event is dropped.
     */
    fun onAdFinished() {
        if (isPlaying) {
            onAdPlayFinishedListener?.onAdPlayFinished()
        }
    }

    fun onAdClick() {
        Logger2.info(TAG, "onAdClick, ad ${adData?.title}")
        statReportListener?.reportAdClick(getStatisticsMap())
    }

    fun onAdShow() {
        Logger2.info(TAG, "onAdShow, ad ${adData?.title}")
        statReportListener?.reportAdExposure(getStatisticsMap())
    }

    fun onAdError(errCode: Int, errMsg: String?) {
        Logger2.error(TAG, "onAdError, errCode: $errCode, errMsg: $errMsg")
        statReportListener?.reportAdError(errCode, errMsg)
    }

    /**
     * The SDK callbacks are routed to onAdClick, onAdShow and onAdError, which forward statistics
     * to statReportListener.
     */
    open fun bindData(adData: INativeAdvanceData) {
        this.adData = adData
        isBound = true
        adData.setInteractListener(object : INativeAdvanceInteractListener {
            override fun onClick() {
                onAdClick()
            }

            override fun onShow() {
                onAdShow()
            }

            override fun onError(errCode: Int, errMsg: String?) {
                onAdError(errCode, errMsg)
            }
        })
        bindAdDataToView(adData)
    }

    /**
     * These views are handed to the SDK in bindAdDataToView as the general click targets.
     */
    open fun getClickViewList(): List<View> = mutableListOf(
        interactionView, binding.uniAdViewContentClickArea
    )

    open fun getBtnClickViewList(): MutableList<View> = mutableListOf(
        staticClickBtnText, clickBtnText
    )

    @CallSuper
    open fun bindAdDataToView(adData: INativeAdvanceData) {
        // adData is stored again here so that direct callers of this hook, not only bindData, also
        // update it.
        this.adData = adData
        Logger2.info(
            TAG,
            "UniAdType ${adData.contentType}, title ${adData.title}, clickBnText ${adData.clickBnText}"
        )
        adData.bindToView(
            context,
            nativeAdvanceContainer,
            getClickViewList(),
            getBtnClickViewList()
        )

        // The first icon's URL is used; a null or empty icon list yields null.
        val iconFilesStr = adData.iconFiles?.let {
            if (it.isNotEmpty()) {
                adData.iconFiles[0].url
            } else {
                null
            }
        }
        interactionView.setAdInfo(
            adData.title, adData.desc, adData.clickBnText, iconFilesStr
        )

        interactionViewStatic.setAdInfo(adData.title, adData.desc, adData.clickBnText, iconFilesStr)

        setAppComplianceInfo(adData.complianceInfo)

        // The static click button stays hidden until the INTENSIVE transition shows it.
        interactionViewStatic.setClickBtnShow(false)
    }

    /**
     * 开始播放，启动静止态到强化态、强化态到聚合态的计时
     */
    open fun startPlay() {
        adData?.resumeVideo()
        isPlaying = true

        // Cancelling the old scope first keeps a repeated startPlay from running two timelines
        // that write to interactState.
        adStateScope?.cancel()
        adStateScope = kotlinx.coroutines.CoroutineScope(DispatcherProvider2.main())

        // The states change on the main dispatcher. With defaults and adDuration 15000, the
        // sequence is STATIC at 0 ms, INTENSIVE at 1000 ms and POLYMERIC at 4000 ms.
        adStateScope?.launch {
            interactState = InteractState.STATIC

            delay(staticSwitchIntensiveTimeMillis)
            interactState = InteractState.INTENSIVE
            if (isSupportPolymeric()) {
                delay(intensiveSwitchPolymericTimeMillis)
                interactState = InteractState.POLYMERIC
            }
        }
    }

    /**
     * This needs an active adStateScope from startPlay, otherwise it does nothing. Colour
     * extraction runs on the background dispatcher and the view updates run on the main
     * dispatcher. onTakeFinished runs right after extraction, before any colour is applied.
     */
    fun takeBitmapColor(bitmap: Bitmap, onTakeFinished: (() -> Unit)? = null) {
        adStateScope?.launch {
            val maxColor = withContext(DispatcherProvider2.background()) {
                ThemeColorPicker.getImageMaxColor(bitmap, "tag_$bitmap")
            }
            onTakeFinished?.invoke()
            if (DebugConfig.DEBUG) {
                Logger2.debug(TAG, "takeColor, maxColor $maxColor")
            }
            val btnColor = ThemeColorPicker.applyThemeColorTransformation(
                maxColor, DEFAULT_BTN_S, DEFAULT_BTN_B
            )
            if (DebugConfig.DEBUG) {
                Logger2.debug(TAG, "takeColor, btnColor $btnColor")
            }
            interactionViewStatic.setClickTextBackgroundColor(btnColor)
            // The interaction mask, border and flow-light colours are set only for ads long enough
            // to reach POLYMERIC.
            if (isSupportPolymeric()) {
                interactionView.setClickTextBackgroundColor(btnColor)
                val maskColor =
                    ThemeColorPicker.applyThemeColorTransformation(
                        maxColor, DEFAULT_INTERACTION_S, DEFAULT_INTERACTION_B
                    )
                if (DebugConfig.DEBUG) {
                    Logger2.debug(TAG, "takeColor, maskColor $maskColor")
                }
                interactionView.setInteractionBgColor(
                    ColorAlphaUtils.applyAlpha(DEFAULT_INTERACTION_OPACITY, maskColor)
                )
                val borderColor = ColorAlphaUtils.applyAlpha(DEFAULT_BORDER_OPACITY_START, btnColor)
                flowLightView.setBorderColor(borderColor)

                val flowColor =
                    ThemeColorPicker.applyThemeColorTransformation(
                        maxColor, DEFAULT_FLOW_S, DEFAULT_FLOW_B
                    )
                if (DebugConfig.DEBUG) {
                    Logger2.debug(TAG, "takeColor, flowColor $flowColor")
                }
                // The shader receives flowColor at DEFAULT_FLOW_OPACITY_END opacity as its first
                // colour and at DEFAULT_FLOW_OPACITY_START opacity as its second.
                val shaderColorStart = ColorAlphaUtils.applyAlpha(DEFAULT_FLOW_OPACITY_END, flowColor)
                val shaderColorEnd = ColorAlphaUtils.applyAlpha(DEFAULT_FLOW_OPACITY_START, flowColor)
                flowLightView.setShaderColor(shaderColorStart, shaderColorEnd)
            }
        }
    }


    /**
     * 停止播放，释放所有的 CoroutineScope，释放相应的资源
     */
    open fun stopPlay() {
        adData?.pauseVideo()
        isPlaying = false
        unBindView()
    }

    /**
     * This only stops the scope and animators. interactState and the child views keep whatever
     * state they had last.
     */
    open fun unBindView() {
        adStateScope?.cancel()
        translationAnimator?.cancel()
        intensiveAnimator?.cancel()
    }

    /**
     * getStatisticsMap reports these as "image" and "video".
     */
    enum class AdViewType {
        IMAGE,
        VIDEO
    }

    /**
     * During play, states move in this order, with POLYMERIC reached only when isSupportPolymeric
     * is true. A cancel tap returns the view to INTENSIVE.
     */
    enum class InteractState {
        STATIC,
        INTENSIVE,
        POLYMERIC
    }
}
