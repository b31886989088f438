// Stand-in for the NearX cloud-config SDK's build facts (com.heytap.nearx.cloudconfig.device), which
// no registry serves: the channel, build number and region the config server matches configs by.
package com.heytap.nearx.cloudconfig.device

class ApkBuildInfo(val channelId: String, val buildNumber: String, val region: String)
