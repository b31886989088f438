/*
 * Colours the toolbar and status area of AppCompat pages laid out with an AppBarLayout
 * (appBarLayout) and a COUIToolbar (toolbar). The colour comes from a ColorDrawable background on
 * the content's first child, or main_tab_bg otherwise. The toolbar setups colour and title the
 * toolbar, install it as the support action bar with an up arrow, then insert a tagged view of
 * status-bar height at the top of the app bar. After the next layout pass they set the content's
 * top margin to the app bar's new height, so the content starts below it.
 */
package com.dalreren.perftest

import android.graphics.drawable.ColorDrawable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.common.utils.getPx

object StatusBarHelper {
    /**
     * Lets Java callers reach the singleton as StatusBarHelper.instance.
     */
    @JvmField
    val instance: StatusBarHelper = this

    private const val defaultHeight = 16f
    /**
     * Marks the inserted status view so findStatusView can recognise it.
     */
    private const val statusTag = "status"

    private fun createStatusView(
        activity: AppCompatActivity?, @ColorInt currentColor: Int
    ): View {
        val statusView = ImageView(activity).apply {
            setBackgroundColor(currentColor)
            tag = statusTag
            scaleType = ImageView.ScaleType.FIT_XY
        }

        // Full width, with a height from getStatusBarHeight.
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)
        )
        statusView.layoutParams = params
        return statusView
    }

    private fun findStatusView(activity: AppCompatActivity?): View? {
        val appBarLayout =
            activity?.findViewById<AppBarLayout>(R.id.appBarLayout)?.takeIf { it.childCount > 0 }
        if (appBarLayout != null) {
            val statusView = appBarLayout.getChildAt(0)
            // Only the app bar's first child is checked; an untagged first child yields null.
            return if (statusView?.tag == statusTag) {
                statusView
            } else {
                null
            }
        }
        return null
    }

    private fun getStatusBarHeight(activity: AppCompatActivity?): Int {
        // Flexible windows get a fixed getPx(16f) height instead of the system status bar height.
        if (FlexibleWindowHelper.isFlexibleSuitable(activity)) {
            return getPx(defaultHeight)
        } else {
            return ScreenUtils2.getStatusBarHeight(activity)
        }
    }

    private fun addStatusView(
        contentView: ViewGroup?,
        appBar: AppBarLayout?,
        activity: AppCompatActivity?,
        color: Int,
    ) {
        val statusView = createStatusView(activity, color)
        val statusLayoutParams = statusView.layoutParams
        // Index 0 places the status view above the toolbar inside the app bar.
        appBar?.addView(statusView, 0, statusLayoutParams)
        // Posted so the app bar has been laid out with the new child; reading its height now would
        // give the old value.
        appBar?.post { adjustContentTopMargin(contentView, appBar) }
    }

    private fun adjustContentTopMargin(contentView: ViewGroup?, appBar: AppBarLayout) {
        // Only CoordinatorLayout children are adjusted; other layouts keep their margin.
        if (contentView != null && contentView.layoutParams is CoordinatorLayout.LayoutParams) {
            val statusLayoutParams = contentView.layoutParams as CoordinatorLayout.LayoutParams
            statusLayoutParams.topMargin = appBar.height
            // Reassigning the params makes the view lay out again with the new margin.
            contentView.layoutParams = statusLayoutParams
        }
    }


    /**
     * Colours the window's status bar with the page's own colour (see getStatusBarColor).
     */
    fun apply(activity: AppCompatActivity) {
        activity.window.statusBarColor = getStatusBarColor(activity)
    }

    fun getStatusBarColor(activity: AppCompatActivity?): Int {
        val contentView = activity?.findViewById<ViewGroup>(android.R.id.content)
        val firstChild = contentView?.takeIf { it.childCount > 0 }?.getChildAt(0)
        // Only a plain ColorDrawable gives a colour; any other background, or no child, falls back
        // to main_tab_bg.
        val currentColor = (firstChild?.background as? ColorDrawable)?.color
            ?: ResourceHelper.getColor(R.color.main_tab_bg)
        return currentColor
    }

    fun setupToolbar(
        activity: AppCompatActivity?,
        contentView: ViewGroup?,
        titleRes: Int
    ) {
        setupToolbarWithTitleRes(activity, contentView, titleRes, getStatusBarColor(activity))
    }

    fun setupToolbarWithTitleRes(
        activity: AppCompatActivity?,
        contentView: ViewGroup?,
        titleRes: Int,
        @ColorInt color: Int
    ) {
        // The lookups go through the root view, so the app bar and toolbar need not be inside
        // contentView.
        val appBar =
            contentView?.getRootView()?.findViewById<AppBarLayout>(R.id.appBarLayout)
        val toolbar = contentView?.getRootView()?.findViewById<COUIToolbar>(R.id.toolbar)
        toolbar?.setBackgroundColor(color)
        toolbar?.setTitle(titleRes)
        activity?.setSupportActionBar(toolbar)
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        addStatusView(contentView, appBar, activity, color)
    }

    fun setupToolbarWithTitle(
        activity: AppCompatActivity?,
        contentView: ViewGroup?,
        title: CharSequence,
        @ColorInt color: Int
    ) {
        val appBar =
            contentView?.getRootView()?.findViewById<AppBarLayout>(R.id.appBarLayout)
        val toolbar = contentView?.getRootView()?.findViewById<COUIToolbar>(R.id.toolbar)
        toolbar?.setBackgroundColor(color)
        toolbar?.setTitle(title)
        activity?.setSupportActionBar(toolbar)
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only this variant sets an 18 title text size.
        toolbar?.setTitleTextSize(18f)
        addStatusView(contentView, appBar, activity, color)
    }

    fun setToolbarTitleColor(contentView: ViewGroup?, @ColorInt color: Int) {
        contentView?.getRootView()?.findViewById<COUIToolbar>(R.id.toolbar)
            ?.setTitleTextColor(color)
    }

    fun setHomeIndicatorDark(activity: AppCompatActivity?, isDark: Boolean) {
        val supportActionBar =
            activity?.supportActionBar
        if (supportActionBar != null) {
            if (isDark) {
                // A dark indicator uses the default back arrow and a light one uses the white
                // arrow; without an action bar nothing changes.
                supportActionBar.setHomeAsUpIndicator(R.drawable.coui_back_arrow)
            } else {
                supportActionBar.setHomeAsUpIndicator(R.drawable.coui_back_arrow_white)
            }
        }
    }

    fun handleHomeClick(activity: AppCompatActivity, item: MenuItem) {
        if (item.itemId == android.R.id.home) {
            activity.finish()
        }
    }


    fun setViewVisibility(activity: AppCompatActivity?, visibility: Int) {
        // Targets a status_bar_view in the layout, not the tagged view that addStatusView inserts.
        activity?.findViewById<View>(R.id.status_bar_view)?.visibility = visibility
    }

    @Deprecated("Deprecated")
    fun setupToolbarWithTitleText(
        activity: AppCompatActivity?,
        contentView: ViewGroup?,
        title: CharSequence
    ) {
        setupToolbarWithTitle(activity, contentView, title, getStatusBarColor(activity))
    }
}
