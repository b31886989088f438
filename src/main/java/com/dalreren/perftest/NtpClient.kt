/*
 * Sends one client-mode NTP request over UDP and packs the reply, along with the local receive
 * time, into an NtpSample. query opens the inherited socket if it is not connected yet, fills a
 * request packet with the target address, port, mode and version, and then blocks until a reply
 * arrives. The version field is shared state: setVersion affects every later query. The
 * two-argument query is the core path, and the one-argument form fixes the port.
 */
package com.dalreren.perftest

import com.oplus.nearx.track.internal.common.ntp.TimeStamp

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class NtpClient : UdpSocketClient() {
    /**
     * Protocol version written into every request; it is 3 unless setVersion is called before
     * query.
     */
    private var version = 3

    @Throws(IOException::class)
    fun query(host: InetAddress?, port: Int): NtpSample {
        if (!isConnected) {
            open()
        }
        val request: NtpPacket = NtpPacketImpl()
        request.setMode(NtpPacket.MODE_CLIENT)
        request.setVersion(version)
        var requestPacket: DatagramPacket? = request.packet
        requestPacket?.setAddress(host)
        requestPacket?.setPort(port)
        val response: NtpPacket = NtpPacketImpl()
        val responsePacket = response.packet
        val requestStamp = TimeStamp.c()
        // The transmit time is written after both packets are built, right before sending, so that
        // setup work is not counted in it.
        request.setTransmitTime(requestStamp)

        var datagramSocket: DatagramSocket? = socket
        if (datagramSocket == null) {
            throw NullPointerException()
        } else {
            datagramSocket.send(requestPacket)
            var socket = socket
            if (socket == null) {
                throw NullPointerException()
            } else {
                socket!!.receive(responsePacket)
                // Local wall-clock milliseconds taken right after receive returns; together with
                // the response it is what the NtpSample gets.
                val receiveStamp = System.currentTimeMillis()

                return NtpSample(
                    response,
                    receiveStamp,
                    false
                )
            }
        }
    }


    @Throws(IOException::class)
    fun query(host: InetAddress?): NtpSample = query(host, 123)

    fun getVersion(): Int = version

    fun setVersion(version: Int) {
        this.version = version
    }
}
