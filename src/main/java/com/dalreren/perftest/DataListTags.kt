package com.dalreren.perftest

/**
 * Tag constants for the data list page.
 */
class DataListTags {
  /**
   * Tag strings for frame, UI and page logs of the data list page.
   */
  companion object {
    const val FRAME_TAG: String = "DataListFrame"

    const val UI_TAG: String = "DataListUI"

    const val PAGE_TAG: String = "DataListPage"
  }
}
