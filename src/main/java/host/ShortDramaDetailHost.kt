package host

/**
 * The short-drama detail page as its error card (ShortDramaErrorViewHolder) reaches it through the
 * item context's fragment: the card's actions and its exposure report go to the page.
 */
interface ShortDramaDetailHost {

    /** The user acted on the error card (clickName: the go type, e.g. a recommended drama's button). */
    fun onErrorAction(clickName: String)

    /** The error card of drama [dramaId] from [source] was shown at [position] on page [pageId] as card [cardType]. */
    fun reportItemExposure(dramaId: String, source: String, pageId: String, position: Int, cardType: String)
}
