// Stand-in for the NearX cloud-config SDK's area host (com.heytap.nearx.cloudconfig.DynamicAreaHost),
// which no registry serves: picks the config server host of the build's region. This machine has no
// config server, so no host is ever picked.
package com.heytap.nearx.cloudconfig

class DynamicAreaHost
