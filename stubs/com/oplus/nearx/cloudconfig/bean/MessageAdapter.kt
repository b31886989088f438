// Part of the stand-in for the cloud-config SDK's wire messages (com.oplus.nearx.cloudconfig.bean),
// which no registry serves: the protobuf adapter base of its messages, with the SDK's short names
// for writing a message to bytes (m) and reading one back (i; no bytes read as the empty message).
package com.oplus.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader

abstract class MessageAdapter<E>(type: Class<E>) : ProtoAdapter<E>(FieldEncoding.LENGTH_DELIMITED, type) {

    fun m(value: E): ByteArray = encode(value)

    fun i(bytes: ByteArray?): E = decode(bytes ?: ByteArray(0))

    /** Reads the fields of one message: [field] takes each known tag, others are skipped. */
    protected inline fun readFields(reader: ProtoReader, field: (Int) -> Boolean) {
        val token = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            if (!field(tag)) reader.skip()
        }
        reader.endMessage(token)
    }
}
