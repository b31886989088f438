/*
 * Tracks whether a fragment is effectively visible, combining resume and pause, hidden state, the
 * user-visible hint and parent visibility, and pushes changes down the child fragment tree. Hint
 * and hidden changes go through updateVisibility, and resume and pause take a top-level path; both
 * call dispatchVisible or dispatchInvisible, which recurse into child BaseFragments marked
 * userVisible. On resume and pause, only a fragment without a BaseFragment parent dispatches;
 * nested ones wait for their parent's dispatch. Visibility reads statVisible once a hint has been
 * set, and otherwise reads parentVisible copied from the root fragment.
 */
package com.heytap.yoli.component.app

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.TaskCallback

open class BaseFragment : BaseVideoFragment() {
    companion object {
        const val TAG = "BaseFragment"
        const val TAB_INFO_KEY = "tab_info"
        const val NEED_FILTER_PAGE_EXPOSE_KEY = "need_filter_page_expose"
    }

    private var viewCreated = false
    private var visibleCount = 0
    /**
     * Set on the first setUserVisibleHint call, after which isEffectivelyVisible uses statVisible
     * instead of parentVisible.
     */
    private var userVisibleHintSet = false
    private var userVisible = false
    /**
     * Copied from the root fragment's userVisible on each resume and pause.
     */
    private var parentVisible = false
    private var statVisible = false
    private var statParent: TaskCallback? = null
    /**
     * Counts multi-window mode switches since the last refresh made in full-screen mode.
     */
    private var multiWindowChanges = 0
    private var initialShowPending = true

    /**
     * Forces the target to invisible when a BaseFragment parent is not effectively visible, then
     * dispatches only if the result differs from the current state. Example: the parent is hidden
     * and the child is called with true, so beVisible becomes false; if the child is already
     * invisible, nothing is dispatched.
     */
    private fun updateVisibility(isVisibleToUser: Boolean) {
        userVisible = isVisibleToUser
        var beVisible = isVisibleToUser

        parentFragment?.let {
            if (it is BaseFragment && !it.isEffectivelyVisible()) {
                beVisible = false
            }
        }

        if (beVisible && !isEffectivelyVisible()) {
            statVisible = true
            dispatchVisible(false)
        } else if (!beVisible && isEffectivelyVisible()) {
            statVisible = false
            dispatchInvisible(false)
        }
    }

    /**
     * Walks up parentFragment links to the outermost BaseFragment; if any ancestor is not a
     * BaseFragment it returns null, and callers then leave parentVisible unchanged.
     */
    private fun getRootFragment(): BaseFragment? {
        if (parentFragment == null) {
            return this
        }
        var currentFragment = this
        while (true) {
            val fragment = currentFragment.parentFragment ?: break
            if (fragment is BaseFragment) {
                currentFragment = fragment
            } else {
                Logger3.log(TAG, "ParentFragment $fragment is not BaseFragment")
                return null
            }
        }
        return currentFragment
    }

    override fun onPageVisible() {
        super.onPageVisible()
        statParent?.onCompleted()
    }

    /**
     * From API 24 on, in full-screen mode it refreshes only if a multi-window switch happened
     * since the last refresh, then resets the counter; in multi-window mode, or with no activity,
     * it refreshes on every configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val activity = this.activity
            if (activity != null && activity.isInMultiWindowMode.not()) {
                if (multiWindowChanges > 0) {
                    onConfigChangedRefresh()
                    multiWindowChanges = 0
                }
            } else {
                onConfigChangedRefresh()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // setUserVisibleHint already runs updateVisibility with the same value, so the following
        // call finds the state unchanged and dispatches nothing.
        setUserVisibleHint(!hidden)
        updateVisibility(!hidden)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        multiWindowChanges++
    }

    override fun onPause() {
        super.onPause()
        // The hint is used if one was ever set, otherwise not-hidden stands in for it.
        userVisible = if (userVisibleHintSet) getUserVisibleHint() else !isHidden
        getRootFragment()?.let {
            parentVisible = it.userVisible
        }
        // Nested BaseFragments stop here, because the top-level fragment's dispatchInvisible
        // reaches them.
        if (parentFragment is BaseFragment) {
            return
        }
        if (userVisible) {
            statVisible = false
            dispatchInvisible(true)
        }
        initialShowPending = false
    }

    override fun onResume() {
        super.onResume()
        userVisible = if (userVisibleHintSet) getUserVisibleHint() else !isHidden
        getRootFragment()?.let {
            parentVisible = it.userVisible
        }
        // Mirrors onPause, so only a fragment with no BaseFragment parent dispatches visible, and
        // only when userVisible.
        if (parentFragment is BaseFragment) {
            return
        }
        if (userVisible) {
            statVisible = true
            dispatchVisible(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!viewCreated) {
            viewCreated = true
        }
        // A TaskCallback parent fragment is preferred over the hosting context; onPageVisible
        // later completes whichever was chosen.
        if (!skipStat() && trackPageID() != null) {
            if (parentFragment is TaskCallback) {
                statParent = parentFragment as? TaskCallback
            } else if (context is TaskCallback) {
                statParent = context as? TaskCallback
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // visibleCount grows on each true hint; the onUserVisibleChanged hook runs after
            // visibility has been dispatched.
            visibleCount++
        }
        userVisibleHintSet = true
        updateVisibility(isVisibleToUser)
        onUserVisibleChanged(isVisibleToUser)
    }

    /**
     * Recurses only into child BaseFragments whose userVisible is true, clearing their statVisible
     * before descending; it returns early when not added, since childFragmentManager cannot be
     * used then.
     */
    open fun dispatchInvisible(isResume: Boolean) {
        if (!isAdded) return
        childFragmentManager.fragments.forEach {
            if (it is BaseFragment) {
                if (it.userVisible) {
                    it.statVisible = false
                    it.dispatchInvisible(isResume)
                }
            }
        }
        initialShowPending = false
    }

    /**
     * Counterpart of dispatchInvisible that sets statVisible on visible children, but it leaves
     * initialShowPending unchanged.
     */
    open fun dispatchVisible(isResume: Boolean) {
        if (!isAdded) return
        childFragmentManager.fragments.forEach {
            if (it is BaseFragment) {
                if (it.userVisible) {
                    it.statVisible = true
                    it.dispatchVisible(isResume)
                }
            }
        }
    }

    open fun onConfigChangedRefresh() {

    }

    open fun onUserVisibleChanged(isVisibleToUser: Boolean) {

    }

    fun setUserVisible(newUserVisible: Boolean) {
        this.userVisible = newUserVisible
    }

    fun setInitialShowPending(pending: Boolean) {
        this.initialShowPending = pending
    }

    fun setStatVisible(newStatVisible: Boolean) {
        this.statVisible = newStatVisible
    }

    fun getUserVisible(): Boolean = userVisible

    fun isInitialShowPending(): Boolean = initialShowPending

    fun isVisibleAndResumed(): Boolean {
        return isEffectivelyVisible() && isResumed
    }

    fun isEffectivelyVisible(): Boolean {
        return if (userVisibleHintSet) statVisible else parentVisible
    }

    fun isViewCreated(): Boolean {
        return viewCreated
    }
}
