/*
 * The enter ids are not contiguous (1, 8, 15), so read enterId instead of the ordinal.
 */
package com.heytap.common.ad.constants

enum class EnterId(val enterId: Int) {
    IFLOW_LIST(1),
    OPEN_APP_MAIN(8),
    MARKET_DOWNLOAD(15),
    ;
}
