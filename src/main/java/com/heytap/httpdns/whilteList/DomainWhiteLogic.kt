package com.heytap.httpdns.whilteList

import com.heytap.common.Logger
import com.heytap.common.util.isValidIP
import com.heytap.httpdns.HttpDnsDao

/**
 * Which hosts go through HTTP DNS: those on the stored white list (read once, on first use). An IP
 * literal is never looked up: it is forced to the local resolver, which hands it back as is.
 */
class DomainWhiteLogic internal constructor(private val dao: HttpDnsDao, private val logger: Logger? = null) {

    private val whiteList: Set<String> by lazy {
        dao.getWhiteDomainList().map { it.host }.filter { it.isNotEmpty() }.toSet().also {
            logger?.d(TAG, "white list of ${it.size} hosts")
        }
    }

    /** Whether the host is on the white list. */
    fun isInWhiteList(host: String): Boolean = host in whiteList

    /** Whether the host is forced to the local resolver (an IP literal). */
    fun isForceLocal(host: String): Boolean = isValidIP(host)

    companion object {
        private const val TAG = "DomainWhiteLogic"
    }
}
