/*
 * Mutable web search result holding play type, page and play URLs, and optional video details.
 */
package com.melvalor.drama.search.bean

import androidx.annotation.Keep

@Keep
data class WebSearchResult(
  var playType: String? = null,
  var pageUrl: String? = null,
  var playUrl: String? = null,
  var videoInfo: OriginVideo? = null
) {
  /**
   * Known values for playType.
   */
  companion object {
    const val TYPE_WEB = "web"
    const val TYPE_H5 = "h5"
  }
}
