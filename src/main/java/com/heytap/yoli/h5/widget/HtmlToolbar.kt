/*
 * Builds the toolbar for an H5 web page: it inflates a bound layout into this LinearLayout and
 * forwards back, finish, share and more clicks to one HtmlToolbarListener. Styling happens in two
 * stages. changeTitleBarByUrl sets the icons, title colour and header transparency from an
 * immersive code when a page loads. changeTitleBarByWebViewScroll then blends header alpha, title
 * colour, icons and status bar mode as the page scrolls. Icons and colours come from
 * getLeftImageResource, getRightImageResource and getTitleTextColor, which callers can replace
 * with their own lambdas. Night mode is read through COUIDarkModeUtil against the
 * ContextListenerHub context, not this view's context.
 */
package com.heytap.yoli.h5.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.coui.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.common.utils.NetworkObserver
import com.heytap.yoli.h5.databinding.YoliH5CustomToolbarBinding
import com.dalreren.perftest.ArgbColorEvaluator
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.FeatureFlags2
import com.dalreren.perftest.HtmlToolbarListener
import com.dalreren.perftest.ImmersiveStateHelper
import com.dalreren.perftest.StatusBarUtil

class HtmlToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private lateinit var binding: YoliH5CustomToolbarBinding
    private lateinit var backButton: ImageView
    private lateinit var finishButton: ImageView
    private lateinit var shareButton: ImageView
    private lateinit var moreButton: ImageView
    private lateinit var title: TextView
    private lateinit var divider: View
    private lateinit var htmlHeader: LinearLayout
    private lateinit var backContainer: LinearLayout
    /**
     * Stays null until setToolbarListener is called, so clicks before then are dropped by the safe
     * calls in the handle methods.
     */
    private var listener: HtmlToolbarListener? = null

    init {
        initViews()
    }

    private fun initViews() {
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is false so that the returned view is the inflated root, which the binding
        // needs. With true, inflate would return this toolbar, and addView below would not be
        // needed.
        val rootView: View = layoutInflater.inflate(2131559088, this, false)

        binding = YoliH5CustomToolbarBinding.bind(rootView)
        this.backButton = binding.backImgBtn
        this.finishButton = binding.finishImgBtn
        this.shareButton = binding.shareImgBtn
        this.moreButton = binding.moreImgBtn
        this.title = binding.titleTv
        this.divider = binding.dvLine
        this.htmlHeader = binding.htmlHeader
        this.backContainer = binding.backContainer
        // Listeners are bound before the root is attached; after initViews returns, all eight view
        // fields are usable.
        bindClickListeners()
        addView(rootView)
    }

    /**
     * Each button forwards through its own handle method to the listener.
     */
    private fun bindClickListeners() {
        backButton.setOnClickListener { view ->
            handleBackClick(view)
        }

        finishButton.setOnClickListener { view ->
            handleFinishClick(view)
        }

        shareButton.setOnClickListener { view ->
            handleShareClick(view)
        }

        moreButton.setOnClickListener { view ->
            handleMoreClick(view)
        }
    }

    private fun handleBackClick(view: View) {
        listener?.onBackClick()
    }

    private fun handleFinishClick(view: View) {
        listener?.onFinishClick()
    }

    private fun handleShareClick(view: View) {
        // Only the share callback receives the clicked view; the other three take no arguments.
        listener?.onShareClick(view)
    }

    private fun handleMoreClick(view: View) {
        listener?.onMoreClick()
    }

    fun getTitle(): TextView = title

    /**
     * 显示more按钮
     * @param visible true为显示more按钮，false为隐藏more按钮
     */
    fun setMoreVisible(visible: Boolean) {
        moreButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置more按钮点击监听器
     * @param listener More按钮点击监听器
     */
    fun setMoreOnClickListener(listener: View.OnClickListener) {
        // Replaces the listener installed in bindClickListeners, so after this call the more
        // button no longer reaches HtmlToolbarListener.onMoreClick.
        moreButton.setOnClickListener(listener)
    }

    /**
     * 显示share按钮
     * @param visible true为显示share按钮，false为隐藏share按钮
     */
    fun setShareVisible(visible: Boolean) {
        shareButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setToolbarListener(toolbarListener: HtmlToolbarListener) {
        this.listener = toolbarListener
    }

    /**
     * 显示Finish按钮
     * @param visible true为显示Finish按钮，false为隐藏Finish按钮
     */
    fun setFinishVisible(visible: Boolean) {
        finishButton.visibility = if (visible) View.VISIBLE else View.GONE
        // The divider always follows the finish button's visibility.
        divider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 显示标题
     * @param visible true为显示标题，false为隐藏标题
     */
    fun setTitleVisible(visible: Boolean) {
        title.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // 设置按钮是否允许夜间模式
    fun setButtonForceDarkAllowed(allowed: Boolean) {
        val isSupportForceDark = FeatureFlags2.isForceDarkSupported()
        if (isSupportForceDark) {
            // Only the back and share buttons change here; finish and more keep their current
            // force-dark setting.
            backButton.isForceDarkAllowed = allowed
            shareButton.isForceDarkAllowed = allowed
        }
    }

    fun showLightIcons() {
        shareButton.setImageResource(2131232964)
        backButton.setImageResource(2131232975)
    }

    fun showDarkIcons() {
        shareButton.setImageResource(2131232965)
        backButton.setImageResource(2131232976)
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    fun setTitleTextColor(color: Int) {
        title.setTextColor(color)
    }

    fun setTitleTextAlpha(alpha: Float) {
        title.alpha = alpha
    }

    /**
     * Finish and divider are always hidden. The title is hidden only when hideTitle is true, and
     * passing false leaves its current visibility as it is rather than showing it.
     */
    fun hideTitleBarItems(hideTitle: Boolean) {
        if (hideTitle) {
            title.visibility = View.GONE
        }
        divider.visibility = View.GONE
        finishButton.visibility = View.GONE
    }

    fun changeTitleBarByUrl(
        immersive: String,
        initNightMode: Boolean,
        getTitleTextColor: (String?) -> Int = this::getTitleTextColor,
        getLeftImageResource: (String, Boolean) -> Int = this::getLeftImageResource,
        getRightImageResource: (String, Float, Boolean) -> Int = this::getRightImageResource
    ) {
        // Codes "1", "2", "5", "6" give a transparent header with a visible title. Codes "3", "4",
        // "7", "8" do the same but start the title at alpha 0. Any other string, "0" included,
        // restores the opaque style.
        when (immersive) {
            "1", "2", "5", "6" -> {
                applyTransparentTitleBar(
                    getRightImageResource,
                    immersive,
                    getLeftImageResource,
                    getTitleTextColor
                )
            }

            "3", "4", "7", "8" -> {
                applyTransparentTitleBar(
                    getRightImageResource,
                    immersive,
                    getLeftImageResource,
                    getTitleTextColor
                )
                // The title starts invisible. In changeTitleBarByWebViewScroll, types "3" and "4"
                // later set title.alpha to scrolledRatio so it fades in.
                title.alpha = 0f
            }

            else -> {
                // Restores the clickable back area and fixed icons, then lets applyNightMode set
                // the status bar and back/finish icons. The state is recorded as "0", matching the
                // "1" recorded by applyTransparentTitleBar.
                backContainer.isClickable = true
                shareButton.setImageResource(defaultRightImageResource)
                moreButton.setImageResource(defaultMoreRightImageResource)
                finishButton.setImageResource(getNavigationIconResource(false))
                backButton.setImageResource(getNavigationIconResource(true))
                title.setTextColor(getTitleTextColor(immersive))
                applyNightMode(initNightMode)
                ImmersiveStateHelper.updateImmersiveState(context, "0")
            }
        }
        // When offline, applyNightMode runs even after the transparent branches. With
        // initNightMode false, this resets the back and finish icons and the status bar mode that
        // those branches set.
        if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            applyNightMode(initNightMode)
        }
    }

    fun changeTitleBarByWebViewScroll(
        type: String?,
        imageAlpha: Int,
        scrolledRatio: Float,
        shareHideNav: Boolean,
        overItemHideNav: Boolean,
        isChangeAlpha: Boolean,
        getTitleTextColor: (String?) -> Int = this::getTitleTextColor,
        getLeftImageResource: (String, Boolean) -> Int = this::getLeftImageResource,
        getRightImageResource: (String, Float, Boolean) -> Int = this::getRightImageResource,
        customNightMode: Boolean = false,
    ) {
        // Maps the ratio onto a 0–255 alpha, for example 0.5 gives 127 and 1.0 gives 255. The
        // result is truncated by toInt.
        val scrolledAlpha: Int = (255 * scrolledRatio).toInt()
        val colorEvaluator = ArgbColorEvaluator()
        // The cast requires this view to have been created with an Activity context.
        val window = (context as Activity).window.decorView
        val nightColor = ContextCompat.getColor(getContext(), 2131102638)
        val dayColor = ContextCompat.getColor(getContext(), 2131102636)
        // A null type, or any type other than "1" to "4", computes the values above and changes
        // nothing.
        when (type) {
            "1" -> {
                if (scrolledRatio <= 0.3f) {
                    // At or below 0.3, a true customNightMode forces the status bar mode to true;
                    // otherwise overItemHideNav decides it.
                    StatusBarUtil.setStatusBarMode(window, if (customNightMode) customNightMode else overItemHideNav)
                } else {
                    // Above 0.3, shareHideNav becomes applyNightMode's windowLightStatusBar flag:
                    // true keeps the current back and finish icons.
                    applyNightMode(shareHideNav, customNightMode)
                }
                setBackButtonVisibleAnimation(imageAlpha, isChangeAlpha)
                val textEvaluator = colorEvaluator.evaluate(scrolledRatio, getTitleTextColor(type), dayColor) as Int
                // In night mode the title stays at nightColor and the interpolated colour is
                // ignored.
                title.setTextColor(if (COUIDarkModeUtil.isNightMode(ContextListenerHub.getInstance().context)) nightColor else textEvaluator)
                htmlHeader.background.mutate().alpha = scrolledAlpha
            }

            "2" -> {
                htmlHeader.background.mutate().alpha = scrolledAlpha
                // Interpolates between dayColor and nightColor using 1 - scrolledRatio, but the
                // result is used only in night mode. In day mode the title stays at dayColor.
                val textEvaluator = colorEvaluator.evaluate(1 - scrolledRatio, dayColor, nightColor) as Int
                if (COUIDarkModeUtil.isNightMode(ContextListenerHub.getInstance().context)) {
                    title.setTextColor(textEvaluator)
                } else {
                    title.setTextColor(dayColor)
                }
                if (scrolledRatio <= 0.3f) {
                    // At or below 0.3 the status bar mode follows night mode. Above 0.3 it is set
                    // only in night mode, so in day mode it keeps its last value.
                    StatusBarUtil.setStatusBarMode(window, if (COUIDarkModeUtil.isNightMode(ContextListenerHub.getInstance().context)) true else false)
                } else {
                    if (COUIDarkModeUtil.isNightMode(ContextListenerHub.getInstance().context)){
                        StatusBarUtil.setStatusBarMode(window, true)
                    }
                }
            }

            "3" -> {
                htmlHeader.background.mutate().alpha = scrolledAlpha
                title.alpha = scrolledRatio
                // At or below 0.3 the right icons use type "1"; above it they use type "2". The
                // left icons stay on type "1" in both branches.
                if (scrolledRatio <= 0.3f) {
                    shareButton.setImageResource(getRightImageResource("1", scrolledRatio, true))
                    moreButton.setImageResource(getRightImageResource("1", scrolledRatio, false))
                    finishButton.setImageResource(getLeftImageResource("1", false))
                    backButton.setImageResource(getLeftImageResource("1", true))
                    if (!COUIDarkModeUtil.isNightMode(ContextListenerHub.getInstance().context)) {
                        StatusBarUtil.setStatusBarMode(window, true)
                    }
                } else {
                    shareButton.setImageResource(getRightImageResource("2", scrolledRatio, true))
                    moreButton.setImageResource(getRightImageResource("2", scrolledRatio, false))
                    finishButton.setImageResource(getLeftImageResource("1", false))
                    backButton.setImageResource(getLeftImageResource("1", true))
                    if (!COUIDarkModeUtil.isNightMode(ContextListenerHub.getInstance().context)) {
                        StatusBarUtil.setStatusBarMode(window, false)
                    }
                }
                // This call sets all four icons again from imageAlpha, so the icons that remain
                // follow imageAlpha (type "2" above 250), not the 0.3 threshold above.
                setBackButtonVisibleAnimation(imageAlpha, isChangeAlpha)
            }

            "4" -> {
                // Type "4" changes only header alpha, title alpha and the day-mode status bar; the
                // icons are left as they were.
                htmlHeader.background.mutate().alpha = scrolledAlpha
                title.alpha = scrolledRatio
                if (scrolledRatio <= 0.3f) {
                    if (!COUIDarkModeUtil.isNightMode(ContextListenerHub.getInstance().context)) {
                        StatusBarUtil.setStatusBarMode(window, true)
                    }
                } else {
                    if (!COUIDarkModeUtil.isNightMode(ContextListenerHub.getInstance().context)) {
                        StatusBarUtil.setStatusBarMode(window, false)
                    }
                }
            }
        }
    }

    /**
     * Computed getters that return the same constant on every read.
     */
    private val defaultMoreRightImageResource: Int
        get() = 2131232964

    private val defaultRightImageResource: Int
        get() = 2131232962

    /**
     * Returns the same ids that getLeftImageResource gives for types "2", "6", "4" and "8".
     */
    private fun getNavigationIconResource(isBackButton: Boolean): Int {
        return if (isBackButton) 2131232943 else 2131232944
    }

    /**
     * Maps each immersive type to a back or finish icon in two groups; any other type returns 0.
     */
    fun getLeftImageResource(type: String, isBackButton: Boolean): Int {
        return when (type) {
            "2", "6", "4", "8" -> {
                if (isBackButton) 2131232943 else 2131232944
            }

            "1", "5", "3", "7" -> {
                if (isBackButton) 2131232946 else 2131232945
            }

            else -> 0
        }
    }

    /**
     * Same grouping as getLeftImageResource: share gets one id and more gets the other, and
     * unknown types return 0.
     */
    fun getRightImageResource(type: String, scrolledRatio: Float, isShareButton: Boolean): Int {
        return when (type) {
            "2", "6", "4", "8" -> {
                if (isShareButton) 2131232962 else 2131232964
            }

            "1", "5", "3", "7" -> {
                if (isShareButton) 2131232963 else 2131232965
            }

            else -> 0
        }
    }

    private fun applyTransparentTitleBar(
        getRightImageResource: (String, Float, Boolean) -> Int,
        immersive: String,
        getLeftImageResource: (String, Boolean) -> Int,
        getTitleTextColor: (String?) -> Int
    ) {
        // The back container stops taking clicks while the header is transparent. The back button
        // keeps its own listener.
        backContainer.isClickable = false
        shareButton.setImageResource(getRightImageResource(immersive, 0.0f, true))
        moreButton.setImageResource(getRightImageResource(immersive, 0.0f, false))
        finishButton.setImageResource(getLeftImageResource(immersive, false))
        backButton.setImageResource(getLeftImageResource(immersive, true))
        title.setTextColor(getTitleTextColor(immersive))
        // mutate() keeps the alpha change on this view's own background drawable. Alpha 0 makes it
        // fully transparent until scrolling raises it.
        htmlHeader.background.mutate().alpha = 0
        ImmersiveStateHelper.updateImmersiveState(context, "1")
    }

    /**
     * "1" and "5" always use nightColor, and "2" and "6" always use dayColor. Every other value,
     * null included, follows the current night mode.
     */
    fun getTitleTextColor(immersive: String?): Int {
        val nightColor = ContextCompat.getColor(getContext(), 2131102638)
        val dayColor = ContextCompat.getColor(getContext(), 2131102636)
        return when (immersive) {
            "1", "5" -> nightColor
            "2", "6" -> dayColor
            "3", "4" -> if (COUIDarkModeUtil.isNightMode(
                    ContextListenerHub.getInstance().context
                )
            ) nightColor else dayColor

            else -> if (COUIDarkModeUtil.isNightMode(ContextListenerHub.getInstance().context)) {
                nightColor
            } else dayColor
        }
    }

    // Icons fade out over the first 250px of scrolling and fade back in up to 500px.
    private fun setBackButtonVisibleAnimation(imageAlpha: Int, isChangeAlpha: Boolean) {
        // Stays at 1 when imageAlpha is 0 or less, or above 500. For example, 125 gives 1 - 0.5 +
        // 0.2 = 0.7, 250 gives 0.2, 375 gives 0.7, and 500 gives 1.2.
        var targetAlpha = 1f
        if (imageAlpha > 0 && imageAlpha <= 250) {
            targetAlpha = 1.0f - imageAlpha.toFloat() / 250L.toFloat() + 0.2f
        } else if (imageAlpha > 250 && imageAlpha <= 500) {
            targetAlpha = (imageAlpha.toFloat() / 250L.toFloat() - 1).toFloat() + 0.2f
        }
        // Past 250 all four icons switch to the type "2" set; at 250 or below they use type "1".
        shareButton.setImageResource(getRightImageResource(if (imageAlpha > 250) "2" else "1", 0f, true))
        moreButton.setImageResource(getRightImageResource(if (imageAlpha > 250) "2" else "1", 0f, false))
        finishButton.setImageResource(getLeftImageResource(if (imageAlpha > 250) "2" else "1", false))
        backButton.setImageResource(getLeftImageResource(if (imageAlpha > 250) "2" else "1", true))
        // The icons are always swapped, but the alpha is applied only when isChangeAlpha is true.
        if (isChangeAlpha) {
            setButtonsAlpha(targetAlpha)
        }
    }

    private fun setButtonsAlpha(value: Float) {
        shareButton.alpha = value
        moreButton.alpha = value
        finishButton.alpha = value
        // The divider fades together with the buttons, though it is not one of them.
        divider.alpha = value
        backButton.alpha = value
    }

    /**
     * Night mode sets the status bar mode to true, and day mode sets it to false, unless
     * customNightMode is true. In that case the status bar is left alone.
     */
    private fun applyNightMode(windowLightStatusBar: Boolean, customNightMode: Boolean = false) {
        val decorView = (context as Activity).window.decorView
        if (COUIDarkModeUtil.isNightMode(ContextListenerHub.getInstance().context)) {
            if (!customNightMode) StatusBarUtil.setStatusBarMode(decorView, true)
            // The back and finish icons change only when windowLightStatusBar is false, each
            // taking a night or day pair.
            if (!windowLightStatusBar) {
                backButton.setImageResource(2131232946)
                finishButton.setImageResource(2131232945)
            }
        } else {
            if (!customNightMode) StatusBarUtil.setStatusBarMode(decorView, false)
            if (!windowLightStatusBar) {
                backButton.setImageResource(2131232943)
                finishButton.setImageResource(2131232944)
            }
        }
    }
}
