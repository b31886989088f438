package com.dalreren.perftest

import com.oplus.nearx.track.internal.common.ntp.TimeStamp
import java.net.DatagramPacket

/**
 * An NTP version 3/4 packet over its 48-byte wire form.
 */
class NtpPacketImpl : NtpPacket {
    private val buf = ByteArray(48)
    private var datagram: DatagramPacket? = null
    private var timeoutMillis = 0
    private var retries = 0
    private var accuracyValue = 0

    override val type: String?
        get() = when (mode) {
            NtpPacket.MODE_RESERVED -> "Reserved"
            NtpPacket.MODE_SYMMETRIC_ACTIVE -> "Symmetric Active"
            NtpPacket.MODE_SYMMETRIC_PASSIVE -> "Symmetric Passive"
            NtpPacket.MODE_CLIENT -> "Client"
            NtpPacket.MODE_SERVER -> "Server"
            NtpPacket.MODE_BROADCAST -> "Broadcast"
            NtpPacket.MODE_CONTROL -> "Control"
            else -> "Private"
        }

    override val version: Int get() = (ui(buf[0]) shr 3) and 0x7
    override val mode: Int get() = ui(buf[0]) and 0x7
    override val leapIndicator: Int get() = (ui(buf[0]) shr 6) and 0x3
    override val stratumValue: Int get() = ui(buf[1])
    override val poll: Int get() = buf[2].toInt()
    override val precision: Int get() = buf[3].toInt()
    override val rootDelay: Int get() = getInt(4)

    /** Root dispersion in milliseconds (the field is 16.16 fixed-point seconds). */
    override val rootDispersion: Double get() = (getInt(8).toLong() and 0xffffffffL) / 65.536

    /** A stratum 0/1 server names its clock in four ASCII letters; others give the IPv4 address. */
    override val referenceId: String?
        get() = if (stratumValue <= 1) {
            String(buf, 12, 4, Charsets.US_ASCII).trimEnd('\u0000')
        } else {
            "${ui(buf[12])}.${ui(buf[13])}.${ui(buf[14])}.${ui(buf[15])}"
        }

    override val referenceTime: TimeStamp? get() = getTimeStamp(16)
    override val originateTime: TimeStamp? get() = getTimeStamp(24)
    override val receiveTime: TimeStamp? get() = getTimeStamp(32)
    override val transmitTime: TimeStamp? get() = getTimeStamp(40)

    /** The datagram for sending or receiving this packet; its data is this packet's bytes. */
    override val packet: DatagramPacket?
        get() = datagram ?: DatagramPacket(buf, buf.size).also { datagram = it }

    override fun setOriginateTime(time: TimeStamp?) = setTimeStamp(24, time)
    override fun setReceiveTime(time: TimeStamp?) = setTimeStamp(32, time)
    override fun setReferenceTime(transmitTime: TimeStamp?) = setTimeStamp(16, transmitTime)
    override fun setTransmitTime(time: TimeStamp?) = setTimeStamp(40, time)

    override fun setVersion(version: Int) {
        buf[0] = ((ui(buf[0]) and 0xC7) or ((version and 0x7) shl 3)).toByte()
    }

    override fun setMode(mode: Int) {
        buf[0] = ((ui(buf[0]) and 0xF8) or (mode and 0x7)).toByte()
    }

    override fun setLeapIndicator(leapIndicator: Int) {
        buf[0] = ((ui(buf[0]) and 0x3F) or ((leapIndicator and 0x3) shl 6)).toByte()
    }

    override fun setStratum(stratum: Int) {
        buf[1] = (stratum and 0xFF).toByte()
    }

    override fun setPrecision(precision: Int) {
        buf[3] = (precision and 0xFF).toByte()
    }

    override fun setRootDelay(rootDelay: Int) = setInt(4, rootDelay)

    override fun setPoll(poll: Int) {
        buf[2] = (poll and 0xFF).toByte()
    }

    override fun setAccuracyValue(accuracy: Int) {
        accuracyValue = accuracy
    }

    override val accuracy: Int get() = accuracyValue

    override fun setTimeout(timeout: Int) {
        timeoutMillis = timeout
    }

    /** Takes the bytes of a received datagram as this packet's. */
    override fun sendPacket(packet: DatagramPacket?) {
        if (packet == null) return
        val length = minOf(packet.length, buf.size)
        buf.fill(0)
        System.arraycopy(packet.data, packet.offset, buf, 0, length)
        retries++
    }

    /** Local clock's offset (ms) from the server's, taking now as the arrival time. */
    override fun getOffset(): Double {
        val t1 = originateTime?.time ?: return 0.0
        val t2 = receiveTime?.time ?: return 0.0
        val t3 = transmitTime?.time ?: return 0.0
        val t4 = System.currentTimeMillis()
        return ((t2 - t1) + (t3 - t4)) / 2.0
    }

    override fun getTransmitTimeMillis(): Long = transmitTime?.time ?: 0L

    override fun getRetryCount(): Int = retries

    override val hostName: String? get() = datagram?.address?.hostName

    private fun ui(b: Byte): Int = b.toInt() and 0xFF

    private fun getInt(index: Int): Int =
        (ui(buf[index]) shl 24) or (ui(buf[index + 1]) shl 16) or (ui(buf[index + 2]) shl 8) or ui(buf[index + 3])

    private fun setInt(index: Int, value: Int) {
        for (i in 0..3) buf[index + i] = (value ushr (24 - 8 * i)).toByte()
    }

    private fun getTimeStamp(index: Int): TimeStamp {
        var value = 0L
        for (i in 0..7) value = (value shl 8) or ui(buf[index + i]).toLong()
        return TimeStamp(value)
    }

    private fun setTimeStamp(index: Int, time: TimeStamp?) {
        val value = time?.ntpValue() ?: 0L
        for (i in 0..7) buf[index + i] = (value ushr (56 - 8 * i)).toByte()
    }
}
