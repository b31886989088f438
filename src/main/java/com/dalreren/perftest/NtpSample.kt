package com.dalreren.perftest

/**
 * One answer of an NTP server: the packet it sent back and the local time (ms) it arrived.
 */
class NtpSample(
    val packet: NtpPacket,
    val returnTime: Long,
    val detailsComputed: Boolean
)
