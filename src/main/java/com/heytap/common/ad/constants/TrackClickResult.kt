/*
 * Result codes are 3, 5 and 6 while ordinals are 0 to 2, so callers must read result.
 */
package com.heytap.common.ad.constants

enum class TrackClickResult(val result: Int) {
    OPEN_APP_MAIN(3),
    MARKET_DOWNLOAD(5),
    DOWNLOAD(6),
}
