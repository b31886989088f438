package com.dalreren.perftest

import com.heytap.config.business.h5.DomainWhiteListManager

/**
 * Whether an H5 channel page may take the client's back click (the host then calls the page's
 * script instead of handling back itself): only pages on the whitelisted domains.
 */
object BackClickUrlMatcher {

    @JvmStatic
    fun matches(url: String?): Boolean = DomainWhiteListManager.isInWhiteList(url)
}
