// Stand-in for the NearX cloud-config SDK's config parser (com.heytap.nearx.cloudconfig.api), which no
// registry serves: tells the controller which config code (and type) backs a config service
// interface.
package com.heytap.nearx.cloudconfig.api

interface ConfigParser {
    fun configInfo(service: Class<*>): Pair<String, Int>
}
