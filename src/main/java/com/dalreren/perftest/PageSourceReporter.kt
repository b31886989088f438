package com.dalreren.perftest

/**
 * Reads the page-source values a list page stores on its item context.
 */
object PageSourceReporter {

    private const val KEY_PAGE_SOURCE = "page_source"
    private const val KEY_ACTIVE = "page_active"
    private const val KEY_ACTION_LISTENER = "page_action_listener"
    private const val KEY_ACTION_PENDING = "page_action_pending"
    private const val KEY_SOURCE_REPORTED = "page_source_reported"
    private const val KEY_PAGE_ID = "key_page_id"

    /** The play scene the page set on the context (setPlayScene), null when none was set. */
    fun getPlayScene(itemContext: ItemContext): String? = itemContext.getPlayScene()

    /** Where the page's list comes from ("out_flow", "inner_flow"...), set by the page. */
    fun setPageSource(itemContext: ItemContext, source: String) {
        itemContext.put(KEY_PAGE_SOURCE, source)
    }

    fun getPageSource(itemContext: ItemContext?): String? = itemContext?.get(KEY_PAGE_SOURCE) as? String

    fun setActive(itemContext: ItemContext, active: Boolean) {
        itemContext.put(KEY_ACTIVE, active)
    }

    /** The page's handler of its items' actions (clicks, long clicks, player events). */
    fun bind(itemContext: ItemContext, actionListener: Any) {
        itemContext.put(KEY_ACTION_LISTENER, actionListener)
    }

    fun getActionHandler(itemContext: ItemContext): Any? = itemContext.get(KEY_ACTION_LISTENER)

    /** An item action is being handled; further actions wait until it is cleared. */
    fun isActionPending(itemContext: ItemContext): Boolean = itemContext.get(KEY_ACTION_PENDING) as? Boolean ?: false

    fun setActionPending(itemContext: ItemContext, pending: Boolean) {
        itemContext.put(KEY_ACTION_PENDING, pending)
    }

    /** The page's source report went out (it is sent once per page). */
    fun isSourceReported(itemContext: ItemContext): Boolean = itemContext.get(KEY_SOURCE_REPORTED) as? Boolean ?: false

    fun setSourceReported(itemContext: ItemContext, reported: Boolean) {
        itemContext.put(KEY_SOURCE_REPORTED, reported)
    }

    /** The page id the page tracks its items under (the one it stored as its page id). */
    fun getTrackId(itemContext: ItemContext): String? = itemContext.get(KEY_PAGE_ID) as? String
}
