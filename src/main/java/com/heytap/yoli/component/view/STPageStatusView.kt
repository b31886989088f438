/*
 * Shows a status layer over a page: a loading view, or an empty-state group with an animation,
 * title, subtitle and action button for the failure, no-data and no-network states. The
 * constructor reads XML attributes, inflates the chosen layout and hooks the button. The child
 * views are then looked up lazily. Each show method records the state in pageStatus, switches the
 * loading view and the empty-state group, and fills in the content. Light or dark resources follow
 * isDark when isForceDarkAllow is true, and isDarkMode otherwise. retryClicked lets the show call
 * after a retry repeat the current state. The animation follows window focus, page visibility and
 * detach.
 */
package com.heytap.yoli.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.coui.appcompat.emptyview.COUIEmptyStateView
import com.coui.appcompat.emptyview.EmptyStateAnimView
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.getPx
import com.heytap.common.utils.runWithTrigger
import com.heytap.common.utils.toast.ToastEx
import com.heytap.yoli.component.view.near_circle_progress.YoliCircleProgressBar
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DeviceUtils
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ResourceHelper
import com.melvalor.drama.R

/**
 * PageStatusView
 *
 */
open class STPageStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyle, defStyleRes) {
    companion object {
        /**
         * Log tag for the debug lines, which are written only when BuildConfigReader.DEBUG is
         * true.
         */
        const val TAG = "STPageStatusView"
    }

    /**
     * Each child view is looked up on first access and then cached, so none may be touched before
     * initAttrs2 inflates the layout into this view; the init block keeps that order.
     */
    private val pageStatusView by lazy { findViewById<View>(R.id.page_status_view) }
    private val loadingView by lazy { findViewById<View>(R.id.view_loading) }
    private val loadingTextView by lazy { loadingView.findViewById<TextView>(R.id.tv_loading) }
    private val stateViewGroup by lazy { findViewById<COUIEmptyStateView>(R.id.emptyStateView) }
    private val stateViewTitle by lazy { stateViewGroup.findViewById<TextView>(R.id.tv_emptyview_title) }
    private val stateViewAnim by lazy { stateViewGroup.findViewById<EmptyStateAnimView>(R.id.animView) }
    private val stateViewAction by lazy { stateViewGroup.findViewById<TextView>(R.id.btn_empty_action) }
    private val subtitleView by lazy { stateViewGroup.findViewById<TextView>(R.id.tv_emptyview_subtitle) }
    /**
     * Starts as NORMAL, which none of the is* checks match; each show method moves it on, and
     * their guards compare against it to skip repeats.
     */
    private var pageStatus = PageStatus.NORMAL
    /**
     * Title that showNoData uses; showNoDataWithAnim replaces it.
     */
    private var msgText: String? = ""
    private var retryText: String? = null

    /**
     * These fields are first set in init and then set again by initAttrs2, from XML attributes or
     * from the theme getters.
     */
    private var buttonBgRes = 0
    private var errorDataRes = 0
    private var noDataRes = 0
    private var failureMsg: String? = ""
    private var isDark: Boolean = false

    // dark mode enforce
    private var isDarkMode: Boolean = false
    /**
     * When true, the theme getters follow isDark, the system night mode at construction; when
     * false, they follow isDarkMode. On Q and later it is also passed to the platform force-dark
     * flag of the status view.
     */
    private var isForceDarkAllow = false

    /**
     * True only between a retry click and the next show or success call; that one call may then
     * replay the state already shown.
     */
    private var retryClicked = false
    private var retryListener: OnRetryClickListener? = null
    /**
     * When false, onRetryClick shows no offline toast; the listener is still called.
     */
    private var retryEnabled = true

    interface OnRetryClickListener {
        /**
         * when user clicked retry button, this will be return
         */
        fun onRetry(view: View, isNetworkConnected: Boolean)
    }

