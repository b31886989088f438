// Part of the stand-in for the cloud-config SDK's wire messages (com.oplus.nearx.cloudconfig.bean),
// which no registry serves: an update check, the configs asked about, the product, the device's
// conditions and its feature string.
package com.oplus.nearx.cloudconfig.bean

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter

data class CheckUpdateConfigRequest(
    val config_list: List<CheckUpdateConfigItem> = emptyList(),
    val product_id: String? = null,
    val sytem_conditions: SystemCondition? = null,
    val device_feature: String? = null,
) {
    companion object {
        @JvmField
        val ADAPTER: MessageAdapter<CheckUpdateConfigRequest> = object : MessageAdapter<CheckUpdateConfigRequest>(CheckUpdateConfigRequest::class.java) {
            override fun encodedSize(value: CheckUpdateConfigRequest): Int =
                CheckUpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.config_list) +
                    ProtoAdapter.STRING.encodedSizeWithTag(2, value.product_id) +
                    SystemCondition.ADAPTER.encodedSizeWithTag(3, value.sytem_conditions) +
                    ProtoAdapter.STRING.encodedSizeWithTag(4, value.device_feature)

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigRequest) {
                CheckUpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.config_list)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.product_id)
                SystemCondition.ADAPTER.encodeWithTag(writer, 3, value.sytem_conditions)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.device_feature)
            }

            override fun decode(reader: ProtoReader): CheckUpdateConfigRequest {
                val items = ArrayList<CheckUpdateConfigItem>()
                var productId: String? = null
                var conditions: SystemCondition? = null
                var feature: String? = null
                readFields(reader) { tag ->
                    when (tag) {
                        1 -> items.add(CheckUpdateConfigItem.ADAPTER.decode(reader))
                        2 -> productId = ProtoAdapter.STRING.decode(reader)
                        3 -> conditions = SystemCondition.ADAPTER.decode(reader)
                        4 -> feature = ProtoAdapter.STRING.decode(reader)
                        else -> return@readFields false
                    }
                    true
                }
                return CheckUpdateConfigRequest(items, productId, conditions, feature)
            }
        }
    }
}
