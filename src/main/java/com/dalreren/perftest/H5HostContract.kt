package com.dalreren.perftest

/** What an H5 channel page offers to the web code it hosts. */
interface H5HostContract {

    /** The page that hosts the web view. */
    interface PageHost

    /** The web view host: loads addresses and clears the history. */
    interface WebHost {
        /** Loads [url]; [loadDefaultPage] asks for the channel's default page instead. */
        fun loadPageUrl(url: String?, loadDefaultPage: Boolean)

        /** Whether the history is cleared once the next page has loaded. */
        fun setClearHistory(clear: Boolean)
    }
}
