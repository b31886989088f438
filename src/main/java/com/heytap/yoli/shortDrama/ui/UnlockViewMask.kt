/*
 * Builds and manages a lock overlay shown over a short-drama item until it is unlocked. attach
 * inflates the mask layout into a parent FrameLayout, caches its child views in nullable fields
 * and wires the unlock and retry buttons to an ErrorViewCallback; detach removes it and reset
 * drops those references. Between the two, bind, updateButtonText, setCountdown, applyBlur,
 * showTipState and setBottomVisible update the cached views and do nothing while they are null. An
 * optional shortcut button is shown only when the follow-drama widget manager reports eligibility
 * and support; its click asks for privacy consent before updating the unlock state and reporting a
 * stat.
 */
package com.heytap.yoli.shortDrama.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.heytap.common.image.widget.DrawableView
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.utils.BlurBitmapUtil
import com.heytap.yoli.component.utils.DeviceUtil
import com.heytap.yoli.shortDrama.fragment.ShortDramaDetailFragment
import com.heytap.yoli.shortDrama.utils.convertToWidgetParams
import com.dalreren.perftest.Disposable2
import com.dalreren.perftest.EpiPositionProvider
import com.dalreren.perftest.ErrorViewCallback
import com.dalreren.perftest.FastClickChecker
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.pageParams
import com.melvalor.drama.widget.followdrama.FollowDramaWidgetManager

/**
 * 未解锁时的加锁视图
 */
class UnlockViewMask(val itemContext: ItemContext) {

    /**
     * Resolved at construction; attach and detach use it to find the mask among the parent's
     * children by view tag.
     */
    private val tag = ResourceResolver.getString(R.string.unlock_mask_view)
    private var rootView: View? = null
    private var coverImage: DrawableView? = null
    private var unlockButton: TextView? = null
    private var hintText: TextView? = null
    private var countdownText: TextView? = null
    /**
     * Handle for the blur job started by applyBlur; it is disposed before a new one is started and
     * again in reset.
     */
    private var blurDisposable : Disposable2? = null
    /**
     * Becomes true only at the end of attach and is cleared by detach and reset; outside code can
     * read it but not write it.
     */
    var isAttached = false
        private set

    private var headerView: View? = null
    private var bottomView: View? = null

    private var tipView: View? = null

    /**
     * Full button label built by bind, kept so updateButtonText can restore it after showing the
     * login label.
     */
    private var title : String? = null

    /**
     * Clears the blur job, background, image and unlock listener and nulls rootView, so isAdded no
     * longer blocks a later attach from inflating a fresh mask.
     */
    private fun reset() {
        blurDisposable?.dispose()
        blurDisposable = null
        rootView?.background = null
        rootView = null
        coverImage?.clear()
        coverImage = null
        unlockButton?.setOnClickListener(null)
        unlockButton = null
        countdownText = null
        isAttached = false
        shortcutButton = null
    }

    /**
     * A null parent falls back to the current root's parent; if neither exists, only isAttached is
     * cleared.
     */
    fun detach(parent: FrameLayout?, animate: Boolean = true) {
        isAttached = false
        val parent: ViewGroup? = parent ?: findParentGroup()
        if (parent == null) return
        val view = parent.findViewWithTag<View>(tag)
        if (view != null) {
            parent.removeView(view)
            // With animate, the whole parent container is hidden too, matching attach making it
            // visible.
            if (animate) {
                parent.visibility = View.GONE
            }
            // Reset runs only when a tagged child was found and removed.
            reset()
        }
    }

