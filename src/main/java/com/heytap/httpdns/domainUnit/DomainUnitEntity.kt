package com.heytap.httpdns.domainUnit

/**
 * The unit set a host belongs to (table DomainUnitEntity), one row per host and aug.
 */
data class DomainUnitEntity(
    var host: String = "",
    var aug: String? = null
)