    init {
        isDark = DeviceUtils.isNightMode(context)
        // These three calls run while isForceDarkAllow still holds its initial false, so they
        // follow isDarkMode, which is false, and return the light resources; initAttrs2 sets all
        // three again.
        noDataRes = getNoDataRes()
        buttonBgRes = getButtonBgRes()
        errorDataRes = getErrorDataRes()
        isForceDarkAllow = true
        if (BuildConfigReader.DEBUG) Logger3.debug(TAG, "STPageStatusView init{}")
        // Must run before initListener, because it inflates the layout that holds the button
        // initListener hooks.
        initAttrs2(context, attrs)
        initListener()
    }

    /**
     * Returns false for any view that is not a TextView or has no text; onRetryClick uses a true
     * result to skip the offline toast.
     */
    private fun containsStateText(view: View): Boolean {
        val text = (view as? TextView)?.text
        return text?.contains(ResourceHelper.instance.getString2(R.string.network_settings)) == true
    }

    /**
     * Used by the settings-style network and failure screens. It hides the animation, which
     * setAnimRes shows again, and restyles the title and button. The cast requires the button's
     * parent to be a LinearLayout; any other parent throws ClassCastException.
     */
    private fun styleActionButton() {
        stateViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        applyTextColor(stateViewTitle, R.color.text_color_tips_42)
        stateViewAnim.visibility = GONE

        stateViewAction?.let { actionButton ->
            (actionButton.layoutParams as LinearLayout.LayoutParams).let {
                it.topMargin = 12.getPx()
                actionButton.layoutParams = it
            }

            actionButton.visibility = VISIBLE
            actionButton.setBackgroundResource(R.drawable.bg_common_round_btn)
            applyTextColor(actionButton, R.color.text_color_tips_42)
        }
    }

    private fun getErrorDataRes(): Int {
        // Example: with isForceDarkAllow true and isDark true, !isDark is false, so the dark
        // animation is used; with isForceDarkAllow false and isDarkMode false, the light one is
        // used. The two getters below follow the same rule.
        return if (if (isForceDarkAllow) !isDark else !isDarkMode) R.raw.failure_anim_res else R.raw.failure_anim_res_dark
    }

    private fun getNoDataRes(): Int {
        return if (if (isForceDarkAllow) !isDark else !isDarkMode) R.raw.no_data_anim_res else R.raw.no_data_anim_res_dark
    }

    private fun getNoNetworkRes(): Int {
        return if (if (isForceDarkAllow) !isDark else !isDarkMode) R.raw.no_network_anim_res else R.raw.no_network_anim_res_dark
    }

    private fun initAttrs2(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.STPageStatusView)
            val layoutRes =
                typedArray.getResourceId(R.styleable.STPageStatusView_layout, R.layout.layout_page_status_new_center)
            isForceDarkAllow = typedArray.getBoolean(R.styleable.STPageStatusView_force_dark_allow, true)
            isDarkMode = typedArray.getBoolean(R.styleable.STPageStatusView_dark_mode, false)
            // The getNoDataRes and getErrorDataRes defaults below use the force_dark_allow and
            // dark_mode values read above.
            noDataRes = typedArray.getResourceId(
                R.styleable.STPageStatusView_noDataAnimRes,
                getNoDataRes()
            )
            // Each missing string attribute falls back to a string resource, so msgText, retryText
            // and failureMsg are non-null after this branch.
            msgText = typedArray.getString(R.styleable.STPageStatusView_noDataText)
                ?: ResourceHelper.instance.getString2(R.string.no_data_text)
            retryText = typedArray.getString(R.styleable.STPageStatusView_noDataHintBtnText)
                ?: ResourceHelper.instance.getString2(R.string.retry)
            errorDataRes = typedArray.getResourceId(
                R.styleable.STPageStatusView_failureAnimRes,
                getErrorDataRes()
            )
            failureMsg = typedArray.getString(R.styleable.STPageStatusView_failureMsg)
                ?: ResourceHelper.instance.getString2(R.string.failure_msg)
            buttonBgRes = typedArray.getResourceId(
                R.styleable.STPageStatusView_buttonBgRes,
                getButtonBgRes()
            )

