/*
 * Lists the kinds of CSJ identifiers each brand code set must supply.
 */
package com.heytap.common.ad.csj.utils

enum class CSJAdCodeType {

    APP_ID,

    APP_NAME,

    SPLASH,

    DETAIL_BANNER,

    DETAIL_DRAW,

    FEED_DRAW
}
