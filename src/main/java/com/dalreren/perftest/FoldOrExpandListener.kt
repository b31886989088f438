package com.dalreren.perftest

/**
 * Hears an expandable text fold or expand. The text view calls it through [Detachable.onDetach],
 * so a page hands itself to setFoldOrExpandListener as this type.
 */
interface FoldOrExpandListener : Detachable {
    fun onFoldOrExpand()

    override fun onDetach() = onFoldOrExpand()
}
