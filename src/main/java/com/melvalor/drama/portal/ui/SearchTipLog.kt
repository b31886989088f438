/*
 * Builds a search-tip log message; the flag is fixed at construction, while the fragment's
 * detail-open state is read when invoked.
 */
package com.melvalor.drama.portal.ui

private class SearchTipLog(
    private val spShowed: Boolean,
    private val fragment: TheaterFragment
) : () -> String {

    override fun invoke(): String {
        return "tryShowSearchTip spShowed:${spShowed},isOpenDramaDetail:${fragment.isOpenDramaDetail()}"
    }
}
