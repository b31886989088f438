package com.melvalor.drama.search.ui

import com.heytap.yoli.component.app.BaseFragment

/**
 * A page of the search screen: it is only ever shown inside SearchMainActivity.
 */
open class SearchBaseFragment : BaseFragment() {

    /** The hosting search activity; throws when the fragment is not attached to one. */
    fun requireActivityX(): SearchMainActivity = requireActivity() as SearchMainActivity

    /** Whether the page still has its view, so view work (dialogs, popups) may run. */
    fun isViewActive(): Boolean = isAdded && view != null

    /** A page that lists items hears here when its list changed; nothing to do by default. */
    open fun onItemsUpdated() {}
}