            // The typed array is recycled before the layout is inflated; none of its values are
            // read after this point.
            typedArray.recycle()
            // Attaches the chosen layout to this view; the lazy child lookups only work after
            // this.
            inflate(context, layoutRes, this)
        } else {
            noDataRes = getNoDataRes()
            msgText = ResourceHelper.instance.getString2(R.string.no_data_text)
            retryText = ResourceHelper.instance.getString2(R.string.retry)
            errorDataRes = getErrorDataRes()
            failureMsg = ResourceHelper.instance.getString2(R.string.failure_msg)
            buttonBgRes = getButtonBgRes()
            inflate(context, R.layout.layout_page_status_new_center, this)
        }

        // Runs after either branch has inflated a layout. setRetryText then writes retryText into
        // the button through the empty-state view.
        stateViewAction.run {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setTextColor(context.resources.getColor(R.color.coui_color_white))
        }
        setButtonBgRes(buttonBgRes)
        setRetryText(retryText)

        // Hidden until a show method runs, matching the initial NORMAL state.
        pageStatusView.visibility = View.GONE
        applyThemeColors()

        if (BuildConfigReader.DEBUG) Logger3.debug(TAG, "STPageStatusView initAttrs(), isForceDarkAllow:$isForceDarkAllow, isDarkMode:$isDarkMode")
    }

    private fun applyThemeColors() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // isForceDarkAllowed exists only from API 29.
            pageStatusView.isForceDarkAllowed = isForceDarkAllow
        }

        if (BuildConfigReader.DEBUG) Logger3.debug(TAG, "isForceDarkAllow = " + isForceDarkAllow)
        // There are three palettes. When force dark is allowed, the plain resources are used.
        // Otherwise isDarkMode true takes the _day set and false takes the _night set.
        if (isForceDarkAllow) {
            setMsgTextColor(com.ui.common.R.color.coui_common_page_status_msg_text_color)
            applyTextColor(loadingTextView, com.ui.common.R.color.coui_common_page_status_loading_text_color)
            applyTextColor(subtitleView, R.color.coui_common_page_status_msg_text_color)
        } else {
            if (isDarkMode) {
                if (BuildConfigReader.DEBUG) Logger3.debug(TAG, "isDarkMode = true")
                setMsgTextColor(com.ui.common.R.color.coui_common_page_status_msg_text_color_day)
                applyTextColor(
                    loadingTextView,
                    com.ui.common.R.color.coui_common_page_status_loading_text_color_day
                )
                applyTextColor(subtitleView, R.color.coui_common_page_status_msg_text_color_day)
            } else {
                if (BuildConfigReader.DEBUG) Logger3.debug(TAG, "isDarkMode = false")
                setMsgTextColor(com.ui.common.R.color.coui_common_page_status_msg_text_color_night)
                applyTextColor(loadingTextView, com.ui.common.R.color.coui_common_page_status_loading_text_color_night)
                applyTextColor(subtitleView, R.color.coui_common_page_status_msg_text_color_night)
            }
        }
    }

    /**
     * Re-applies only the text colours from the current flags and invalidates the views;
     * refreshViewStyle is the one that also swaps the animation.
     */
    fun refreshViews() {
        applyThemeColors()
        pageStatusView.invalidate()
        loadingView.invalidate()
        stateViewGroup.invalidate()
    }

    /**
     * showFailure when data has error
     */
    fun showFailure(@RawRes animRes: Int?) {
        // Repeat calls in FAILURE are ignored unless a retry came first. For example, a second
        // showFailure(someRes) with no retry keeps the first animation and message.
        if (!isFailure() || retryClicked) {
            retryClicked = false
            pageStatus = PageStatus.FAILURE
            pageStatusView.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
            // Null picks errorDataRes, which comes from XML or from showFailureWithAnim.
            setAnimRes(animRes ?: errorDataRes)
            setMsgText(failureMsg)
            setRetryViewVisibility(true)
        }
    }

    fun showSuccess() {
        retryClicked = false
        pageStatus = PageStatus.SUCCESS
        pageStatusView.visibility = View.GONE
        // Hides the whole layer and cancels the animation but clears no content; the next show
        // call sets it again.
        stopAnimation()
    }

    /** Subclasses that add to the loading state still reach the plain one as showLoadingDefault. */
    open fun showLoading() = showLoadingDefault()

    /**
     * Only the loading view is shown. The empty-state group is hidden, and its animation is not
     * cancelled here.
     */
    fun showLoadingDefault() {
        retryClicked = false
        pageStatus = PageStatus.LOADING
        pageStatusView.visibility = View.VISIBLE
        loadingView.visibility = View.VISIBLE
        stateViewGroup.visibility = GONE
    }

    /**
     * showNoData when there is no data
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun showNoData(@RawRes animRes: Int?) {
        // The retry button is hidden here. The failure and no network states show it again.
        if (!isNoData() || retryClicked) {
            retryClicked = false
            pageStatus = PageStatus.NODATA
            pageStatusView.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
            // Hides a subtitle that an earlier failure or network screen may have set.
            subtitleView.visibility = GONE

            setAnimRes(animRes ?: noDataRes)
            setMsgText(msgText)
            setRetryViewVisibility(false)
        }
    }

    /**
     * showNoNetWork when there is no network
     */
    fun showNoNetwork(@RawRes animRes: Int?) {
        if (!isNoNetwork() || retryClicked) {
            retryClicked = false
            pageStatus = PageStatus.NONET
            pageStatusView.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
            // The default comes from the theme getter at call time, not from a stored field.
            setAnimRes(animRes ?: getNoNetworkRes())

            setMsgText(ResourceHelper.instance.getString2(R.string.no_network))
            setSubMsgText(R.string.no_network_promote)
            setRetryViewVisibility(true)
        }
    }

    /**
     * show with new style.
     */
    fun noNetWorkNewStyle(tvMsg: String, settingTxt: String, subTxt: String? = null) {
        // Turns the action button into a settings link with settingTxt, and styleActionButton
        // hides the animation. The guard matches showNoNetwork, so nothing changes in NONET unless
        // a retry came first.
        if (!isNoNetwork() || retryClicked) {
            retryClicked = false
            pageStatus = PageStatus.NONET
            pageStatusView.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
            setRetryText(settingTxt)
            // A null subTxt clears the subtitle text but leaves its visibility as it was.
            setSubMsgText(subTxt)
            setMsgText(tvMsg)
            styleActionButton()
        }
    }

    /**
     * Only isDark changes, so the animation swaps only while isForceDarkAllow is true; when it is
     * false, the getters still follow isDarkMode. Loading, success and NORMAL get only new text
     * colours.
     */
    fun refreshViewStyle(isDark: Boolean, @RawRes rawRes: Int? = null) {
        this.isDark = isDark
        applyThemeColors()
        when (pageStatus) {
            PageStatus.FAILURE -> setAnimRes(rawRes ?: getErrorDataRes())
            PageStatus.NODATA -> setAnimRes(rawRes ?: getNoDataRes())
            PageStatus.NONET -> setAnimRes(rawRes ?: getNoNetworkRes())
            else -> {}
        }
    }

    /**
     * Changes the animation and message without touching pageStatus. Later default failure calls
     * reuse these values.
     */
    fun showFailureWithAnim(message: String?, rawRes: Int) {
        failureMsg = message
        errorDataRes = rawRes
        setAnimRes(rawRes)
        setMsgText(failureMsg)
    }

    fun showFailureWithRetry(msg: String?, subTxt: String?, btnTxt: String) {
        failureMsg = msg
        // The texts are applied before the state guard, so they change even when the view is
        // already in FAILURE; only the state switch and the visibility changes are guarded.
        setMsgText(msg)
        setRetryText(btnTxt)
        styleActionButton()
        setSubMsgText(subTxt)

        if (!isFailure() || retryClicked) {
            retryClicked = false
            pageStatus = PageStatus.FAILURE
            pageStatusView.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
        }
    }

    fun setAnimSize(width: Int, height: Int) {
        stateViewGroup.animWidth = width
        stateViewGroup.animHeight = height
    }

    fun showNoDataWithAnim(message: String?, rawRes: Int) {
        msgText = message
        noDataRes = rawRes
        setAnimRes(rawRes)
        setMsgText(msgText)
    }

    /**
     * Enabled only decides whether onRetryClick shows the offline toast.
     */
    fun setOnRetryClickListener(listener: OnRetryClickListener, Enabled: Boolean = true) {
        retryListener = listener
        retryEnabled = Enabled
    }

    private var canScroll = true

    /**
     * Whether a drag that starts on this page still scrolls the list or pager it lies on; when
     * false the page keeps its touches from the parent.
     */
    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Sent only on ACTION_DOWN, so the parent chain is asked not to intercept once at the
        // start of each gesture.
        if (!canScroll && ev.actionMasked == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Loading and success show no animation, so focus changes are ignored there. Every other
        // state, the initial NORMAL included, plays the animation on focus gain and cancels it on
        // focus loss.
        if (isLoading() || isSuccess()) {
            return
        }
        if (hasWindowFocus) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    fun setButtonBgRes(@DrawableRes buttonBgRes: Int?) {
        // Null picks the theme background, chosen from isDark at call time.
        val buttonBg = buttonBgRes ?: getButtonBgRes()
        stateViewAction.background = ResourceHelper.instance.getDrawable2(buttonBg)
    }

    fun setMsgText(msg: String?) {
        // Each text setter makes the empty-state group visible first, because showLoadingDefault
        // hides it.
        if (stateViewGroup.visibility != VISIBLE) {
            stateViewGroup.visibility = VISIBLE
        }
        stateViewGroup.setTitleText(msg ?: "")
    }

    fun setMsgText(@StringRes msgId: Int) {
        if (stateViewGroup.visibility != VISIBLE) {
            stateViewGroup.visibility = VISIBLE
        }
        stateViewGroup.setTitleText(msgId)
    }

    fun setMsgTextColor(@ColorRes colorRes: Int) {
        applyTextColor(stateViewTitle, colorRes)
    }

    /**
     * Only the three error states have an animation to start or stop; the call does nothing in any
     * other state.
     */
    fun setPageVisibilityChanged(visibility: Int) {
        if (isNoNetwork() || isFailure() || isNoData()) {
            if (visibility == VISIBLE) {
                startAnimation()
            } else {
                stopAnimation()
            }
        }
    }

    fun setRetryText(text: String?) {
        stateViewGroup.setActionText(text ?: "")
    }

    fun setRetryText(@StringRes textId: Int) {
        stateViewGroup.setActionText(textId)
    }

    fun setRetryViewVisibility(visible: Boolean) {
        stateViewAction.visibility = if (visible) VISIBLE else GONE
    }

    fun setSubMsgText(@StringRes subMsgId: Int) {
        if (stateViewGroup.visibility != VISIBLE) {
            stateViewGroup.visibility = VISIBLE
        }
        stateViewGroup.setSubtitle(subMsgId)
    }

    fun setSubMsgText(subMsg: String? = null) {
        if (stateViewGroup.visibility != VISIBLE) {
            stateViewGroup.visibility = VISIBLE
        }
        subtitleView.text = subMsg
        // A null value sets empty text and keeps the current visibility.
        if (subMsg != null) subtitleView.visibility = VISIBLE
    }

    fun setTvImmerseColor(@ColorRes colorRes: Int) {
        // Skipped in loading and success, where the title is not shown.
        if (isLoading() || isSuccess()) {
            return
        }
        applyTextColor(stateViewTitle, colorRes)
    }

    private fun stopAnimation() {
        stateViewGroup.cancelAnimation()
    }

    private fun startAnimation() {
        stateViewGroup.playAnimation()
    }

    private fun applyTextColor(view: TextView, @ColorRes colorRes: Int) {
        view.setTextColor(
            ResourceHelper.instance.getColorStateListFromContext(
                view.context,
                colorRes
            )
        )
    }

    private fun applyCircleColor(view: YoliCircleProgressBar, @ColorRes colorRes: Int) {
        view.circleColor = ResourceHelper.instance.getColorFromContext(
            view.context,
            colorRes
        )
    }

    private fun setTextRes(view: TextView, @StringRes textAt: Int) {
        view.text = ResourceHelper.instance.getString2(textAt)
    }

    /**
     * Shows the group and the animation view, which styleActionButton may have hidden, then sets
     * the new animation and plays it at once.
     */
    private fun setAnimRes(@RawRes resId: Int) {
        if (stateViewGroup.visibility != VISIBLE) {
            stateViewGroup.visibility = VISIBLE
        }
        stateViewAnim.visibility = VISIBLE
        stateViewGroup.apply {
            setAnimRes(resId)
            playAnimation()
        }
    }

    /**
     * Follows isDark only, unlike the animation getters, which can follow isDarkMode.
     */
    @DrawableRes
    private fun getButtonBgRes(): Int =
        if (isDark) R.drawable.coui_common_page_status_button_bg_dark else R.drawable.coui_common_page_status_button_bg

    /**
     * NORMAL, loading and success all give false.
     */
    fun isInErrorState() = isNoNetwork() || isNoData() || isFailure()

    fun isLoading(): Boolean = pageStatus == PageStatus.LOADING

    /**
     * This setter and the two below only store the flag; nothing changes on screen until
     * refreshViews, refreshViewStyle or a later show call reads it.
     */
    fun setDark(isDark: Boolean) {
        this.isDark = isDark
    }

    fun setDarkMode(isDarkMode: Boolean) {
        this.isDarkMode = isDarkMode
    }

    fun setIsForceDarkAllow(isForceDarkAllow: Boolean) {
        this.isForceDarkAllow = isForceDarkAllow
    }

    fun showFailureDefault() {
        showFailure(null)
    }

    fun setLoadingText(@StringRes loadingText: Int?) {
        // A null value leaves the current loading text in place.
        if (loadingText != null) {
            setTextRes(loadingTextView, loadingText)
        }
    }

    fun showNoDataDefault() {
        showNoData(null)
    }

    fun showNoNetworkDefault() {
        showNoNetwork(null)
    }

    fun isFailure(): Boolean = pageStatus == PageStatus.FAILURE
    fun isNoData(): Boolean = pageStatus == PageStatus.NODATA
    fun isNoNetwork(): Boolean = pageStatus == PageStatus.NONET
    fun isSuccess(): Boolean = pageStatus == PageStatus.SUCCESS

    private fun initListener() {
        stateViewGroup.setOnButtonClickListener {
            onRetryClick(it)
        }
    }

    /**
     * When connected, the listener gets true. When offline, a short toast is shown unless
     * retryEnabled is false or the clicked view's text holds the network settings string, and then
     * the listener gets false. With no listener set, only the flag and the toast take effect.
     */
    private fun onRetryClick(view: View) {
        stateViewGroup.runWithTrigger {
            // Set before the listener runs, so a show call from the listener or the next one goes
            // through even if it asks for the state already shown; every show and success call
            // clears it again.
            retryClicked = true
            if (NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
                retryListener?.onRetry(view, true)
            } else {
                if (retryEnabled && !containsStateText(view)) {
                    ToastEx.makeText(ContextListenerHub.getInstance().getContext(), R.string.no_internet_text, Toast.LENGTH_SHORT).show()
                }
                retryListener?.onRetry(view, false)
            }

        }
    }
}
