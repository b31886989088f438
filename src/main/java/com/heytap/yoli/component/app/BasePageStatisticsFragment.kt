/*
 * Reports a fragment as visible or invisible to a shared app-state observer and marks its first
 * drawn frame for launch timing. Resume, pause, hidden changes and the user-visible hint all go
 * through markVisible and markInvisible, which flip visibleActive and cascade to child fragments
 * of the same type. A child becomes visible only while its parent of this type is active, and each
 * transition fires once per change. After the view is created, a draw listener is attached on the
 * next posted message so that onPageDrawn runs after the first frame.
 */
package com.heytap.yoli.component.app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.heytap.yoli.component.stat.bean.PageParams
import com.dalreren.perftest.AppStateObserver
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.LaunchTimer
import com.dalreren.perftest.Logger3

open class BasePageStatisticsFragment : Fragment(), PageStatistics {

    private val tag = "BasePageStatisticsFragment"
    private val statDelayMs = 1000L
    private var visibleActive = false
    /**
     * Stays true until the first visible transition, which calls onFirstVisible instead of
     * onPageReshow.
     */
    private var firstVisible: Boolean = true

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            markInvisible()
        } else {
            markVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        markInvisible()
    }

    override fun onResume() {
        super.onResume()
        markVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post { addDrawListenerLater(this, view) }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            markVisible()
        } else {
            markInvisible()
        }
    }

    /**
     * Does nothing if already inactive, so repeated pause and hide calls report a single invisible
     * event; children are hidden after this fragment.
     */
    private fun markInvisible() {
        if (visibleActive) {
            visibleActive = false
            onPageInvisible()
            dispatchInvisibleToChildren()
        }
    }

    /**
     * Requires an active parent of this type, and the fragment must be resumed, not hidden and
     * hinted visible; if any check fails, or it is already active, nothing happens. Example: a
     * child resumed before its parent turns active stays inactive until the parent's
     * dispatchVisibleToChildren calls it again.
     */
    private fun markVisible() {
        val parentFragment = parentFragment
        if (parentFragment is BasePageStatisticsFragment && !parentFragment.visibleActive) {
            return
        }
        if (!isResumed || isHidden || !userVisibleHint || visibleActive) {
            return
        }
        visibleActive = true
        onPageVisible()
        if (firstVisible) {
            firstVisible = false
            onFirstVisible()
        } else {
            onPageReshow()
        }
        dispatchVisibleToChildren()
    }

    private fun dispatchInvisibleToChildren() {
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment is BasePageStatisticsFragment) {
                fragment.markInvisible()
            }
        }
    }

    private fun dispatchVisibleToChildren() {
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment is BasePageStatisticsFragment) {
                fragment.markVisible()
            }
        }
    }

    open fun onPageInvisible() {
        if (BuildConfigReader.DEBUG) {
            Logger3.log(tag, "onInvisible time = ${System.currentTimeMillis()}, $this")
        }
        // requireActivity throws if the fragment is detached when this runs.
        AppStateObserver.notifyPageInvisible(requireActivity(), this)
    }

    open fun onPageVisible() {
        if (BuildConfigReader.DEBUG) {
            Logger3.log(tag, "onVisible time = ${System.currentTimeMillis()}, $this")
        }
        AppStateObserver.notifyPageVisible(requireActivity(), this)
    }

    open fun onPageReshow() {
    }

    open fun onPageDrawn() {
        reportPage()
    }

    private fun reportPage() {
        LaunchTimer.recordPending(getStatTarget())
    }

    /**
     * Subclasses may return a different object to which the pending launch record is attributed.
     */
    open fun getStatTarget(): Any? = this

    open fun onFirstVisible() {
    }

    override fun pageParams(): PageParams? = super.pageParams()

    override fun skipStat(): Boolean = super.skipStat()

    override fun trackPageID(): String? = null

    open fun getExtraPageId(): String? = "-1"

    open fun getSourcePageId(): String? = "-1"

    open fun getParentPageId(): String? = "-1"

    override fun uniqueKey(): String = super.uniqueKey()

    private fun getStatActivity(): BasePageStatisticsActivity? {
        return activity as? BasePageStatisticsActivity
    }

    private fun addDrawListener(view: View) {
        val observer = view.viewTreeObserver
        // No listener is attached once the tree observer is no longer alive.
        if (observer.isAlive) {
            observer.addOnDrawListener(
                FirstDrawListener(observer, view, this)
            )
        }
    }

    private fun addDrawListenerLater(fragment: BasePageStatisticsFragment, view: View) {
        fragment.addDrawListener(view)
    }
}
