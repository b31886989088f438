/*
 * Screen modes; DetailFeedPlayerAdapter reads one to choose the scope of its view model.
 */
package com.heytap.yoli.shortDrama.constant

enum class OperatingMode{
    DEFAULT,
    EMBEDDED,
    BOTTOM_TAB,
    SHORT_DRAMA_FEED,
    SHORT_DRAMA_DETAIL
}
