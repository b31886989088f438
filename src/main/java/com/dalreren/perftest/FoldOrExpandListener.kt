package com.dalreren.perftest

/**
 * Hears an expandable text fold or expand; ExpandableTextView calls it when the text folds. (The
 * first commit's Detachable is this listener under another name, whose onDetach would clash with a
 * fragment's own onDetach.)
 */
interface FoldOrExpandListener {
    fun onFoldOrExpand()
}
