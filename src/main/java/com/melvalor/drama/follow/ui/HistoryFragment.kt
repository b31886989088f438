package com.melvalor.drama.follow.ui

import com.heytap.yoli.component.app.BaseFragment

/**
 * The viewing-history page of the follow tab. So far it holds the tab types its repository,
 * view model and adapters switch on; the page itself (list, tabs, edit mode) is still to come.
 */
open class HistoryFragment : BaseFragment() {

    /** The two history tabs: watched dramas and listened audiobooks. */
    enum class HistoryTabType {
        DRAMA,
        AUDIOBOOK
    }
}
