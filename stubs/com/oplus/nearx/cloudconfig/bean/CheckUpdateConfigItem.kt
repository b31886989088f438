// Part of the stand-in for the cloud-config SDK's wire messages (com.oplus.nearx.cloudconfig.bean),
// which no registry serves: one config an update check asks about, by code and the version held.
package com.oplus.nearx.cloudconfig.bean

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter

data class CheckUpdateConfigItem(
    val config_code: String? = null,
    val version: Int? = null,
) {
    companion object {
        @JvmField
        val ADAPTER: MessageAdapter<CheckUpdateConfigItem> = object : MessageAdapter<CheckUpdateConfigItem>(CheckUpdateConfigItem::class.java) {
            override fun encodedSize(value: CheckUpdateConfigItem): Int =
                ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_code) +
                    ProtoAdapter.INT32.encodedSizeWithTag(2, value.version)

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_code)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
            }

            override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
                var code: String? = null
                var version: Int? = null
                readFields(reader) { tag ->
                    when (tag) {
                        1 -> code = ProtoAdapter.STRING.decode(reader)
                        2 -> version = ProtoAdapter.INT32.decode(reader)
                        else -> return@readFields false
                    }
                    true
                }
                return CheckUpdateConfigItem(code, version)
            }
        }
    }
}
