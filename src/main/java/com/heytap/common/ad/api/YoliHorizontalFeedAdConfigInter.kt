package com.heytap.common.ad.api

/**
 * Host's config of the horizontal feed ads, handed to AdInterface.init.
 */
interface YoliHorizontalFeedAdConfigInter
