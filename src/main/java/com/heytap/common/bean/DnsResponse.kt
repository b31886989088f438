package com.heytap.common.bean

import okhttp3.httpdns.IpInfo

/**
 * The answer of a DNS lookup: the addresses found and the code of the step that found them.
 */
class DnsResponse private constructor(val request: DnsRequest, val ipList: List<IpInfo>, val code: Int) {

    class Builder(private val request: DnsRequest) {
        private var ipList: MutableList<IpInfo> = mutableListOf()
        private var code: Int = 0

        fun ipList(ipList: MutableList<IpInfo>) = apply { this.ipList = ipList }

        fun code(code: Int) = apply { this.code = code }

        fun buildDnsResult(): DnsResponse = DnsResponse(request, ipList, code)
    }
}
