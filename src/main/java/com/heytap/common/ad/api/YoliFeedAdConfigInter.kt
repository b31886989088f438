package com.heytap.common.ad.api

/**
 * Host's config of the vertical feed ads, handed to AdInterface.init.
 */
interface YoliFeedAdConfigInter
