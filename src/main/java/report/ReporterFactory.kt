package report

import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageContext

/** Starts a statistics report for a page: its play scene, page and module params from the item context. */
object ReporterFactory {

    @JvmStatic
    fun create(itemContext: ItemContext): PageContext = PageContext.from(itemContext)
}
