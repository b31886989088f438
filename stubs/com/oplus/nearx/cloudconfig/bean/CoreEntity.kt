// Stand-in for the cloud-config SDK's stored config entity (com.oplus.nearx.cloudconfig.bean
// .CoreEntity), which no registry serves: one row of a config, its fields by name.
package com.oplus.nearx.cloudconfig.bean

data class CoreEntity(val data: Map<String, String>)
