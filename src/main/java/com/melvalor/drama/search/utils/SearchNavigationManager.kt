/*
 * Moves the search screen between home, result, suggestion and web fragments inside one container,
 * and remembers which screen lies under the suggestion overlay. initNavigator must run first,
 * because every switch goes through the FragmentSwitcher it creates. switchUI swaps the fragment,
 * updates currentState and previousState and notifies the listener. handleBack and closeSuggest
 * pick their targets from those two states.
 */
package com.melvalor.drama.search.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.app.BaseFragment
import com.dalreren.perftest.FragmentSwitcher
import com.dalreren.perftest.LogUtils
import com.melvalor.drama.search.ui.SearchHomeFragment
import com.melvalor.drama.search.ui.SearchMainActivity
import com.melvalor.drama.search.ui.SearchResultFragment
import com.melvalor.drama.search.ui.SearchSugFragment
import com.melvalor.drama.search.ui.SearchWebFragment

class SearchNavigationManager(private val activity: SearchMainActivity) {
    private var navigator: FragmentSwitcher? = null
    /**
     * Publicly writable, so a caller can change it without the fragment swap that switchUI
     * performs.
     */
    var currentState = UIState.INIT
    private var previousState = UIState.INIT
    var currentFragment: BaseFragment? = null
        private set
    var listener: StateListener? = null

    fun closeSuggest() {
        ShortDramaLogger.e(TAG) {
            "closeSuggest(): prevState:${previousState}，currentState:${currentState}"
        }
        // Only the suggestion screen is closed this way; from any other state the call does
        // nothing.
        if (currentState == UIState.SUGGEST) {
            switchUI(previousState, null)
        }
    }

    /**
     * While suggestions cover a screen, this reports the screen beneath, e.g. HOME when
     * suggestions were opened from home.
     */
    fun getDisplayState(): UIState =
        if (currentState == UIState.SUGGEST) previousState else currentState

    fun initNavigator(containerId: Int) {
        previousState = UIState.INIT
        currentState = UIState.INIT
        navigator = FragmentSwitcher(activity, containerId)
    }

    fun isResultState(): Boolean {
        return currentState == UIState.RESULT
    }

    fun isSuggestState(): Boolean {
        return currentState == UIState.SUGGEST
    }

    fun handleBack(isEntranceSight: Boolean): Boolean {
        // The search text is cleared after leaving suggestions when the screen below was home, or
        // when the caller passes isEntranceSight.
        val goHome = isEntranceSight || previousState == UIState.HOME
        when (currentState) {
            UIState.SUGGEST -> {
                closeSuggest()
                if (goHome) {
                    activity.clearSearchText()
                }
            }

            UIState.RESULT -> {
                switchUI(UIState.HOME, null)
                activity.clearSearchText()
            }

            // If the web fragment consumes the back press, it handles it itself; if it declines,
            // the screen returns home. When the current fragment is not a SearchWebFragment, the
            // comparison is false, so nothing switches but true is still returned.
            UIState.WEB -> {
                val web = (currentFragment as? SearchWebFragment)
                if (web?.handleBackPressed() == false) {
                    switchUI(UIState.HOME, null)
                    activity.clearSearchText()
                }
            }

            // False means the back press was not handled here and is left to the caller.
            UIState.HOME, UIState.INIT -> return false
        }

        return true
    }

    fun switchUI(state: UIState, args: Bundle?) {
        LogUtils.log(TAG, "switchUI: to target: ${state.state}, current: ${currentState.state}")
        // Switching to the current state returns at once, so args are not applied and the listener
        // is not notified.
        if (currentState == state) {
            return
        }
        (currentFragment as? SearchWebFragment)?.resetWebState()
        activity.setBingTipsVisible(state == UIState.WEB)

        val fragment = getNavigator().showFragment(state.state, false, null, null, false) {
            Fragment.instantiate(activity, state.cls.name)
        }

        args?.let {
            fragment.arguments = args
        }
        currentFragment = fragment as? BaseFragment

        // Leaving INIT or SUGGEST records the target itself as previous, so SUGGEST never becomes
        // the screen under another. Example: HOME to SUGGEST gives prev HOME; closing suggestions
        // switches to HOME and prev stays HOME.
        previousState =
            if (currentState == UIState.INIT || currentState == UIState.SUGGEST) state else currentState
        currentState = state
        listener?.onStateChanged(state)
        LogUtils.log(
            TAG,
            "switchUI: done current: ${currentState.state}, prev: ${previousState.state}"
        )

        if (currentState == UIState.HOME) {
            (currentFragment as? SearchHomeFragment)?.showContentState()
        }
    }

    private fun getNavigator(): FragmentSwitcher {
        // Throws if initNavigator has not run.
        return navigator!!
    }

    fun resetNavigator() {
        getNavigator().clear()
    }

    interface StateListener {
        fun onStateChanged(state: UIState)
    }

    /**
     * Each state pairs the tag given to the switcher with the fragment class created for it; INIT
     * reuses the home fragment class under its own tag.
     */
    enum class UIState(val state: String, val cls: Class<*>) {
        HOME("home", SearchHomeFragment::class.java),
        RESULT("result", SearchResultFragment::class.java),
        SUGGEST("suggest", SearchSugFragment::class.java),
        WEB("web", SearchWebFragment::class.java),
        INIT("init", SearchHomeFragment::class.java)
    }

    companion object {
        const val TAG = "SearchNavManager"
    }
}
