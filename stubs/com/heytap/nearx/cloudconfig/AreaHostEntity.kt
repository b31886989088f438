// Stand-in for the NearX cloud-config SDK's area host entry (com.heytap.nearx.cloudconfig), which no
// registry serves: a server host of the region and the tag saying what it serves (BIZ, TECH).
package com.heytap.nearx.cloudconfig

data class AreaHostEntity(
    var tag: String = "",
    var host: String = ""
)
