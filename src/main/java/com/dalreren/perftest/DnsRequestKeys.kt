/*
 * Exposes three fixed DNS request key strings through companion getters; each private value is its
 * own property name written in upper snake case.
 */
package com.dalreren.perftest

class DnsRequestKeys {
    companion object {
        fun getDomainUnitSet() = domainUnitSet

        fun getCodeForceLocal() = codeForceLocal

        fun getCodeHostNotInWhiteList() = codeHostNotInWhiteList

        private val codeHostNotInWhiteList = "CODE_HOST_NOT_IN_WHITE_LIST" // 非白名单请求

        private val codeForceLocal = "CODE_FORCE_LOCAL" // 强制走本地解析
        private val domainUnitSet = "DOMAIN_UNIT_SET" // 域名接入单元化
    }
}
