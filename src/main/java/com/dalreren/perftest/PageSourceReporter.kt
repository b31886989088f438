package com.dalreren.perftest

import com.heytap.player.playerview.VerticalFeedsPlayerView

/**
 * Reads and keeps the page-source values a list page stores on its item context: the play scene
 * (the page source, "inner_flow" / "out_flow"), the page's auto-play controller, player listener
 * and clear-screen callback, and its one-shot flags.
 */
object PageSourceReporter {

    private const val KEY_AUTO_PLAY_CONTROLLER = "page_auto_play_controller"
    private const val KEY_PLAYER_LISTENER = "page_player_view_listener"
    private const val KEY_CLEAR_SCREEN_CALLBACK = "page_clear_screen_callback"
    private const val KEY_ACTION_PENDING = "page_action_pending"
    private const val KEY_ACTIVE = "page_active"
    private const val KEY_SOURCE_REPORTED = "page_source_reported"
    private const val KEY_ACTION_LISTENER = "page_action_listener"
    private const val KEY_PAGE_ID = "key_page_id"

    /** The play scene the page set on the context (setPlayScene), null when none was set. */
    fun getPlayScene(itemContext: ItemContext): String? = itemContext.getPlayScene()

    /** Stores [source] as the context's play scene (what getPlayScene reads back). */
    fun setPageSource(itemContext: ItemContext, source: String?) = itemContext.setPlayScene(source)

    /** The page source is the play scene the page set. */
    fun getPageSource(itemContext: ItemContext): String? = getPlayScene(itemContext)

    fun getSource(itemContext: ItemContext): String? = getPlayScene(itemContext)

    fun getSourceTag(itemContext: ItemContext): String? = getPlayScene(itemContext)

    /** The page's focus (position and holder), read through its bound auto-play controller. */
    fun from(itemContext: ItemContext): FeedPageFocus = FeedPageFocus(itemContext)

    fun bindAutoPlayController(itemContext: ItemContext, controller: DetailFeedPlayControl?) =
        itemContext.putValue(KEY_AUTO_PLAY_CONTROLLER, controller)

    fun getAutoPlayController(itemContext: ItemContext): DetailFeedPlayControl? =
        itemContext.getValue(KEY_AUTO_PLAY_CONTROLLER) as? DetailFeedPlayControl

    fun bindPlayerListener(itemContext: ItemContext, listener: VerticalFeedsPlayerView.DetailPlayerViewListener?) =
        itemContext.putValue(KEY_PLAYER_LISTENER, listener)

    fun getPlayerViewListener(itemContext: ItemContext): VerticalFeedsPlayerView.DetailPlayerViewListener? =
        itemContext.getValue(KEY_PLAYER_LISTENER) as? VerticalFeedsPlayerView.DetailPlayerViewListener

    /** The page's player listener; with none bound, one that ignores every event. */
    fun playerListener(itemContext: ItemContext): VerticalFeedsPlayerView.DetailPlayerViewListener =
        getPlayerViewListener(itemContext) ?: NO_PLAYER_LISTENER

    private val NO_PLAYER_LISTENER = object : VerticalFeedsPlayerView.DetailPlayerViewListener {}

    fun bindClearScreenCallback(itemContext: ItemContext, callback: Refreshable2?) =
        itemContext.putValue(KEY_CLEAR_SCREEN_CALLBACK, callback)

    fun getRefreshable(itemContext: ItemContext): Refreshable2? =
        itemContext.getValue(KEY_CLEAR_SCREEN_CALLBACK) as? Refreshable2

    fun isActionPending(itemContext: ItemContext): Boolean =
        itemContext.getValue(KEY_ACTION_PENDING) as? Boolean ?: false

    fun setActionPending(itemContext: ItemContext, pending: Boolean) =
        itemContext.putValue(KEY_ACTION_PENDING, pending)

    fun setActive(itemContext: ItemContext, active: Boolean) =
        itemContext.putValue(KEY_ACTIVE, active)

    fun isSourceReported(itemContext: ItemContext): Boolean =
        itemContext.getValue(KEY_SOURCE_REPORTED) as? Boolean ?: false

    fun setSourceReported(itemContext: ItemContext, reported: Boolean) =
        itemContext.putValue(KEY_SOURCE_REPORTED, reported)

    /** The page's handler of its items' actions (clicks, long clicks, player events). */
    fun bind(itemContext: ItemContext, actionListener: Any) =
        itemContext.putValue(KEY_ACTION_LISTENER, actionListener)

    fun getActionHandler(itemContext: ItemContext): Any? = itemContext.getValue(KEY_ACTION_LISTENER)

    /** The page id the page tracks its items under (the one it stored as its page id). */
    fun getTrackId(itemContext: ItemContext): String? = itemContext.getValue(KEY_PAGE_ID) as? String

    /** The page's source report: the page's exposure with its page and module params. */
    fun getReporter(itemContext: ItemContext): SourceReport = SourceReport(itemContext)

    class SourceReport(private val itemContext: ItemContext) {
        fun report() {
            setSourceReported(itemContext, true)
            PageContext.from(itemContext).reportExpose()
        }
    }
}
