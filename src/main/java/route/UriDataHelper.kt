package route

import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.deepUrl

/**
 * Hands the deep link a page was opened with (its intent's "uri_data") on to the page's list: its
 * item context keeps it as the deep url its items report. No link leaves the context as it is.
 */
object UriDataHelper {

    @JvmStatic
    fun applyUriData(itemContext: ItemContext, uriData: String?) {
        if (!uriData.isNullOrEmpty()) {
            itemContext.deepUrl = uriData
        }
    }
}