    /**
     * Assigned in attach and nulled by reset; only the eligibility check below sets it to VISIBLE.
     */
    private var shortcutButton: TextView? = null
    private fun initAddShortcutViewOnUnlockMask(itemContext: ItemContext, drama: ShortDramaInfo?) {
        val mgr = FollowDramaWidgetManager.Companion
        // Both must hold: reward eligibility for this drama with argument 2, and widget support;
        // otherwise the hint text and shortcut button stay as inflated.
        if (mgr.isRewardEligible(drama, 2) && mgr.getInstance().isSupportAddWidget()) {
            hintText?.text = ResourceResolver.getString(R.string.drama_unlock_hint_with_shortcut)
            shortcutButton?.apply {
                // Null when the host is not a ShortDramaDetailFragment; the label then becomes
                // null and a consented click skips the unlock state update.
                val shortDramaDetailFeedFragment = itemContext.main as? ShortDramaDetailFragment
                text = shortDramaDetailFeedFragment?.getTabTitle(0)
                visibility = View.VISIBLE
                setOnClickListener {
                    if (FastClickChecker.isFastClick()) return@setOnClickListener
                    val privacyProvider = ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                    privacyProvider.requestPrivacyConsent(context as Activity) {
                        // Everything after consent runs only when the callback reports true; a
                        // refusal does nothing.
                        if (it) {
                            shortDramaDetailFeedFragment?.updateUnlockState(2)
                            val currPlayingShortDramaInfo =
                                (itemContext.main as? EpiPositionProvider)?.getCurrentEpiPosition()
                            // Widget params are built only for a non-null drama, otherwise null is
                            // sent, together with a fixed popup module and the add_widget_unlock
                            // action.
                            StatReporter2.reportPopClick(
                                itemContext.pageParams,
                                ModuleParams("-1", "popup", "ep_unlock_popup"),
                                if (drama != null) convertToWidgetParams(
                                    drama,
                                    currPlayingShortDramaInfo, PageSourceReporter.getPageSource(
                                        itemContext
                                    )
                                ) else null,
                                "add_widget_unlock"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns early when a mask already exists, so repeated calls do not stack overlays in the
     * same parent.
     */
    fun attach(info: ShortDramaInfo?, parent: FrameLayout, animate: Boolean = true, callback: ErrorViewCallback) {
        ShortDramaLogger.logDebugMsg(TAG, "ad attach to view")
        if (isAdded(parent)) {
            ShortDramaLogger.logDebugMsg(TAG, "is added")
            return
        }
        if (animate) {
            parent.visibility = View.VISIBLE
        }
        rootView = View.inflate(parent.context, R.layout.view_unlock_mask, null).apply {
            headerView = findViewById(R.id.top_header)
            shortcutButton = findViewById(R.id.shortcut_button)

            bottomView = findViewById(R.id.constraint_layout)
            coverImage = findViewById(R.id.cover_image)
            unlockButton = findViewById(R.id.video_mask_button)
            hintText = findViewById(R.id.unlock_mask_hint)
            countdownText = findViewById(R.id.countdown)
            // Called here because hintText and shortcutButton were assigned just above; earlier
            // they would still be null.
            initAddShortcutViewOnUnlockMask(itemContext, info)
            val blurView = findViewById<View>(R.id.content_mask)
            // Overlay color is a dark resource in night mode and a light one otherwise.
            if (DeviceUtil.isNightMode()) {
                blurView.setBackgroundColor(ResourceResolver.getColor(R.color.black_90))
            } else {
                blurView.setBackgroundColor(ResourceResolver.getColor(R.color.white_80))
            }

            unlockButton?.setOnClickListener { view ->
                handleUnlockClick(callback, view)
            }
            tipView = findViewById(R.id.tip_state)
            findViewById<View>(R.id.retry_button).setOnClickListener { onRetryClick(callback, it) }
            // -1 is MATCH_PARENT for both width and height, so the mask covers the whole parent.
            parent.addView(this, ViewGroup.LayoutParams(-1, -1))
            isAttached = true
        }
    }

    /**
     * Fast repeated clicks are ignored; any other click goes to callback.showError.
     */
    private fun handleUnlockClick(callback: ErrorViewCallback, view: View) {
        when {
            FastClickChecker.isFastClick() -> {
                return
            }

            else -> {
                callback.showError()
            }
        }
    }

    /**
     * Either check alone counts as added, so a root kept from an earlier attach to another parent
     * also blocks attaching.
     */
    private fun isAdded(parent: FrameLayout): Boolean {
        return rootView != null || parent.findViewWithTag<View>(tag) != null
    }

    /**
     * Null when not attached or when the root has already been removed from its parent.
     */
    private fun findParentGroup(): ViewGroup? = rootView?.parent as? ViewGroup


    private fun onRetryClick(callback: ErrorViewCallback, view: View) {
        callback.onClickRetry()
    }

    fun setBottomVisible(visible: Boolean) {
        // No-op before attach, because bottomView is only assigned there.
        val v = bottomView ?: return
        if (visible) {
            v.visibility = View.VISIBLE
        } else {
            v.visibility = View.GONE
        }
    }

    fun isShortcutShowing(): Boolean {
        return shortcutButton?.visibility == View.VISIBLE
    }

    /**
     * Hides header and bottom area and shows the tip view; setBottomVisible can bring the bottom
     * area back, but nothing here restores the header.
     */
    fun showTipState() {
        bottomView?.visibility = View.GONE
        headerView?.visibility = View.GONE
        tipView?.visibility = View.VISIBLE
    }

    //使用模糊视频帧封面
    fun applyBlur(sourceView: View, bookId: String?) {
        // Ignored until attach has created the root; any earlier blur job is disposed first so
        // only one is held at a time.
        val v = rootView ?: return
        blurDisposable?.dispose()
        blurDisposable = BlurBitmapUtil.showBlurBitmap(sourceView, v, bookId)
    }

    fun setCountdown(second: Long) {
        // Zero or negative hides the label; for example 5 shows it with the countdown_s format
        // filled with 5.
        if (second <= 0) {
            countdownText?.visibility = View.GONE
        } else {
            countdownText?.visibility = View.VISIBLE
            countdownText?.text = String.format(ResourceResolver.getString(R.string.countdown_s), second)
        }
    }

    fun bind(title: String, coverUrl: String?) {
        coverImage?.setImageUrl(coverUrl)
        // The unlock prefix string is followed directly by title, with no separator.
        val t = ResourceResolver.getString(R.string.unlock_mask_unlock_region) + title;
        this.title = t;
        unlockButton?.text = t
    }

    fun updateButtonText(needLogin : Boolean) {
        unlockButton?.apply {
            // Order: login label when needLogin, else the label stored by bind, else the bare
            // prefix when bind has not run or built an empty label.
            text = if (needLogin) {
                ResourceResolver.getString(R.string.unlock_login);
            } else if(!this@UnlockViewMask.title.isNullOrEmpty()) {
                this@UnlockViewMask.title
            } else {
                ResourceResolver.getString(R.string.unlock_mask_unlock_region)
            }
        }
    }

    companion object {
        /**
         * Log tag for ShortDramaLogger, separate from the tag field used for view lookup.
         */
        private const val TAG = "UnlockMaskView"
    }
}
