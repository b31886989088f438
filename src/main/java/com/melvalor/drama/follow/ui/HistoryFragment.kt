package com.melvalor.drama.follow.ui

import androidx.fragment.app.Fragment

/**
 * The viewing-history page of the follow tab. So far it holds the tab types its repository,
 * view model and adapters switch on; the page itself (list, tabs, edit mode) is still to come.
 */
open class HistoryFragment : Fragment() {

    /** The two history tabs: watched dramas and listened audiobooks. */
    enum class HistoryTabType {
        DRAMA,
        AUDIOBOOK
    }
}
