package com.dalreren.perftest

/**
 * Hears an expandable text fold or expand; ExpandableTextView calls it when the text folds.
 */
interface FoldOrExpandListener {
    fun onFoldOrExpand()
}
