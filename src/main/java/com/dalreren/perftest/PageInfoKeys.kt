/*
 * Holds a shared key for passing source page info in item context.
 */
package com.dalreren.perftest

open class PageInfoKeys {
    companion object {
        const val KEY_CONTEXT_SOURCE_PAGE_INFO = "key_item_context_source_page_info"
    }
}
