// Stand-in for the network SDK's all-net HTTP DNS client (com.heytap.httpdns.allnetHttpDns), whose
// service no registry or machine here serves.
package com.heytap.httpdns.allnetHttpDns

import android.content.Context
import okhttp3.httpdns.IpInfo

/**
 * The all-net HTTP DNS: an outside DNS service for hosts off the white list, which is not
 * reachable from this machine. So it probes no host (a: false) and answers no lookup (b: null),
 * and lookups go on to the resolvers after it.
 */
object AllnetHttpDnsLogic {
    /** Whether the all-net service probes the host itself. */
    fun a(context: Context?, host: String?, port: Int?, url: String?): Boolean = false

    /** The all-net service's addresses of the host; null when it has none. */
    fun b(host: String, url: String, useCache: Boolean): List<IpInfo>? = null
}
