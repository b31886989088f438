package util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Helpers for list layout positions. */
object FormatUtil {

    /**
     * Index, among the layout manager's attached children, of the first child that is shown on
     * screen (any part visible) and that [predicate] accepts; -1 when there is none.
     */
    @JvmStatic
    fun findVisibleItemIndex(recyclerView: RecyclerView, predicate: (View?) -> Boolean): Int {
        val layoutManager = recyclerView.layoutManager ?: return -1
        val rect = android.graphics.Rect()
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i)
            if (child != null && child.getLocalVisibleRect(rect) && predicate(child)) {
                return i
            }
        }
        return -1
    }
}
