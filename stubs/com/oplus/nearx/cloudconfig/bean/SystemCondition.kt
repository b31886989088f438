// Part of the stand-in for the cloud-config SDK's wire messages (com.oplus.nearx.cloudconfig.bean),
// which no registry serves: the device and app values an update check is matched by (field names
// as the SDK spells them).
package com.oplus.nearx.cloudconfig.bean

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter

data class SystemCondition(
    val acount_id: String? = null,
    val app_id: String? = null,
    val app_version: String? = null,
    val device_id: String? = null,
    val region: String? = null,
    val preset_config_version: String? = null,
    val config_language: String? = null,
    val imei: String? = null,
    val media_version: String? = null,
    val mcc: String? = null,
    val sdkVersion: String? = null,
) {
    private fun values(): List<String?> = listOf(
        acount_id, app_id, app_version, device_id, region, preset_config_version,
        config_language, imei, media_version, mcc, sdkVersion
    )

    companion object {
        /** Every field is a string; the tags follow the declaration order (1..11). */
        @JvmField
        val ADAPTER: MessageAdapter<SystemCondition> = object : MessageAdapter<SystemCondition>(SystemCondition::class.java) {
            override fun encodedSize(value: SystemCondition): Int =
                value.values().withIndex().sumOf { ProtoAdapter.STRING.encodedSizeWithTag(it.index + 1, it.value) }

            override fun encode(writer: ProtoWriter, value: SystemCondition) {
                value.values().forEachIndexed { index, field -> ProtoAdapter.STRING.encodeWithTag(writer, index + 1, field) }
            }

            override fun decode(reader: ProtoReader): SystemCondition {
                val fields = arrayOfNulls<String>(11)
                readFields(reader) { tag ->
                    if (tag !in 1..11) return@readFields false
                    fields[tag - 1] = ProtoAdapter.STRING.decode(reader)
                    true
                }
                return SystemCondition(
                    fields[0], fields[1], fields[2], fields[3], fields[4], fields[5],
                    fields[6], fields[7], fields[8], fields[9], fields[10]
                )
            }
        }
    }
}
