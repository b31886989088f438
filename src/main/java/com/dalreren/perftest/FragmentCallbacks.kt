/*
 * Callbacks for a fragment's resume, pause and stop, for pager events by page index, and for
 * querying the current index.
 */
package com.dalreren.perftest

interface FragmentCallbacks {
    fun onFragmentResume()

    fun onFragmentPause(keepVideo: Boolean=false)

    fun onStop()

    fun onPageSelected(index: Int)

    fun onPageScrolled(index: Int)

    fun onPageRemoved(index: Int)

    fun onPageChanged(index: Int)

    fun getCurrentIndex(): Int
}
