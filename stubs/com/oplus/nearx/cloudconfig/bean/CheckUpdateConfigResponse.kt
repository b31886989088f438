// Part of the stand-in for the cloud-config SDK's wire messages (com.oplus.nearx.cloudconfig.bean),
// which no registry serves: the answer to an update check, its result code (tag 1; the HTTP code,
// or -1, when the check failed).
package com.oplus.nearx.cloudconfig.bean

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter

data class CheckUpdateConfigResponse(
    val resultCode: Int? = null,
) {
    companion object {
        @JvmField
        val ADAPTER: MessageAdapter<CheckUpdateConfigResponse> = object : MessageAdapter<CheckUpdateConfigResponse>(CheckUpdateConfigResponse::class.java) {
            override fun encodedSize(value: CheckUpdateConfigResponse): Int =
                ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigResponse) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode)
            }

            override fun decode(reader: ProtoReader): CheckUpdateConfigResponse {
                var code: Int? = null
                readFields(reader) { tag ->
                    if (tag != 1) return@readFields false
                    code = ProtoAdapter.INT32.decode(reader)
                    true
                }
                return CheckUpdateConfigResponse(code)
            }
        }
    }
}
