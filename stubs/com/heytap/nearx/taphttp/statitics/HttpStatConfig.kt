// Stand-in for the HeyTap network SDK's request statistics settings
// (com.heytap.nearx.taphttp.statitics.HttpStatConfig), which no registry serves. It only carries
// the settings; no statistics are sent from this machine.
package com.heytap.nearx.taphttp.statitics

class HttpStatConfig(
    val enable: Boolean,
    val statHandler: Any?,
    val sampleRatio: Int
)
