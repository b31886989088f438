package com.dalreren.perftest

/**
 * Reads the page-source values a list page stores on its item context.
 */
object PageSourceReporter {

    /** The play scene the page set on the context (setPlayScene), null when none was set. */
    fun getPlayScene(itemContext: ItemContext): String? = itemContext.getPlayScene()
}
