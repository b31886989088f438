package com.dalreren.perftest

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Walks the adapter positions a RecyclerView shows: every position that has a laid-out item view,
 * or only those on screen.
 */
object RecyclerViewHelper {

    /** Runs [action] for the adapter position of every item view laid out in the list. */
    @JvmStatic
    fun forEachPosition(recyclerView: RecyclerView?, action: (Int) -> Unit) {
        recyclerView ?: return
        for (i in 0 until recyclerView.childCount) {
            val position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i))
            if (position != RecyclerView.NO_POSITION) {
                action(position)
            }
        }
    }

    /** Runs [action] for each position whose item is at least partly on screen, in order. */
    @JvmStatic
    fun forEachVisible(recyclerView: RecyclerView, action: (Int) -> Unit) {
        visiblePositions(recyclerView).forEach(action)
    }

    /** The first on-screen position that [predicate] accepts, or -1. */
    @JvmStatic
    fun indexOfFirstMatch(recyclerView: RecyclerView, predicate: (Int) -> Boolean): Int =
        visiblePositions(recyclerView).firstOrNull(predicate) ?: -1

    @JvmStatic
    fun isPositionVisible(recyclerView: RecyclerView, position: Int): Boolean =
        position in visiblePositions(recyclerView)

    private fun visiblePositions(recyclerView: RecyclerView): List<Int> {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
                return emptyList()
            }
            return (first..last).toList()
        }
        val rect = Rect()
        val positions = ArrayList<Int>()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && child.getLocalVisibleRect(rect)) {
                positions.add(position)
            }
        }
        positions.sort()
        return positions
    }
}
